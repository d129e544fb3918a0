/*
 * Fills list rows from a list of Advertisinglist items, one row per element, each showing an image
 * loaded by Glide and the item's title. When a title is empty, the row hides its content text, the
 * view with id aggregation_view and the "check details" label.
 */
package com.dormelia.module.kuweb.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.idroid.utils.DroidHolder;
import com.dormelia.entity.AdvertisingEnty;
import com.dormelia.service.R;

import java.util.List;

public class AggregationAdapter extends BaseAdapter{
	/**
	 * Held by reference rather than copied; getCount and getItem read it directly.
	 */
	private List<AdvertisingEnty.Advertisinglist> mList;


	public AggregationAdapter(List<AdvertisingEnty.Advertisinglist> list) {
		mList = list;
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
		// A recycled row is reused as it is and only a missing one is inflated, so any view state
		// set below must be set for every item.
		if(convertView==null){
			convertView=View.inflate(parent.getContext(),R.layout.listview_aggregtion_items,null);
		}
		ImageView aggregationImg=DroidHolder.get(convertView,R.id.aggregation_img);
		TextView aggregationText=DroidHolder.get(convertView,R.id.aggregation_title);
		TextView aggregationContent=DroidHolder.get(convertView,R.id.aggregation_content);
		View aggregationView=DroidHolder.get(convertView, R.id.aggregation_view);
		TextView aggregationCheckDetails=DroidHolder.get(convertView, R.id.aggregation_check_details);
		AdvertisingEnty.Advertisinglist items = (AdvertisingEnty.Advertisinglist) getItem(position);
		
		// Both branches set visibility because a recycled row may still carry the state of the
		// item it showed before.
		if(!TextUtils.isEmpty(items.getTitle())) {
			aggregationContent.setVisibility(View.VISIBLE);
			aggregationView.setVisibility(View.VISIBLE);
			aggregationCheckDetails.setVisibility(View.VISIBLE);
			aggregationContent.setText(items.getTitle());
		}else {
			aggregationContent.setVisibility(View.GONE);
			aggregationView.setVisibility(View.GONE);
			aggregationCheckDetails.setVisibility(View.GONE);
		}
		aggregationText.setText(items.getTitle());
		// The same drawable appears while the image loads and when the load fails.
		Glide.with(parent.getContext()).load(items.getImageSrc()).error(R.drawable.ic_default_rect).placeholder(R.drawable.ic_default_rect).into(aggregationImg);
		return convertView;
	}
}
