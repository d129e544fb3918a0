/*
 * Backs a list of favorited shops held by reference, with the same edit flag and checkbox handling
 * as the service list. getView fills in name, cover image, address and score and hides the phone
 * icon and distance. It wires two row buttons: one opens the dialer with the shop's number, the
 * other passes the shop's name and coordinates to NavigationUtil.
 */
package com.dormelia.module.favorite.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.idroid.utils.DroidHolder;
import com.idroid.utils.VerUtils;
import com.dormelia.module.favorite.bean.ShopCollectBean;
import com.dormelia.service.R;
import com.dormelia.utils.navigation.NavigationUtil;

import java.util.List;

public class ShopCollectAdapter extends BaseAdapter {
	private List<ShopCollectBean.FavoritedItem> mCollectList;
	private int mEditType = 0;

	public ShopCollectAdapter(List<ShopCollectBean.FavoritedItem> datas) {
		mCollectList = datas;
	}

	public void setEdit(int flag) {
		mEditType = flag;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mCollectList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCollectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View itemView, final ViewGroup parent) {
		if (itemView == null) {
			itemView = View.inflate(parent.getContext(), R.layout.item_shop_collect, null);
		}
		TextView serivce_name = (TextView) DroidHolder.get(itemView, R.id.service_name);
		ImageView service_img = (ImageView) DroidHolder.get(itemView, R.id.service_img);
		TextView serivce_address = (TextView) DroidHolder.get(itemView, R.id.service_address);
		ImageView serivce_tel = (ImageView) DroidHolder.get(itemView, R.id.service_tel);
		TextView toShop = (TextView) DroidHolder.get(itemView, R.id.toshop);
		TextView callshop = (TextView) DroidHolder.get(itemView, R.id.callshop);
		// Distance and the phone icon are made invisible rather than gone, so they still keep
		// their space in the row.
		DroidHolder.get(itemView, R.id.service_distance).setVisibility(View.INVISIBLE);
		TextView serivce_mark = (TextView) DroidHolder.get(itemView, R.id.service_mark);
		RatingBar service_rating = (RatingBar) DroidHolder.get(itemView, R.id.service_rating);
		ImageView cb_collect = (ImageView) DroidHolder.get(itemView, R.id.cb_collect);

		final ShopCollectBean.FavoritedItem item = mCollectList.get(position);

		serivce_tel.setVisibility(View.INVISIBLE);
		//名字
		serivce_name.setText(item.getMerchantName());
		//图片
		Glide.with(parent.getContext())
				.load(item.getCoverUrl())
				.error(R.drawable.ic_default)
				.into(service_img);
		//地址
		serivce_address.setText(item.getAddress());
		//评分
		serivce_mark.setText(String.valueOf(item.getScore()));
		// The score text shows the full value while the bar gets it cut to an int; a score of 4.5
		// shows as 4.5 but sets progress 4.
		service_rating.setProgress((int) item.getScore());

		// Listeners are replaced on every bind, so a recycled row always acts on its current item.
		callshop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//电话
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getTel()));
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call; NEW_TASK lets the start work from a context that is not an activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				parent.getContext().startActivity(intent);
			}
		});
		toShop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//导航
				navis(v, item);
			}
		});
		// As in the service list, only 1 shows the checkbox, and its image follows the item's
		// delete mark.
		if (mEditType == 1) {
			cb_collect.setVisibility(View.VISIBLE);
			if (item.isDelete()) {
				VerUtils.setBackgroundOfVersion(cb_collect, parent.getContext().getResources().getDrawable(R.drawable.checked_org));
			} else {
				VerUtils.setBackgroundOfVersion(cb_collect, parent.getContext().getResources().getDrawable(R.drawable.checked_un));
			}
		} else {
			cb_collect.setVisibility(View.GONE);
		}
		return itemView;
	}

	/**
	 * Builds a NavigationUtil from name, longitude and latitude, in that order, and starts it from
	 * the clicked view's context.
	 */
	private void navis(View v, ShopCollectBean.FavoritedItem shop) {
		NavigationUtil util = new NavigationUtil(shop.getMerchantName(), shop.getLongitude(), shop.getLatitude());
		util.startAutonavi(v.getContext(), v);
	}
}
