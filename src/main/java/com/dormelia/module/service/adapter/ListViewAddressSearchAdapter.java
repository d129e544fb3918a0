/*
 * Backs a list of place entries where the row at mCheckNnm is drawn in orange and the rest in
 * grey, and updateListView moves that mark and redraws. Row 0 gets its own background, and when
 * mType is 2, rows 1 to 5 also show a fixed description line beneath the name.
 */
package com.dormelia.module.service.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.idroid.utils.DroidHolder;
import com.dormelia.entity.CityDeta;
import com.dormelia.service.R;

import java.util.List;

public class ListViewAddressSearchAdapter extends BaseAdapter {

	private List<CityDeta> mList;
	private LayoutInflater myInflater;
	private Context mContext;
	private int mType;
	// 当前选中的位置
	private int mCheckNnm = 0;

	public ListViewAddressSearchAdapter(Context context,
			List<CityDeta> listItems, int type,int checkNnm) {
		this.mList = listItems;
		this.mContext = context;
		myInflater = LayoutInflater.from(context);
		this.mType = type;
		mCheckNnm=checkNnm;
	}

	/**
	 * The caller passes the new selected position, and notifyDataSetChanged makes the list call
	 * getView again so the colours follow it.
	 */
	public void updateListView(int checkNnm) {
		mCheckNnm = checkNnm;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = myInflater.inflate(
					R.layout.listview_public_text_left_110px_item, parent,
					false);
		}
		TextView text = DroidHolder.get(convertView, R.id.textView);
		TextView lite_driection = DroidHolder.get(convertView,
				R.id.lite_driection);
		LinearLayout mLinearLayout = DroidHolder.get(convertView,
				R.id.LinearLayout2);
		// Clearing first matters because views are recycled. Without it, a row outside 1 to 5, or
		// any row when mType is not 2, could keep text left over from an earlier row.
		lite_driection.setText("");
		// Row 0 gets a light grey background and every other row gets white.
		if (position == 0) {
			mLinearLayout.setBackgroundColor(0xFFF8F8F8);
		} else {
			mLinearLayout.setBackgroundColor(0xFFFFFFFF);
		}
		if (mType == 2) {
			switch (position) {
			case 1:
				lite_driection.setText("官方特约，顶级服务，有力保障");
				break;
			case 2:
				lite_driection.setText("官方认证，优质服务，放心优选");
				break;
			case 3:
				lite_driection.setText("抢首单，得红包");
				break;
			case 4:
				lite_driection.setText("专业车型维修，例如：奥迪、宝马专修");
				break;
			case 5:
				lite_driection.setText("专业项目维修，例如：发动机、排气管");
				break;
			}
		}
		// Both text views are recoloured on every call for the same reason, so a reused view never
		// stays orange after the selection moves.
		if (mCheckNnm == position) {
			lite_driection.setTextColor(Color.parseColor("#ff6c00"));
			text.setTextColor(Color.parseColor("#ff6c00"));
		} else {
			lite_driection.setTextColor(Color.parseColor("#707070"));
			text.setTextColor(Color.parseColor("#707070"));
		}
		CityDeta city = (CityDeta) getItem(position);
		text.setText(city.name);
		return convertView;
	}

}
