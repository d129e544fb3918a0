/*
 * Shows each CityEntity of the caller's list as one cell with its name, keeping the list by
 * reference and reusing recycled cells.
 */
package com.dormelia.adapter.shopping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.idroid.utils.DroidHolder;
import com.dormelia.db.entity.CityEntity;
import com.dormelia.service.R;

import java.util.List;

/**
 * Grid of provinces or cities for the "ship from" filter; getItem gives the CityEntity of a cell.
 */
public class ShoppingCityAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<CityEntity> mList;

    public ShoppingCityAdapter(Context context, List<CityEntity> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CityEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled cells are reused, and their name is set again on each bind.
            convertView = mInflater.inflate(R.layout.item_shopping_city, parent, false);
        }
        TextView tvName = DroidHolder.get(convertView, R.id.tv_city_name);
        // getItem does no range check, so position must be below getCount.
        tvName.setText(getItem(position).getName());
        return convertView;
    }
}
