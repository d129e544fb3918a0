package com.dormelia.module.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.dormelia.databack.pojo.CorrectsResponse;
import com.dormelia.service.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of the kinds of mistake a shop can be reported for, each with a tick box. The ticks are
 * kept here by position, so recycled rows show their own state.
 */
public class ShopErrorReportAdapter extends RecyclerView.Adapter<ShopErrorReportAdapter.ViewHolder> {

    private Context mContext;
    private List<CorrectsResponse> mList;
    private Set<Integer> mChecked = new HashSet<>();

    /**
     * A null list shows no rows.
     */
    public ShopErrorReportAdapter(Context context, List<CorrectsResponse> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shop_error_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.cbItem.setText(mList.get(position).getItemName());
        holder.cbItem.setChecked(mChecked.contains(position));
        holder.cbItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled itself; the set follows it.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (holder.cbItem.isChecked()) {
                    mChecked.add(pos);
                } else {
                    mChecked.remove(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * The ticked items in list order; empty when nothing is ticked.
     */
    public List<CorrectsResponse> getSelectedDatas() {
        List<CorrectsResponse> selected = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (mChecked.contains(i)) {
                selected.add(mList.get(i));
            }
        }
        return selected;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbItem;

        ViewHolder(View itemView) {
            super(itemView);
            cbItem = (CheckBox) itemView.findViewById(R.id.cb_shopreport_item);
        }
    }
}
