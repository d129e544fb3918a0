/*
 * Browse records in the order tab. addData replaces the list when it is given a non-null one. Each
 * row fills in the item name, shop name, price and image. A tap opens the service detail screen
 * only for records whose type is 2, passing the record's id under the "id" key.
 */
package com.dormelia.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dormelia.adapter.mycenter.BrowseListBean;
import com.dormelia.module.service.MerchantServiceDetailActivity;
import com.dormelia.service.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单浏览记录
 */
public class OrderRecordsAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<BrowseListBean> mDatas = new ArrayList<>();

    public OrderRecordsAdapter(Context con) {
        this.mContext = con;
    }

    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * A null argument keeps the current rows; a non-null list clears them first, so three records
     * followed by two leave two.
     */
    public void addData(List<BrowseListBean> datas) {
        if (mDatas != null && datas != null) {
            clearData();
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the root layout params of the
        // shared item layout apply here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fav_records, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        final BrowseListBean itemData = mDatas.get(position);
        vh.tvTitle.setText(itemData.getServiceOrGoodsName());
        // Here the subtitle holds the shop name, a view that the favourites adapter leaves unset.
        vh.tvSubTitle.setText(itemData.getShopName());
        vh.tvPrice.setText("¥" + itemData.getPrice());
        Glide.with(mContext).load(itemData.getImage())
                .placeholder(R.drawable.ic_default)
                .into(vh.ivHead);
        vh.rlItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 只有服务类型可跳转
                switch (itemData.getType()) {
                    case 2://服务
                        jumpService(itemData);
                        break;
                }
            }
        });
    }

    /**
     * 跳转服务详情
     */
    private void jumpService(BrowseListBean details) {
        Intent intent = new Intent();
        intent.setClass(mContext, MerchantServiceDetailActivity.class);
        Bundle bundle = new Bundle();
        // The record's service-or-goods id goes under "id", the same key the favourites adapter
        // uses for the same activity.
        bundle.putString("id".toLowerCase(), details.getServiceOrGoodsId());
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // mDatas is never reassigned, so this is simply the list size.
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The whole row container, used as the click target.
         */
        RelativeLayout rlItemView;
        TextView tvTitle;
        TextView tvSubTitle;
        TextView tvPrice;
        ImageView ivHead;

        public ViewHolder(View itemView) {
            super(itemView);
            rlItemView = (RelativeLayout) itemView.findViewById(R.id.rl_item_view);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvSubTitle = (TextView) itemView.findViewById(R.id.tv_sub_title);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_service_price);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
        }
    }
}
