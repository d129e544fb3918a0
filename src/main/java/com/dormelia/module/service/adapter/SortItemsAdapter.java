/*
 * Supplies the cells of a nested category grid, showing each child's name and opening the service
 * list screen when a cell is tapped. The item count is capped by the count passed in, which lets a
 * parent show only the first few children.
 */
package com.dormelia.module.service.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.idroid.utils.DroidHolder;
import com.dormelia.databack.pojo.SortPojo;
import com.dormelia.entity.listReturnData;
import com.dormelia.module.service.ServiceListActivity;
import com.dormelia.service.R;

import java.util.List;

public class SortItemsAdapter extends BaseAdapter{
	private Context mContext;
	private int mCount;
	private LayoutInflater mInfalater;
	private List<listReturnData> mList;
	
	private int mPosition;
	
	public SortItemsAdapter(Context context, List<listReturnData> sort_children,	int count) {
		this.mContext=context;
		this.mInfalater=LayoutInflater.from(context);
		this.mList=sort_children;
		this.mCount=count;
	}

	/**
	 * Takes the children of the sort at position instead of a ready list, so position must be a
	 * valid index into sort.
	 */
	public SortItemsAdapter(Context context, List<SortPojo> sort, int count,
			int position) {
		this.mContext = context;
		this.mInfalater = LayoutInflater.from(context);
		this.mList = sort.get(position).getChildren();
		this.mCount = count;
		this.mPosition = position;
	}

	public int getCount() {
		// Returns the smaller of the list size and mCount, so 20 children with mCount 8 give 8
		// cells and 3 children give 3.
		return mList.size()<=mCount?mList.size():mCount;
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=mInfalater.inflate(R.layout.sort_items_service, parent,false);
		}
		TextView text=DroidHolder.get(convertView, R.id.class_textView1);
		LinearLayout category_class_lin=DroidHolder.get(convertView, R.id.category_class_lin);
		text.setText(mList.get(position).getName());
		
		category_class_lin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//服务列表页面
				Intent intent=new Intent(mContext,ServiceListActivity.class);
				Bundle bundle=new Bundle();
				// The lowercased keys store the extras as key and pid, holding the child's name
				// and its getPid value for the started screen.
				bundle.putString("key".toLowerCase(), mList.get(position).getName());
				bundle.putString("Pid".toLowerCase(), mList.get(position).getPid());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
				
			}
		});
		return convertView;
	}
	
}
