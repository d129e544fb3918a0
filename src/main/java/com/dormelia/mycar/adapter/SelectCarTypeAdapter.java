/*
 * Lists the car types of one model year as text rows and reports a tapped type to its listener.
 * SelectCarTypeYearAdapter creates one of these per year row, with that year's types, and passes
 * on the listener it received from the activity.
 */
package com.dormelia.mycar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormelia.mycar.bean.CarTypeYearBean;
import com.dormelia.service.R;

import java.util.List;

public class SelectCarTypeAdapter extends RecyclerView.Adapter {

    private List<CarTypeYearBean.CarTypeBean> mList;
    private OnTypeSelectListener mListener;

    public interface OnTypeSelectListener {
        void onTypeSelected(CarTypeYearBean.CarTypeBean itemData);
    }

    public SelectCarTypeAdapter(List<CarTypeYearBean.CarTypeBean> list) {
        this.mList = list;
    }

    /**
     * Returns null for a negative index, a null list or an index at or past the size;
     * onBindViewHolder then leaves the holder unbound.
     */
    private CarTypeYearBean.CarTypeBean getItemData(int pos) {
        return (pos >= 0 && mList != null && mList.size() > pos) ? (mList.get(pos)) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectcartype, parent, false));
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

        public VH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_selectcartype);
        }

        void setupView(final CarTypeYearBean.CarTypeBean itemData) {
            tv.setText(itemData.getBreedName());
            // Each bind replaces the click handler, so the holder reports the type it currently
            // shows. If no listener is set, a tap does nothing.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onTypeSelected(itemData);
                }
            });
        }
    }

    public void setTypeSelectListener(OnTypeSelectListener mListener) {
        this.mListener = mListener;
    }
}
