/*
 * Lists the sub-category names of a shop as tappable text. Tapping a name opens
 * ShoppingListActivity with the category id, the type "classify", the category name and the shop
 * id. update swaps in a new list, and a null list shows no rows.
 */
package com.dormelia.adapter.shopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.idroid.utils.DroidHolder;
import com.dormelia.activity.shopping.ShoppingListActivity;
import com.dormelia.entity.ShoppingClassifylastItem;
import com.dormelia.service.R;

import java.util.List;

public class MessageClassifyItemsAdapter extends BaseAdapter {
	List<ShoppingClassifylastItem> mItemList;
	private LayoutInflater inflater;
	private Context context;
	String shopId;

	public MessageClassifyItemsAdapter(Context context,
			List<ShoppingClassifylastItem> itemList, String shopId) {
		this.context = context;
		this.mItemList = itemList;
		this.shopId = shopId;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list reference instead of a copy and redraws.
	 */
	public void update(List<ShoppingClassifylastItem> itemList) {
		mItemList = itemList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mItemList == null ? 0 : mItemList.size();
	}

	@Override
	public ShoppingClassifylastItem getItem(int position) {
		return mItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ShoppingClassifylastItem item = getItem(position);

		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.listview_artcles_category_classify, parent, false);
		}

		TextView tvTitle = (TextView) DroidHolder.get(convertView,
				R.id.class_textView1);

		tvTitle.setText(item.getName());
		
		// The listener is set on every bind, so a recycled row always opens the item it currently
		// shows.
		tvTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, ShoppingListActivity.class);
				intent.putExtra("id", item.getId());
				intent.putExtra("type", "classify");
				Bundle bundle = new Bundle();
				// Because the keys are lowercased, the receiver reads them as "classname" and
				// "shopid".
				bundle.putString("className".toLowerCase(), item.getName());
				bundle.putString("shopID".toLowerCase(), shopId);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
}
