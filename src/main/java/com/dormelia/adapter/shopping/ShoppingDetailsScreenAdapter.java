/*
 * Builds one TextView label per ShoppingClassifylastItem, showing its name; each label's position
 * is also its id.
 */
package com.dormelia.adapter.shopping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormelia.entity.ShoppingClassifylastItem;
import com.dormelia.service.R;

import java.util.List;

/**
 * Brand labels of the product filter, laid out by a LabelFlowLayout. The list is the caller's, so
 * brands it adds later show after notifyDataSetChanged.
 */
public class ShoppingDetailsScreenAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<ShoppingClassifylastItem> mList;

    public ShoppingDetailsScreenAdapter(Context context, List<ShoppingClassifylastItem> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives no labels.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ShoppingClassifylastItem getItem(int position) {
        // No range check here: only positions below getCount are valid.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label;
        if (convertView == null) {
            // item_shopping_screen_label must have a TextView root, since new and recycled views
            // are both cast to it.
            label = (TextView) mInflater.inflate(R.layout.item_shopping_screen_label, parent, false);
        } else {
            label = (TextView) convertView;
        }
        // The name is set on every bind, so a reused label shows the current brand.
        label.setText(getItem(position).getName());
        return label;
    }
}
