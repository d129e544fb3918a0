/*
 * Backs a list of sort entries showing each name, with the row at cur_pos drawn white with orange
 * text and every other row grey with grey text. updateListView moves that selected position and
 * asks the list to rebind its rows.
 */
package com.dormelia.module.service.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.idroid.utils.DroidHolder;
import com.dormelia.databack.pojo.SortPojo;
import com.dormelia.service.R;

import java.util.List;

public class ListViewServiceTypeSearchAdapter extends BaseAdapter {

	private List<SortPojo> mList;
	private LayoutInflater myInflater;
	private Context mContext;
	/**
	 * Index of the highlighted row, compared against each position in getView.
	 */
	private int cur_pos;

	public ListViewServiceTypeSearchAdapter(Context context,
			List<SortPojo> listItems, int cur_pos) {
		this.mList = listItems;
		this.mContext = context;
		myInflater = LayoutInflater.from(context);
		this.cur_pos = cur_pos;
	}

	public void updateListView(int pos) {
		cur_pos = pos;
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
		// Background and text colour are set in both branches because convertView may come from a
		// previously selected row. A cur_pos of -1 or past the end leaves no row highlighted.
		if (position == cur_pos) {
			convertView.setBackgroundColor(Color.parseColor("#ffffff"));
			text.setTextColor(Color.parseColor("#ff6c00"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
			text.setTextColor(Color.parseColor("#707070"));
		}
		SortPojo type = (SortPojo) getItem(position);
		text.setText(type.getName());
		return convertView;
	}

}
