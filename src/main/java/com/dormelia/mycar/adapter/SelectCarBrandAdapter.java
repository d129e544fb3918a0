/*
 * Lists the brands under one letter group. Each row shows the brand icon, loaded with Glide, and
 * the brand name. The list is fixed when the adapter is built. SelectCarBrandLetterAdapter creates
 * one adapter per letter row and passes its brand-select listener in. Tapping a row's name reports
 * that row's brand to the listener, if one is set.
 */
package com.dormelia.mycar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dormelia.mycar.bean.CarBrandLetterBean;
import com.dormelia.service.R;

import java.util.List;

public class SelectCarBrandAdapter extends RecyclerView.Adapter {

    private List<CarBrandLetterBean.BrandNameBean> mList;
    private OnBrandSelectListener mListener;

    public interface OnBrandSelectListener {
        void onBrandSelected(CarBrandLetterBean.BrandNameBean itemData);
    }

    public SelectCarBrandAdapter(List<CarBrandLetterBean.BrandNameBean> list) {
        mList = list;
    }

    /**
     * Returns null for a negative index, a null list or an index at or past the size, so binding a
     * stale position does not throw.
     */
    private CarBrandLetterBean.BrandNameBean getItemData(int pos) {
        return (pos >= 0 && mList != null && mList.size() > pos) ? mList.get(pos) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectcarbrand, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Positions with no item are not rebound, so their holder keeps whatever it showed before.
        if (getItemData(position) != null) vh.setupView(getItemData(position));

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class VH extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tv;

        public VH(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv_item_selectcarbrand);
            tv = (TextView) itemView.findViewById(R.id.tv_item_selectcarbrand);
        }

        void setupView(final CarBrandLetterBean.BrandNameBean itemData) {
            Glide.with(iv.getContext()).load(itemData.getIcon()).into(iv);
            tv.setText(itemData.getBrandName());
            // Only the name text takes clicks, not the icon. mListener is read at click time, so
            // calling setListener also affects rows already on screen.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onBrandSelected(itemData);
                }
            });
        }
    }

    public void setListener(OnBrandSelectListener mListener) {
        this.mListener = mListener;
    }
}
