package com.dormelia.module.evaluate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.dormelia.service.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tickable evaluation tags of the chosen grade. EvaluateActivity reads the ticks back from each
 * row's cbLabel; they are also kept here by position so a rebound row keeps its own state.
 */
public class EvaluateLabelAdapter extends RecyclerView.Adapter<EvaluateLabelAdapter.ViewHolder> {

    private Context mContext;
    private List<String> mList = new ArrayList<>();
    private Set<Integer> mChecked = new HashSet<>();

    public EvaluateLabelAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the tags with a copy of list (null clears them). The ticks are cleared only when
     * the tags differ from those shown, so the same grade's tags keep their ticks.
     */
    public void addData(List<String> list) {
        List<String> newList = list == null ? new ArrayList<String>() : new ArrayList<>(list);
        if (!newList.equals(mList)) {
            mChecked.clear();
        }
        mList = newList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_evaluate_label, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.cbLabel.setText(mList.get(position));
        holder.cbLabel.setChecked(mChecked.contains(position));
        holder.cbLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (holder.cbLabel.isChecked()) {
                    mChecked.add(pos);
                } else {
                    mChecked.remove(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox cbLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            cbLabel = (CheckBox) itemView.findViewById(R.id.cb_evaluate_label);
        }
    }
}
