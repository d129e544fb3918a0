/*
 * Binds each ProductPropertyValues of the caller's list to one row with its name and value text,
 * reusing recycled rows.
 */
package com.dormelia.adapter.shopping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.idroid.utils.DroidHolder;
import com.dormelia.entity.ProductPropertyValues;
import com.dormelia.service.R;

import java.util.List;

/**
 * Property rows of a product's specification page: the property name and its value.
 */
public class ShoppingPhotoProvalueAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<ProductPropertyValues> mList;

    public ShoppingPhotoProvalueAdapter(Context context, List<ProductPropertyValues> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ProductPropertyValues getItem(int position) {
        // No range check here: position must be within the list.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The parent supplies layout params, and false leaves adding the row to the list view.
            convertView = mInflater.inflate(R.layout.listview_shopping_photo_provalue, parent, false);
        }
        TextView tvName = DroidHolder.get(convertView, R.id.tv_provalue_name);
        TextView tvValue = DroidHolder.get(convertView, R.id.tv_provalue_value);
        // Both texts are set on every bind, so recycled rows show only the current property.
        ProductPropertyValues item = getItem(position);
        tvName.setText(item.getName());
        tvValue.setText(item.getValue());
        return convertView;
    }
}
