// Stand-in for the maker's library com.idroid: RecyclerView adapter over an ObservableArrayList whose rows are data-binding layouts.
package com.idroid.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class BaseBindingAdapter<M, B extends ViewDataBinding> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    /** Changes to this list refresh the rows. */
    protected ObservableArrayList<M> mItems = new ObservableArrayList<>();

    public BaseBindingAdapter(Context context) {
        mContext = context;
        mItems.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<M>>() {
            @Override
            public void onChanged(ObservableList<M> sender) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(ObservableList<M> sender, int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(ObservableList<M> sender, int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(ObservableList<M> sender, int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(ObservableList<M> sender, int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public ObservableArrayList<M> getItems() {
        return mItems;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        B binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), getLayoutResId(viewType), parent, false);
        return new BindingViewHolder(binding);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        B binding = (B) DataBindingUtil.getBinding(holder.itemView);
        onBindItem(binding, mItems.get(position));
    }

    protected abstract int getLayoutResId(int viewType);

    protected abstract void onBindItem(B binding, M item);

    static class BindingViewHolder extends RecyclerView.ViewHolder {
        BindingViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
        }
    }
}
