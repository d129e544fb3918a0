/*
 * Lists city names in a RecyclerView and reports the tapped name to a
 * PopSelectCity.OnCitySelectListener passed at construction. setData swaps in the whole list by
 * reference and redraws it.
 */
package com.dormelia.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormelia.module.home.view.PopSelectCity;
import com.dormelia.service.R;

import java.util.List;

public class SelectCityAdapter extends RecyclerView.Adapter {
    private List<String> mDatas;
    private LayoutInflater mInflater;
    private PopSelectCity.OnCitySelectListener mListener;

    public SelectCityAdapter(Context context, PopSelectCity.OnCitySelectListener listener) {
        mInflater = LayoutInflater.from(context);
        mListener = listener;
    }

    /**
     * Replaces the list reference and refreshes all rows; null is allowed and yields zero rows.
     */
    public void setData(List<String> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_selectcity, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder vh = (ViewHolder) viewHolder;
        // Captured on each bind, so the click listener, which is also replaced on each bind,
        // reports the name that row currently shows.
        final String itemData = mDatas.get(position);
        vh.tv.setText(itemData);
        vh.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is not null-checked, so a null one passed to the constructor throws
                // here on tap.
                mListener.onSelected(itemData);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        View contentView;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            tv = (TextView) itemView.findViewById(R.id.tv_item_selectcity);
        }
    }
}
