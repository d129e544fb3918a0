/*
 * Shows a flat list of message entities as list rows, each row a two-column MeasureGridView backed
 * by a MessageMainAdapter that covers at most gridLimit items. getCount turns the item count into
 * a row count. getView cuts the current list into the slice for the requested row. updateGridView
 * replaces the list, add appends to it, and both refresh the rows. The shopid given to the
 * constructor is passed unchanged to every per-row adapter.
 */
package com.dormelia.adapter.shopping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.idroid.widget.MeasureGridView;
import com.dormelia.entity.MessageMainEntity;

import java.util.List;

public class ShopMainAdapter extends BaseAdapter {
	private List<MessageMainEntity> list;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Items per row. The row count in getCount and the sublist bounds in getView both use it, and
	 * the grid in getView is given the same two columns.
	 */
	private final int gridLimit = 2;
	private String shopid;

	public ShopMainAdapter(Context context, List<MessageMainEntity> list,
			String shopid) {
		super();
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.shopid = shopid;
	}

	public void updateGridView(List<MessageMainEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * The current list must be non-null and modifiable, because the new items are added into that
	 * same list object.
	 */
	public void add(List<MessageMainEntity> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public int getListSize() {
		return list == null ? 0 : list.size();
	}

	@Override
	public int getCount() {
		// With 5 items, 5 / 2 + 1 gives 3 rows, and 4 items give exactly 2.
		if (list == null) {
			return 0;
		} else {
			// one row per gridLimit items, rounded up
			return list.size() / gridLimit + (list.size() % gridLimit > 0 ? 1
					: 0);
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MeasureGridView gridView;
		if (convertView == null) {
			gridView = new MeasureGridView(context);
			gridView.setNumColumns(2);
			gridView.setVerticalSpacing(10);
			convertView = gridView;
		} else {
			// This cast works only because every row view this adapter creates is a
			// MeasureGridView.
			gridView = (MeasureGridView) convertView;
		}
		// Row 2 of 5 items gets subList(4, 5). The min keeps a short last row inside the list's
		// bounds.
		gridView.setAdapter(new MessageMainAdapter(context, list.subList(
				position * gridLimit,
				Math.min(list.size(), (position + 1) * gridLimit)), shopid));
		return convertView;
	}
}
