/*
 * Favourited services in the order tab. addData replaces the list when it is given a non-null one.
 * Each row shows the service name, price and cover image. Tapping a row opens
 * MerchantServiceDetailActivity with the service id in the extras.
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
import com.dormelia.module.favorite.bean.ServiceCollectBean;
import com.dormelia.module.service.MerchantServiceDetailActivity;
import com.dormelia.service.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class OrderFavAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<ServiceCollectBean.FavoritedItem> mDatas = new ArrayList<>();

    public OrderFavAdapter(Context con) {
        this.mContext = con;
    }

    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void addData(List<ServiceCollectBean.FavoritedItem> datas) {
        if (mDatas != null && datas != null) {
            // The clear happens inside the null check, so a null argument keeps the current rows;
            // a non-null list, even an empty one, replaces them.
            clearData();
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, unlike the records adapter, which inflates the same item
        // layout against its parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fav_records, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        final ServiceCollectBean.FavoritedItem itemData = mDatas.get(position);
        // The subtitle view is never filled here, so it keeps whatever the shared item layout
        // defines.
        vh.tvTitle.setText(itemData.getServiceName());
        vh.tvPrice.setText("¥" + itemData.getPrice());
        Glide.with(mContext).load(itemData.getCoverUrl())
                .placeholder(R.drawable.ic_default)
                .into(vh.ivHead);
        vh.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpService(itemData);
            }
        });
    }

    /**
     * 跳转服务详情
     */
    private void jumpService(ServiceCollectBean.FavoritedItem details) {
        Intent intent = new Intent();
        intent.setClass(mContext, MerchantServiceDetailActivity.class);
        Bundle bundle = new Bundle();
        // "id".toLowerCase() is just "id"; the detail screen reads the service id under that key.
        bundle.putString("id".toLowerCase(), details.getServiceId());
        intent.putExtras(bundle);
        // Uses the context given to the constructor, so that context must be able to start an
        // activity.
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlItem;
        TextView tvTitle;
        /**
         * Looked up because the layout is shared with the records adapter, but left unused by this
         * adapter.
         */
        TextView tvSubTitle;
        TextView tvPrice;
        ImageView ivHead;

        public ViewHolder(View itemView) {
            super(itemView);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item_view);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvSubTitle = (TextView) itemView.findViewById(R.id.tv_sub_title);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_service_price);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
        }
    }
}
