/*
 * Renders each top-level sort as a titled section holding a nested grid of its children, and
 * builds that grid anew with a SortItemsAdapter on every bind. Sections with 9 or more children
 * start cut to 8 cells and show a toggle bar. Clicking the bar flips the section's isOpened flag,
 * resizes the grid and rebinds the list, so getView rebuilds the grid at full or cut length. The
 * open state lives on the SortPojo items, so it survives view recycling.
 */
package com.dormelia.module.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.idroid.utils.DroidHolder;
import com.dormelia.adapter.shopping.Utility;
import com.dormelia.databack.pojo.SortPojo;
import com.dormelia.entity.listReturnData;
import com.dormelia.service.R;
import com.dormelia.view.MyGridView;

import java.util.List;

public class SortAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	private List<SortPojo> mList;
	
	public SortAdapter(Context context,List<SortPojo> sort){
		this.mContext=context;
		mInflater=LayoutInflater.from(context);
		this.mList=sort;
	}
	
	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final int pos=position;
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.listview_service_sort_k3, parent,false);
		}
		TextView list_ser_sort_title=DroidHolder.get(convertView, R.id.list_ser_sort_title);
		LinearLayout serx_sort_k3_lin=DroidHolder.get(convertView, R.id.serx_sort_k3_lin);
		final MyGridView list_ser_sort_gridview=DroidHolder.get(convertView, R.id.list_ser_sort_gridview);
		TextView list_sort_k3_more=DroidHolder.get(convertView, R.id.list_sort_k3_more);
		ImageView list_sort_k3_more_imageView=DroidHolder.get(convertView, R.id.list_sort_k3_more_imageView);
		SortPojo sorpojo=mList.get(position);
		list_ser_sort_title.setText(sorpojo.getName());
		List<listReturnData> mSort_children=sorpojo.getChildren();
		// Up to 8 children always fit, so the grid gets every child and the toggle bar is hidden.
		// With 12 children the closed state passes 8, and SortItemsAdapter reports min(12, 8) = 8
		// cells.
		if(mSort_children.size()<9){
			list_ser_sort_gridview.setAdapter(new SortItemsAdapter(mContext,mSort_children,mSort_children.size()));
			serx_sort_k3_lin.setVisibility(View.GONE);
		}else{
			if(sorpojo.isOpened){
				list_ser_sort_gridview.setAdapter(new SortItemsAdapter(mContext,mSort_children,mSort_children.size()));
				list_sort_k3_more.setText("收起");
				list_sort_k3_more_imageView.setBackgroundResource(R.drawable.ic_k2_ico_top_btn);
			}else{
				list_ser_sort_gridview.setAdapter(new SortItemsAdapter(mContext,mSort_children,8));
				list_sort_k3_more.setText("更多");
				list_sort_k3_more_imageView.setBackgroundResource(R.drawable.ic_k2_ico_broom_btn);
			}
			serx_sort_k3_lin.setVisibility(View.VISIBLE);
		}
		// The listener is attached even when the bar is hidden, and it captures this row's
		// position and grid.
		serx_sort_k3_lin.setOnClickListener(new OnMyClickListener(pos,list_ser_sort_gridview));
		return convertView;
	}
	
	
	class OnMyClickListener implements View.OnClickListener{

		private int pos;
		private MyGridView list_ser_sort_gridview;
		public OnMyClickListener(int pos,MyGridView list_ser_sort_gridview){
			this.pos=pos;
			this.list_ser_sort_gridview=list_ser_sort_gridview;
		}
		@Override
		public void onClick(View v) {
			// The flag is flipped on the list item rather than the view, and the next getView
			// reads it to choose full or cut length.
			mList.get(pos).isOpened=!mList.get(pos).isOpened;
			Utility.setGridViewHeightBasedOnChildren(list_ser_sort_gridview);
			notifyDataSetChanged();
		}
	}



}
