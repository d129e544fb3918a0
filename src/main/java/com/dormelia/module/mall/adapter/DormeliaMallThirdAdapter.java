/*
 * Holds a copied list of third-level category items and redraws all cells when addData replaces
 * it. Each cell shows only the category name. A tap, guarded against fast repeats, opens
 * ShoppingListActivity with the category id, its name and the type "classify".
 */
package com.dormelia.module.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormelia.activity.shopping.ShoppingListActivity;
import com.dormelia.entity.ShoppingClassifylastItem;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Third-level categories of the mall, three to a row under their second-level title. Tapping one
 * opens its product list.
 */
public class DormeliaMallThirdAdapter extends RecyclerView.Adapter {

    /**
     * Never reassigned, so it is never null; it is filled only by addData.
     */
    private List<ShoppingClassifylastItem> mDatas = new ArrayList<>();
    private Context mContext;

    public DormeliaMallThirdAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the whole list; a null list is ignored and the current cells stay.
     */
    public void addData(List<ShoppingClassifylastItem> datas) {
        // An empty list, unlike null, empties the grid.
        if (mDatas != null && datas != null) {
            mDatas.clear();
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mall_third, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder resultHolder = (ViewHolder) holder;
        final ShoppingClassifylastItem itemData = mDatas.get(position);
        resultHolder.tvName.setText(itemData.getName());
        // A new listener is set on each bind because holders are reused. The id sent is Pid when
        // it is non-empty and the item's own Id otherwise; for example, Pid "" and Id "37" sends
        // "37".
        resultHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (KuUtils.isFastDoubleClick()) {
                    return;
                }
                // The mall's category items carry their own id in Pid, like the upper levels.
                String id = TextUtils.isEmpty(itemData.getPid()) ? itemData.getId() : itemData.getPid();
                Intent intent = new Intent(mContext, ShoppingListActivity.class);
                intent.putExtra("id", id);
                // The key is lowered, so the extra is named "classname", the same as in the hot
                // adapter.
                intent.putExtra("className".toLowerCase(), itemData.getName());
                intent.putExtra("type", "classify");
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_third_name);
        }
    }
}
