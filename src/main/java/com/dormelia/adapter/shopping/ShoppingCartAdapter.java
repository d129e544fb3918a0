/*
 * Shows the shopping cart grouped by shop. Each row has the shop name, a shop-level checkbox and a
 * nested list of that shop's items driven by ShoppingSmilAdapter. Checking the shop box flips the
 * shop flag and gives every item in that shop the same new state, then redraws and posts
 * "resetShopCar" on EventBus. Tapping the shop name opens the merchant detail page for services or
 * the shop's main page otherwise, and it ignores an empty shop id and fast double clicks.
 */
package com.dormelia.adapter.shopping;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.idroid.widget.MeasureListView;
import com.dormelia.activity.shopping.ShoppingMessageMain;
import com.dormelia.entity.ShoppingTrolley;
import com.dormelia.entity.ShoppingTrolleyItems;
import com.dormelia.module.service.MerchantDetailActivity;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;

import java.util.List;

import org.simple.eventbus.EventBus;

public class ShoppingCartAdapter extends BaseAdapter {
	private Context context;
	private List<ShoppingTrolley> list;

	public ShoppingCartAdapter(Context context, List<ShoppingTrolley> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();

	}

	@Override
	public ShoppingTrolley getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ShoppingTrolley mBigEntity = getItem(position);
		final List<ShoppingTrolleyItems> smallList = mBigEntity.getSitems();
		final ViewHolder holder;
		// The holder is created and bound only when a view is inflated, and the tag carries it to
		// later binds of the recycled view.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_shop_cart_item, parent, false);
			holder = new ViewHolder();
			ButterKnife.bind(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.shopTextView.setText(mBigEntity.getShopName());
		holder.checkBox1.setChecked(mBigEntity.isBigChecked());

		// A new inner adapter is built on every bind so that the nested list shows the current
		// shop's items even on a recycled row.
		ShoppingSmilAdapter smallAdapter = new ShoppingSmilAdapter(this,
				context, mBigEntity, holder.listView);
		holder.listView.setAdapter(smallAdapter);

		holder.checkBox1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Items follow the new shop state, not their own. For example, a checked shop
				// becomes unchecked and every one of its items is unchecked too.
				boolean isBigChecked = mBigEntity.isBigChecked();
				mBigEntity.setBigChecked(!isBigChecked);
				for (int j = 0; j < smallList.size(); j++) {
					smallList.get(j).setSmallChecked(!isBigChecked);
				}
				notifyDataSetChanged();
				// Posts the value 0 under the tag "resetShopCar" after the local redraw.
				EventBus.getDefault().post(0, "resetShopCar");
			}
		});

		holder.shopTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mBigEntity == null
						|| TextUtils.isEmpty(mBigEntity.getShopId())) {
					return;
				}
				if (KuUtils.isFastDoubleClick()) {
					return;
				}
				Intent shopIntent = new Intent();
				// Service shops get the extra key "id" and other shops get "shopid", matching the
				// page each one opens.
				if (mBigEntity.isServices()) {
					shopIntent.setClass(context, MerchantDetailActivity.class);
					shopIntent.putExtra("id".toLowerCase(),
							mBigEntity.getShopId());
				} else {
					shopIntent.setClass(context, ShoppingMessageMain.class);
					shopIntent.putExtra("shopid".toLowerCase(),
							mBigEntity.getShopId());
				}

				context.startActivity(shopIntent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		@Bind(R.id.shopTextView)
		TextView shopTextView;
		@Bind(R.id.checkBox1)
		CheckBox checkBox1;
		@Bind(R.id.shopcartslistView1)
		MeasureListView listView;
	}
}
