/*
 * Adapts a list of car brands for a grid, showing each brand's name in a recycled row layout and
 * capping how many cells the grid reports.
 */
package com.dormelia.module.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.idroid.utils.DroidHolder;
import com.dormelia.entity.ListcarBrands;
import com.dormelia.service.R;

import java.util.List;

public class BrandGridViewAdapter extends BaseAdapter{
	private Context mContext;
	private List<ListcarBrands> mList;
	private int mCount;
	private LayoutInflater mInflater;
	
	public BrandGridViewAdapter(Context context,List<ListcarBrands> list, int count){
		this.mContext=context;
		this.mList=list;
		this.mCount=count;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Works out to this: fewer than 8 brands gives the list size, and 8 or more gives mCount. For
	 * 12 brands and mCount 8 it returns 8, and for 5 brands it returns 5 whatever mCount is.
	 */
	public int getCount() {
		return mList.size()<=mCount&&mCount==8?mList.size():mList.size()<8?mList.size():mCount;
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.listview_ser_scopes_items, parent,false);
		}
		TextView ser_scopes_items_title=DroidHolder.get(convertView, R.id.ser_scopes_items_title);
		ser_scopes_items_title.setText(mList.get(position).getCarBrandName());
		return convertView;
	}

}
