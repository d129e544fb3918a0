/*
 * Shows a list of wash records in a RecyclerView. onCreateViewHolder inflates each row and keeps
 * the parent's context. MyHolder finds its views through ButterKnife. onBindViewHolder then writes
 * the amount, day and shop name, and loads the picture with Glide into that holder.
 */
package com.dormelia.vipcard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dormelia.service.R;
import com.dormelia.vipcard.model.RechargeWashingListBean;

import java.util.List;

public class WashingRecordAdapter extends RecyclerView.Adapter<WashingRecordAdapter.MyHolder> {
    List<RechargeWashingListBean> rechargeWashingList;

    /**
     * Taken from the parent in onCreateViewHolder; RecyclerView creates a holder before binding
     * one, so Glide in onBindViewHolder always gets a context here.
     */
    private Context context;

    public WashingRecordAdapter(List<RechargeWashingListBean> rechargeWashingList) {
        this.rechargeWashingList = rechargeWashingList;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Passing the parent with attachToRoot false gives the row the parent's layout params,
        // while leaving the attaching to RecyclerView.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_washing_record, parent, false);
        MyHolder myHolder = new MyHolder(inflate);
        return myHolder;
    }


    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Mirrors getItemCount, which reports zero rows for a null list, so nothing is read from a
        // null list.
        if (rechargeWashingList!=null){
            RechargeWashingListBean rechargeWashingListBean = rechargeWashingList.get(position);
            // The amount is shown with a fixed suffix, e.g. a used money value of 25 becomes
            // "25元".
            holder.tvMoney.setText(rechargeWashingListBean.getUsedMoney()+"元");
            holder.tvTime.setText(rechargeWashingListBean.getWashDay());
            holder.viewShopName.setText(rechargeWashingListBean.getShopName());
            Glide.with(context).load(rechargeWashingListBean.getPic()).into(holder.icon);
        }
    }

    @Override
    public int getItemCount() {
        return rechargeWashingList==null?0:rechargeWashingList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.view_shop_name)
        TextView viewShopName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_money)
        TextView tvMoney;
        @Bind(com.idroid.R.id.icon)
        ImageView icon;

        public MyHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the matching ViewBinder; it must run before
            // onBindViewHolder touches them.
            ButterKnife.bind(this, itemView);
        }
    }
}
