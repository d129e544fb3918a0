/*
 * Lists clearance items, each with a title and an image, and tapping anywhere on a row routes
 * through RouteManager with that item's action string. addData appends and clearData empties, and
 * both redraw the whole list. A gap view above each row is hidden for the first row only.
 */
package com.dormelia.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.idroid.utils.RouteManager;
import com.dormelia.home.bean.HomeSelllotsDetailBean;
import com.dormelia.service.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：低价甩卖Adapter
 */
public class HomeSelllotsAdapter extends RecyclerView.Adapter {
    private List<HomeSelllotsDetailBean> mDatas = new ArrayList<>();
    private Context mContext;

    public HomeSelllotsAdapter(Context ctx) {
        mContext = ctx;
    }

    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void addData(List<HomeSelllotsDetailBean> list) {
        if (mDatas != null && list != null) {
            mDatas.addAll(list);
            notifyDataSetChanged();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the item root's layout params apply,
        // unlike the adapters that inflate with a null parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_selllots, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder vh = (ViewHolder) holder;

        // The gap is hidden only at position 0 and shown explicitly otherwise, because a recycled
        // holder may have been hidden while it sat at the top.
        if (position == 0){
            vh.vGap.setVisibility(View.GONE);
        }else {
            vh.vGap.setVisibility(View.VISIBLE);
        }
        final HomeSelllotsDetailBean itemData = mDatas.get(position);
        vh.tvTitle.setText(itemData.getTitle());
        Glide.with(mContext).load(itemData.getImageUrl()).placeholder(R.drawable.sellots_default).into(vh.ivImage);

        vh.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteManager.startActivity(mContext,itemData.getToAction());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

     class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView ivImage;
        View vGap;
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The whole item view is kept as the click target, so the entire row opens the item's
            // action.
            rootView = itemView;
            vGap = itemView.findViewById(R.id.v_gap);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_selllots_title);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_selllots);
        }
    }
}
