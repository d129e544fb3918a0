/*
 * Turns a list of order service codes into list rows, each showing the code and its state text. A
 * row in state 0 keeps the layout's own code color and gets an accent color on its state text.
 * Every other state greys both texts. The first inflated row supplies the default code color, so a
 * recycled row that was greyed can be set back to it.
 */
package com.dormelia.adapter.mycenter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.idroid.utils.DroidHolder;
import com.dormelia.entity.MyOrderServiceCode;
import com.dormelia.service.R;

import java.util.List;

public class ListViewOrderMaItems extends BaseAdapter {

	private Context mContext;
	private List<MyOrderServiceCode> smallOrderList;
	/**
	 * Read by using the numeric state as the index, so entries 0 to 3 must keep the order of the
	 * state codes listed in getView.
	 */
	private String [] serviceStates={"未使用","已退款","已使用","已过期"};
	/**
	 * Filled once, from the first row this adapter inflates. It is needed because a recycled row
	 * keeps whatever grey a previous non-zero row set on it.
	 */
	private ColorStateList svcCodeDefaultColors;
	public ListViewOrderMaItems(Context context,
			List<MyOrderServiceCode> smallOrderList) {
		this.smallOrderList = smallOrderList;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return smallOrderList.size();
	}

	@Override
	public Object getItem(int position) {
		return smallOrderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_service_num, parent, false);
			// The colors are read right after inflation, before any state styling is applied, so
			// they are the layout's own colors.
			if (svcCodeDefaultColors == null) {
				svcCodeDefaultColors = ((TextView) convertView.findViewById(R.id.tv_service_num)).getTextColors();
			}
		}

		MyOrderServiceCode serviceCode = smallOrderList.get(position);
		TextView tv_service_num = DroidHolder.get(convertView, R.id.tv_service_num);
		TextView tv_service_num_state = DroidHolder.get(convertView,R.id.tv_service_num_state);
		RelativeLayout layout = DroidHolder.get(convertView,R.id.service_num_Rela);
		// 0 未使用 1 已退款 2 已使用 3 已过期
		int seviceCodeState = Integer.valueOf(serviceCode.getState());// 0 未使用
		// Both branches set the text and both colors on every bind, because convertView may be a
		// recycled row that showed another state.
		if (seviceCodeState == 0) {
			tv_service_num.setText(serviceCode.getSvcCode());
			tv_service_num.setTextColor(svcCodeDefaultColors);
			tv_service_num_state.setText(serviceStates[seviceCodeState]);
			tv_service_num_state.setTextColor(Color.parseColor("#FF6C00"));// 未使用 被色处理

		} else {
			tv_service_num.setText(serviceCode.getSvcCode());
			tv_service_num.setTextColor(Color.parseColor("#999999"));
			tv_service_num_state.setText(serviceStates[seviceCodeState]);
			tv_service_num_state.setTextColor(Color.parseColor("#999999"));

		}
		return convertView;
	}
}
