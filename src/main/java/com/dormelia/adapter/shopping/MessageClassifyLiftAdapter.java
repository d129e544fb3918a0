/*
 * Draws the left-hand category list. Each row reads its item's isChecked flag: a checked item gets
 * an orange title, a visible marker and a disabled row, and the rest are grey and enabled. The
 * adapter only reads these flags, so changing the selection means changing the flags on the items
 * and refreshing the adapter. The constructor marks the first item checked when the list is not
 * empty.
 */
package com.dormelia.adapter.shopping;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;

import com.idroid.utils.DroidHolder;
import com.dormelia.entity.ShoppingClassifyItem;
import com.dormelia.service.R;

import java.util.List;

public class MessageClassifyLiftAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context context;
	private List<ShoppingClassifyItem> list;

	public MessageClassifyLiftAdapter(Context context,
			List<ShoppingClassifyItem> list) {
		this.context = context;
		this.list = list;
		if (!ListUtils.isEmpty(this.list)) {
			// Other items' flags are not cleared here, so an item that was already checked stays
			// checked as well.
			this.list.get(0).setIsChecked(true);// 默认把第一项置为选中状态
		}
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_articles_category,
					parent, false);
		}
		TextView textView = (TextView) DroidHolder.get(convertView,
				R.id.tv_title);
		View cursorView = (View) DroidHolder.get(convertView, R.id.v_tip);
		ShoppingClassifyItem shop = (ShoppingClassifyItem) getItem(position);
		textView.setText(shop.getName());
		// Both branches set the marker, the colour and the enabled state, because recycled rows
		// keep whatever the previous item left.
		if (shop.isChecked()) {
			cursorView.setVisibility(View.VISIBLE);
			textView.setTextColor(Color.parseColor("#fe8026"));
			convertView.setEnabled(false);
		} else {
			cursorView.setVisibility(View.GONE);
			textView.setTextColor(Color.parseColor("#707070"));
			convertView.setEnabled(true);
		}
		return convertView;
	}

}
