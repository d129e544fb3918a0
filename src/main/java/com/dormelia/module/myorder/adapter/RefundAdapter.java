/*
 * Feeds a list of refund records into a ListView, one row per record, inflating item_refund only
 * when no recycled row is given. getView fills each row with the shop, service, price, refund
 * amount, time and image of its record, and turns the numeric refund state into a label through
 * processLabelStatus. It also attaches two click handlers: the order block opens the refund detail
 * screen by refund id, and the shop name opens the merchant screen by seller id. The constructor
 * stores the caller's list itself, so the caller's changes appear after notifyDataSetChanged.
 */
package com.dormelia.module.myorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.idroid.utils.DroidHolder;
import com.idroid.utils.ITimeUtils;
import com.dormelia.module.myorder.activity.RefundOrderDetailActivity;
import com.dormelia.module.myorder.response.RefundBean;
import com.dormelia.module.service.MerchantDetailActivity;
import com.dormelia.service.R;

import java.util.List;

public class RefundAdapter extends BaseAdapter {

	Context mContext;
	LayoutInflater mInflater;
	/**
	 * Rows come straight from this list; getCount and getItem read it on every call, so it must
	 * not be null.
	 */
	List<RefundBean.RefundInfoBean> mOrderList;

	public RefundAdapter(Context context,
						 List<RefundBean.RefundInfoBean> orderList) {
		mContext = context;
		this.mOrderList = orderList;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.mOrderList.size();
	}

	@Override
	public final RefundBean.RefundInfoBean getItem(final int position) {
		return this.mOrderList.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		// The position serves as the id, so an id changes whenever rows are inserted or removed
		// before it.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		final RefundBean.RefundInfoBean entity = this.getItem(position);
		// A recycled row keeps the values of its previous record, so every field below is
		// overwritten for the current record, not only on first inflation.
		if (convertView == null)
			convertView = this.mInflater.inflate(R.layout.item_refund, parent,
					false);

		LinearLayout llOrderInfo = DroidHolder.get(convertView,
				R.id.ll_order_info);
		ImageView ivProductImage = DroidHolder.get(convertView,
				R.id.iv_product_image);

		TextView tvShopName = DroidHolder.get(convertView, R.id.tv_shop_name);
		TextView tvOrderState = DroidHolder.get(convertView,
				R.id.tv_order_state);

		TextView tvProductName = DroidHolder.get(convertView,
				R.id.tv_product_name);
		TextView tvProductPrice = DroidHolder.get(convertView,
				R.id.tv_product_price);
		TextView tvProductAmount = DroidHolder.get(convertView,
				R.id.tv_pay_amount);

		TextView tvOrderTime = DroidHolder.get(convertView, R.id.tv_order_time);

		// ic_default replaces whatever image a recycled row held until the new one loads, and
		// stays there if the load fails.
		Glide.with(parent.getContext())
				.load(entity.getImagesPath())
				.placeholder(R.drawable.ic_default)
				.error(R.drawable.ic_default).into(ivProductImage);

		tvShopName.setText(entity.getSellerShopName());
		tvProductName.setText(entity.getServiceName());
		tvProductPrice.setText("¥" + entity.getPrice());
		// The second amount line shows the refund amount after a tab and the label "实付¥".
		tvProductAmount.setText("\t实付¥"
				+ entity.getRefundAmount());

		processLabelStatus(tvOrderState, entity.getRefundState());

		tvOrderTime.setText(ITimeUtils
				.format(entity.getRefundCreateTime()));

		// Listeners are set on every bind and capture the final entity, so a recycled row opens
		// the record it now shows.
		llOrderInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(parent.getContext(),
						RefundOrderDetailActivity.class);
				intent.putExtra("refund_id", entity.getRefundId());
				mContext.startActivity(intent);
			}
		});
		tvShopName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(parent.getContext(), MerchantDetailActivity.class);
				// The seller id is passed as a String under key "id", the same form the order rows
				// use for MerchantDetailActivity.
				intent.putExtra("id", String.valueOf(entity.getSellerId()));
				parent.getContext().startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * 处理订单项的退款状态标签
	 *
	 * @param tvStatus
	 * @param _OrderState
	 */
	private void processLabelStatus(TextView tvStatus, int _OrderState) {
		// Codes 1 to 4 map to waiting, refunding, completed and closed; any other value, e.g. 0 or
		// 5, shows the refund-state-error label.
		if (_OrderState == 1) {
			tvStatus.setText("等待退款");
		} else if (_OrderState == 2) {
			tvStatus.setText("退款中");
		} else if (_OrderState == 3) {
			tvStatus.setText("退款完成");
		} else if (_OrderState == 4) {
			tvStatus.setText("已关闭");
		} else {
			tvStatus.setText("退款状态错误");
		}
	}

}
