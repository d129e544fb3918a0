/*
 * Adapts a list of merchants to rows showing cover, first-order badge, name, rating, level badge,
 * member-store badge, distance and address, plus actions. Tapping the navigate text starts
 * navigation through NavigationUtil. The call text opens the dialer with the merchant's phone, and
 * tapping the row opens MerchantDetailActivity with the merchant id. addData appends a further
 * page to the same list and refreshes.
 */
package com.dormelia.module.service.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;

import com.bumptech.glide.Glide;
import com.idroid.utils.DroidHolder;
import com.dormelia.module.service.MerchantDetailActivity;
import com.dormelia.module.service.pojo.ListBean;
import com.dormelia.service.R;
import com.dormelia.uiti.FinalUtils;
import com.dormelia.utils.KuUtils;
import com.dormelia.utils.navigation.NavigationUtil;

import java.util.List;

public class PairListAdapter extends BaseAdapter {
	private List<ListBean> mList;

	public PairListAdapter(List<ListBean> pojos) {
		this.mList = pojos;
	}

	public void addData(List<ListBean> pojos) {
		// Appends in place, so the list given to the constructor must be non-null and modifiable.
		this.mList.addAll(pojos);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return ListUtils.isEmpty(mList) ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		if (null == convertView) {
			convertView = View.inflate(parent.getContext(),
					R.layout.item_pair_list, null);
		}

		final ListBean bean = mList.get(position);
		// The phone and view widgets are made invisible rather than gone, so they keep their space
		// in the row.
		DroidHolder.get(convertView, R.id.service_tel).setVisibility(View.INVISIBLE);
		DroidHolder.get(convertView, R.id.service_view).setVisibility(View.INVISIBLE);
		ImageView serviceImg=DroidHolder.get(convertView, R.id.service_img);
		ImageView serviceFirsticon=DroidHolder.get(convertView, R.id.service_firsticon);
		TextView shopName=DroidHolder.get(convertView, R.id.service_name);
		RatingBar serviceRating=DroidHolder.get(convertView, R.id.service_rating);
		TextView serviceMark=DroidHolder.get(convertView, R.id.service_mark);
		ImageView serviceLogo=DroidHolder.get(convertView, R.id.service_logo);
		ImageView storelogo=DroidHolder.get(convertView, R.id.store_logo);
		TextView serviceDistance=DroidHolder.get(convertView, R.id.service_distance);
		TextView serviceAddress=DroidHolder.get(convertView, R.id.service_address);
		TextView toShop=DroidHolder.get(convertView, R.id.toshop);
		TextView callPhone=DroidHolder.get(convertView, R.id.callshop);

        // A top padding of 25 pixels is set in code on every bind.
        serviceAddress.setPadding(0,25,0,0);
		Glide.with(parent.getContext()).load(bean.getCover()).into(serviceImg);

        serviceFirsticon.setVisibility(bean.isIsFirstOrder()?View.VISIBLE:View.GONE);

        shopName.setText(bean.getName());

        // The overall assessment string is halved for the stars and also shown as the mark, so
        // "9.0" gives 4.5 stars.
        float num=Float.valueOf(bean.getOverallAssessment());
        serviceRating.setRating(num/2);
        serviceMark.setText(FinalUtils.UtilsFormat.DistancePriceFormat2(num));
       // Levels 1, 3 and 8 each pick a badge drawable, and any other level hides the badge;
       // visibility is set in every branch because rows are recycled.
       if(bean.getMerchantLevel()==1){
        	 serviceLogo.setVisibility(View.VISIBLE);
        	 serviceLogo.setImageResource(R.drawable.preference);
           }else if(bean.getMerchantLevel()==3){
        	   serviceLogo.setVisibility(View.VISIBLE);
        	   serviceLogo.setImageResource(R.drawable.special_arrangement);
           }else if(bean.getMerchantLevel()==8){
           	   serviceLogo.setVisibility(View.VISIBLE);
           	   serviceLogo.setImageResource(R.drawable.icon_vipshop_item_vip);
        	}else{
             serviceLogo.setVisibility(View.GONE);
     	    }
         // The member flag is compared as an int: 1 shows the store logo and any other value hides
         // it.
         if(bean.isIsMemberMerchant()==1 ){
          	   storelogo.setVisibility(View.VISIBLE);
             }else{
          	   storelogo.setVisibility(View.GONE);
             }
        double dis=Double.valueOf(bean.getDistance());
        // Distance is in metres: 1500 is shown as KuUtils.format2String(1.5) followed by "km",
        // while 850.7 is truncated to "850m".
        if(dis>=1000){
          	 serviceDistance.setText(KuUtils.format2String(dis/1000)+"km");
          }else{
          	 serviceDistance.setText(Double.valueOf(bean.getDistance()).intValue()+"m");
          }
       
        serviceAddress.setText(bean.getAddress());
        
		// Listeners are set again on every bind so a recycled row acts on its current bean, which
		// is captured here as final.
		toShop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                NavigationUtil util = new NavigationUtil(bean.getName(),
                        bean.getLongitude(),
                        bean.getLatitude());
                util.startAutonavi(parent.getContext(), view);
			}
		});
		callPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// ACTION_DIAL only fills in the dialer; the user still places the call.
				Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+bean.getMobilephone()));
				view.getContext().startActivity(intent);
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent it=new Intent();
				// MerchantDetailActivity receives the merchant pid under the "id" extra.
				it.putExtra("id", bean.getPid());
				it.setClass(parent.getContext(), MerchantDetailActivity.class);
				parent.getContext().startActivity(it);
			}
		});
		return convertView;
	}

}
