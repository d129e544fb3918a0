/*
 * Binds the service orders of one order detail to rows, each drawn from a reused or newly inflated
 * item_order_buyed view. Every row shows the same shop image, because the adapter holds one URL
 * for the whole order. Beside it go that service's name, price and state text.
 */
package com.dormelia.module.myorder.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.idroid.utils.DroidHolder;
import com.dormelia.entity.OrderDetailBean;
import com.dormelia.service.R;

import java.util.List;

/**
 * The services bought in one order, on the order detail page: the shop image, the service name,
 * its price and its own state. Row clicks are handled by the detail page.
 */
public class OrderBuyedItemAdapter extends BaseAdapter {

    private String mShopImgUrl;
    private List<OrderDetailBean.ServiceOrders> mServiceOrders;

    public OrderBuyedItemAdapter(String shopImgUrl, List<OrderDetailBean.ServiceOrders> serviceOrders) {
        mShopImgUrl = shopImgUrl;
        // The list is kept as given and may be null, which shows no rows.
        mServiceOrders = serviceOrders;
    }

    @Override
    public int getCount() {
        return mServiceOrders == null ? 0 : mServiceOrders.size();
    }

    @Override
    public OrderDetailBean.ServiceOrders getItem(int position) {
        return mServiceOrders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_order_buyed, parent, false);
        }
        OrderDetailBean.ServiceOrders item = getItem(position);
        ImageView ivImage = DroidHolder.get(convertView, R.id.iv_service_image);
        TextView tvName = DroidHolder.get(convertView, R.id.tv_service_name);
        TextView tvPrice = DroidHolder.get(convertView, R.id.tv_service_price);
        TextView tvState = DroidHolder.get(convertView, R.id.tv_service_state);

        // ic_default covers the load and any failed load, so the row still shows an image when the
        // URL cannot be loaded.
        Glide.with(parent.getContext())
                .load(mShopImgUrl)
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default).into(ivImage);
        tvName.setText(item.getServiceName());
        tvPrice.setText("¥ " + item.getServicePrice());
        String state = item.getServiceOrderStateStr();
        // A null state becomes empty text so a reused row does not keep the previous service's
        // state. For the colour, 待使用 contains 待 and is drawn #333333, while 已完成 and a null state
        // are drawn #999999.
        tvState.setText(state == null ? "" : state);
        // Open states (待付款, 待使用, 待评价) are drawn dark, the others light, as in the order list.
        tvState.setTextColor(state != null && state.contains("待")
                ? Color.parseColor("#333333") : Color.parseColor("#999999"));
        return convertView;
    }
}
