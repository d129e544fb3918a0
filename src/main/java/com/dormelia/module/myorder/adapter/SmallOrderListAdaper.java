/*
 * Lists the service items of one order as ListView rows, inflating item_order_body only when no
 * row is recycled. Only the service name and price come from each item. Shop name, creation time,
 * state text and image come from the single order passed to the constructor, so every row repeats
 * them. The state label is tinted by whether its text contains "待", and tapping the shop name
 * either shows a toast or opens the merchant screen with the shop id.
 */
package com.dormelia.module.myorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.idroid.utils.DroidHolder;
import com.idroid.utils.ITimeUtils;
import com.idroid.widget.Toaster;
import com.dormelia.entity.OrderListBean;
import com.dormelia.module.service.MerchantDetailActivity;
import com.dormelia.service.R;

public class SmallOrderListAdaper extends BaseAdapter {

    Context mContext;
    /**
     * The one order whose service list backs this adapter; getCount and getItem read that list
     * afresh on each call.
     */
    OrderListBean.OrderEntity mSmallOrder;
    String mShopId;
    LayoutInflater mInflater;

    public SmallOrderListAdaper(Context context,
                                OrderListBean.OrderEntity entity) {
        mContext = context;
        mSmallOrder = entity;
        mShopId = String.valueOf(entity.getShopId());
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One row per service; e.g. an order holding three services yields three rows.
        return this.mSmallOrder.getServiceOrders().size();
    }

    @Override
    public OrderListBean.OrderEntity.ServiceOrders getItem(final int position) {
        return this.mSmallOrder.getServiceOrders().get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {
        final OrderListBean.OrderEntity.ServiceOrders itemOrder = this.getItem(position);
        if (convertView == null)
            convertView = this.mInflater.inflate(R.layout.item_order_body,
                    parent, false);
        TextView tvShopName = DroidHolder.get(convertView, R.id.tv_shop_name);
        TextView tvOrderState = DroidHolder.get(convertView,
                R.id.tv_order_state);
        TextView tvOrderTime = DroidHolder.get(convertView, R.id.tv_order_time);
        tvShopName.setText(mSmallOrder.getShopName());
        tvOrderTime.setText(ITimeUtils
                .format(mSmallOrder.getCreateTime()));

        tvShopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When getShopId equals the String "0", a toast says the shop details can't be
                // viewed; otherwise MerchantDetailActivity opens with the id as a String under
                // "id".
                if ("0".equals(mSmallOrder.getShopId())) {
                    Toaster.show(mContext, "该商家暂为通过复审，无法查看店铺详情");
                } else {
                    mContext.startActivity(new Intent(mContext,
                            MerchantDetailActivity.class).putExtra("id",
                            String.valueOf(mSmallOrder.getShopId())));
                }
            }
        });

        tvOrderState.setText(mSmallOrder.getOrderStateStr());
        // State text containing "待" gets the darker #333333; every other state text gets the
        // lighter #999999.
        if (tvOrderState.getText().toString().contains("待")) {
            tvOrderState.setTextColor(Color.parseColor("#333333"));
        } else {
            tvOrderState.setTextColor(Color.parseColor("#999999"));
        }
        final TextView tvProductName = DroidHolder.get(convertView,
                R.id.tv_product_name);
        final ImageView ivProductImage = DroidHolder.get(convertView,
                R.id.iv_product_image);
        TextView tvProductPrice = DroidHolder.get(convertView,
                R.id.tv_product_price);
        // The image comes from the order's shop image URL, not from the item, with ic_default
        // shown while loading and on error.
        Glide.with(parent.getContext())
                .load(mSmallOrder.getShopImgUrl())
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default).into(ivProductImage);
        tvProductName.setText(itemOrder.getServiceName());
        // The price gets a "¥ " prefix that includes a space.
        tvProductPrice.setText("¥ " + itemOrder.getServicePrice());
        return convertView;
    }
}
