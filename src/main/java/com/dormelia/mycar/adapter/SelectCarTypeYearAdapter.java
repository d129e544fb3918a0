/*
 * Shows car types grouped by model year. Each row holds the year text and a nested list, built
 * with SelectCarTypeAdapter, of that year's types. SelectCarTypeActivity sets the type-select
 * listener and then fills this adapter through updateData once its request returns. The listener
 * is forwarded to each nested adapter when its row is bound.
 */
package com.dormelia.mycar.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.idroid.widget.KuHorizontalDivider;
import com.dormelia.mycar.bean.CarTypeYearBean;
import com.dormelia.service.R;

import java.util.List;

public class SelectCarTypeYearAdapter extends RecyclerView.Adapter {

    private List<CarTypeYearBean> mList;
    /**
     * Copied into each nested adapter when a row is bound, so a change here only reaches rows
     * bound afterwards.
     */
    private SelectCarTypeAdapter.OnTypeSelectListener mListener;

    /**
     * Keeps the given list reference and redraws all rows; a null list shows none.
     */
    public void updateData(List<CarTypeYearBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    private CarTypeYearBean getItemData(int pos) {
        return (pos >= 0 && mList != null && mList.size() > pos) ? mList.get(pos) : null;
    }

    public void setTypeSelectListener(SelectCarTypeAdapter.OnTypeSelectListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectcartypeyear, parent, false));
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
        TextView tv;
        RecyclerView rv;

        public VH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_item_selectcartypeyear);
            rv = (RecyclerView) itemView.findViewById(R.id.rv_item_selectcartypeyear);
            // once a holder: the holder is bound again on scroll and on updateData
            rv.addItemDecoration(new KuHorizontalDivider());
        }

        void setupView(final CarTypeYearBean itemData) {
            tv.setText(itemData.getYear());
            // A fresh adapter on each bind keeps a recycled row from showing another year's types.
            // A null breed list is shown as an empty nested list, because the nested adapter
            // counts null as zero items.
            SelectCarTypeAdapter adapter = new SelectCarTypeAdapter(itemData.getBreedEntityList());
            adapter.setTypeSelectListener(mListener);
            rv.setAdapter(adapter);
            rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        }
    }
}
