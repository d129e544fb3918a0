/*
 * A RecyclerView adapter that shows products with an image, a title and a price. addData appends
 * entries and clearData empties the list, each followed by a full refresh. Tapping an item logs an
 * analytics event and opens ShoppingProductActivity with the product id.
 */
package com.dormelia.adapter.shopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dormelia.activity.shopping.ShoppingProductActivity;
import com.dormelia.entity.MessageMainEntity;
import com.dormelia.service.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MessageMainAdapter extends RecyclerView.Adapter {

	/**
	 * Starts as an empty list that only grows through addData and empties through clearData.
	 */
	private List<MessageMainEntity> mDatas = new ArrayList<MessageMainEntity>();
	private Context mContext;

	public MessageMainAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	public void clearData() {
		this.mDatas.clear();
		this.notifyDataSetChanged();
	}
	
	/**
	 * A null list is ignored, and new entries are appended after the existing ones instead of
	 * replacing them.
	 */
	public void addData(List<MessageMainEntity> list) {
		if (mDatas == null)
			return;
		if (list == null)
			return;
		mDatas.addAll(list);
		this.notifyDataSetChanged();
	}

	/**
	 * Looks up the three child views once for each holder, so binding does not search the view
	 * tree again.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {
		View view;
		ImageView ivProductImg;
		TextView tvProductName;
		TextView tvProductPrice;

		public ViewHolder(View itemView) {
			super(itemView);
			view = itemView;
			ivProductImg = (ImageView) itemView.
					findViewById(R.id.iv_product_image);
			tvProductName = (TextView) itemView.
					findViewById(R.id.tv_product_name);
			tvProductPrice = (TextView) itemView.
					findViewById(R.id.tv_product_price);
		}
	}

	@Override
	public int getItemCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating with a null parent means the layout params of the XML root are not applied to
		// the item.
		View view = LayoutInflater.from(mContext).
				inflate(R.layout.listview_car_preference_items, null);
		ViewHolder vh = new ViewHolder(view);
		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		ViewHolder vh = (ViewHolder) viewHolder;
		final MessageMainEntity itemData = mDatas.get(position);
		String imgUrl = itemData.getImage();
		// The image field may hold several URLs joined by "|", and only the first is loaded; for
		// example "a.jpg|b.jpg" loads "a.jpg". The pattern is "[|]" because a bare "|" in a regex
		// means alternation.
		if (itemData.getImage().contains("|")) {
			imgUrl = itemData.getImage().split("[|]")[0];
		}
		Glide.with(mContext).load(imgUrl).
				error(R.drawable.ic_default).into(vh.ivProductImg);

		vh.tvProductName.setText(itemData.getTitle());

		vh.tvProductPrice.setText("¥" + itemData.getPrice());

		vh.view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Records the Umeng event "funnel_FixingsShop_Page_Item" before navigating.
				MobclickAgent.onEvent(mContext, "funnel_FixingsShop_Page_Item");
				Intent intent = new Intent();
				intent.setClass(mContext, ShoppingProductActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("shopdetailsid", itemData.getProId());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});

	}

}
