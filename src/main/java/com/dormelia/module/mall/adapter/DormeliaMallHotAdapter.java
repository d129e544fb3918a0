/*
 * Keeps its own copy of the product series and redraws the whole grid whenever addData or
 * clearData changes it. Each cell shows the series image and name. A tap is dropped if it comes
 * too soon after the last one; otherwise it starts ShoppingListActivity with the series pid as
 * "id", its name and the fixed type "classify".
 */
package com.dormelia.module.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dormelia.activity.shopping.ShoppingListActivity;
import com.dormelia.entity.ProductSeries;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot product series of the checked mall category, in a three-column grid: image and name.
 * Tapping one opens its product list.
 */
public class DormeliaMallHotAdapter extends RecyclerView.Adapter {

    /**
     * Never reassigned, so it is never null; addData copies the caller's items into it, so later
     * changes to the caller's list do not reach the grid.
     */
    private List<ProductSeries> mDatas = new ArrayList<>();
    private Context mContext;

    public DormeliaMallHotAdapter(Context context) {
        this.mContext = context;
    }

    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list; a null list is ignored and the current cells stay.
     */
    public void addData(List<ProductSeries> datas) {
        // Only datas can be null here; an empty list still clears the grid, unlike null.
        if (mDatas != null && datas != null) {
            mDatas.clear();
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mall_hot, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder resultHolder = (ViewHolder) holder;
        final ProductSeries itemData = mDatas.get(position);
        resultHolder.tvName.setText(itemData.getName());
        // Glide shows ic_default while the image loads and again if the load fails, so a recycled
        // cell does not show the previous series' image while loading.
        Glide.with(mContext)
                .load(itemData.getImage())
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default).into(resultHolder.ivImage);
        // Set again on every bind because holders are reused; itemData is final, so the listener
        // opens the series bound at this moment.
        resultHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (KuUtils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(mContext, ShoppingListActivity.class);
                intent.putExtra("id", itemData.getPid());
                // The key is lowered before use, so the extra is actually named "classname".
                intent.putExtra("className".toLowerCase(), itemData.getName());
                intent.putExtra("type", "classify");
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImage;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_hot_image);
            tvName = (TextView) itemView.findViewById(R.id.tv_hot_name);
        }
    }
}
