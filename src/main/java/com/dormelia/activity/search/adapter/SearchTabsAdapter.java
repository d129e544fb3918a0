/*
 * Shows the caller's keyword array as one TextView cell per entry, with getItemId equal to the
 * position.
 */
package com.dormelia.activity.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormelia.service.R;

/**
 * Hot keyword tabs of the search screen, in the order given, so a cell's position indexes the
 * caller's array.
 */
public class SearchTabsAdapter extends BaseAdapter {

    private String[] mTabs;
    private LayoutInflater mInflater;

    public SearchTabsAdapter(String[] tabs, Context context) {
        mTabs = tabs;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null array gives no cells.
        return mTabs == null ? 0 : mTabs.length;
    }

    @Override
    public String getItem(int position) {
        return mTabs[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tab;
        if (convertView == null) {
            // The item_search_tab root is cast to TextView, and a recycled cell goes through the
            // same cast, so the layout must keep a TextView root.
            tab = (TextView) mInflater.inflate(R.layout.item_search_tab, parent, false);
        } else {
            tab = (TextView) convertView;
        }
        // Text is set on every bind, so recycled cells never show a stale keyword.
        tab.setText(getItem(position));
        return tab;
    }
}
