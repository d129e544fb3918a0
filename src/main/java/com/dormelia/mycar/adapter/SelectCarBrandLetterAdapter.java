/*
 * Shows brands grouped by letter. Each row holds the letter and a nested list, built with
 * SelectCarBrandAdapter, of that group's brands. updateData replaces the whole list and redraws
 * it. getIndexForCap maps a letter to the position of its group so that a caller can jump to it.
 */
package com.dormelia.mycar.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;

import com.idroid.widget.KuHorizontalDivider;
import com.dormelia.mycar.bean.CarBrandLetterBean;
import com.dormelia.service.R;

import java.util.List;

public class SelectCarBrandLetterAdapter extends RecyclerView.Adapter {

    private List<CarBrandLetterBean> mList;
    /**
     * Copied into each nested brand adapter when its row is bound, so setting it after rows are
     * bound only reaches rows bound later.
     */
    private SelectCarBrandAdapter.OnBrandSelectListener mListener;

    /**
     * Keeps the caller's list reference as it is; passing null shows no rows.
     */
    public void updateData(List<CarBrandLetterBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    private CarBrandLetterBean getItemData(int pos) {
        return (pos >= 0 && mList != null && mList.size() > pos) ? mList.get(pos) : null;
    }

    public void setBrandSelectListener(SelectCarBrandAdapter.OnBrandSelectListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectcarbrandletter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        if (getItemData(position) != null) vh.setupView(getItemData(position));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class VH extends RecyclerView.ViewHolder {
        TextView tvLetter;
        RecyclerView rv;

        public VH(View itemView) {
            super(itemView);
            tvLetter = (TextView) itemView.findViewById(R.id.tv_item_selectcarbrand);
            rv = (RecyclerView) itemView.findViewById(R.id.rv_item_selectcarbrand);
            // once a holder: the holder is bound again on scroll and on updateData
            rv.addItemDecoration(new KuHorizontalDivider());
        }

        void setupView(final CarBrandLetterBean itemData) {
            tvLetter.setText(itemData.getArea());
            // A new layout manager and adapter are made on every bind, so a recycled holder never
            // keeps showing another group's brands.
            rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
            SelectCarBrandAdapter adapter = new SelectCarBrandAdapter(itemData.getBrandEntityList());
            adapter.setListener(mListener);
            rv.setAdapter(adapter);
        }
    }

    /**
     * Scans the groups in order and returns the first one whose area text equals cap exactly, or
     * -1 if there is no match or the list is null or empty. For example, with groups A, B and C,
     * cap "B" gives 1.
     */
    public int getIndexForCap(String cap){
        if(!ListUtils.isEmpty(mList)){
            for(int i = 0; i < mList.size(); i++){
                if(getItemData(i) != null){
                    if(TextUtils.equals(cap, mList.get(i).getArea())){
                        return i;
                    }
                }
            }
        }
        return -1;
    }
}
