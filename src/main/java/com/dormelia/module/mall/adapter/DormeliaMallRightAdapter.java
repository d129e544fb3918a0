/*
 * Right pane of the mall screen: each second-level category row shows its name above a nested
 * three-column grid of its items, which are handed to a new DormeliaMallThirdAdapter. addData
 * replaces the rows, clearData empties them, and each bind rebuilds the inner grid from the
 * entity's item list.
 */
package com.dormelia.module.mall.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormelia.entity.ShoppingCategorySecondEntity;
import com.dormelia.service.R;

import java.util.ArrayList;
import java.util.List;

public class DormeliaMallRightAdapter extends RecyclerView.Adapter {

    private List<ShoppingCategorySecondEntity> mDatas = new ArrayList<>();
    private Context mContext;

    public DormeliaMallRightAdapter(Context context) {
        this.mContext = context;
    }

    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void addData(List<ShoppingCategorySecondEntity> datas) {
        // Null input is ignored and the current rows are kept; otherwise the old rows are dropped
        // before the new ones are copied in.
        if (mDatas != null && datas != null) {
            mDatas.clear();
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_mall_right, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder resultHolder = (ViewHolder) holder;
        final ShoppingCategorySecondEntity itemData = mDatas.get(position);
        resultHolder.tvTitle.setText(itemData.getName());
        // Every bind installs a new three-span grid manager and a fresh inner adapter, so a
        // recycled row never keeps the previous category's items. For example, 7 items fill rows
        // of 3, 3 and 1.
        resultHolder.rvColumn.setLayoutManager(new GridLayoutManager(mContext, 3));
        DormeliaMallThirdAdapter mAdapter = new DormeliaMallThirdAdapter(mContext);
        resultHolder.rvColumn.setAdapter(mAdapter);
        mAdapter.addData(itemData.getItems());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        RecyclerView rvColumn;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            rvColumn = (RecyclerView) itemView.findViewById(R.id.rv_third_column);
        }
    }
}
