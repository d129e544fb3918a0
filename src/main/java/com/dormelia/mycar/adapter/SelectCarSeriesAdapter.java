/*
 * Lists the series of one brand as text rows and reports a tapped series to a listener. updateData
 * swaps in a new list and redraws every row; a null list shows no rows. The listener can be set
 * before or after the data arrives, because each click reads it at the moment of the click.
 */
package com.dormelia.mycar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormelia.mycar.bean.CarSeriesBrandBean;
import com.dormelia.service.R;

import java.util.List;

public class SelectCarSeriesAdapter extends RecyclerView.Adapter {

    private List<CarSeriesBrandBean.CarSeriesBean> mList;
    private OnSeriesSelectListener mListener;

    public interface OnSeriesSelectListener {
        void onSeriesSelected(CarSeriesBrandBean.CarSeriesBean itemData);
    }

    public void updateData(List<CarSeriesBrandBean.CarSeriesBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }


    /**
     * Returns null for a negative index, a null list or an index at or past the size;
     * onBindViewHolder then skips the row.
     */
    private CarSeriesBrandBean.CarSeriesBean getItemData(int pos) {
        return (pos >= 0 && mList != null && mList.size() > pos) ? mList.get(pos) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectcarseries, parent, false));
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
            tv = (TextView) itemView.findViewById(R.id.tv_item_selectcarseries);
        }

        void setupView(final CarSeriesBrandBean.CarSeriesBean itemData) {
            tv.setText(itemData.getSeriesName());
            // The click handler captures this row's own item, so a recycled holder reports the
            // series it was last bound to.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onSeriesSelected(itemData);
                }
            });
        }
    }

    public void setSeriesSelectListener(OnSeriesSelectListener mListener) {
        this.mListener = mListener;
    }
}
