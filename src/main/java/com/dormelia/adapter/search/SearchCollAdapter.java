package com.dormelia.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.idroid.utils.DroidHolder;
import com.dormelia.db.entity.SearchColl;
import com.dormelia.service.R;

import java.util.List;

/**
 * Search history rows followed by one "清除历史记录" row at position size(), which the screen treats
 * as the clear command. With no history there are no rows at all.
 */
public class SearchCollAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<SearchColl> mList;

    public SearchCollAdapter(Context context, List<SearchColl> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null || mList.isEmpty() ? 0 : mList.size() + 1;
    }

    /**
     * The record at position, or null for the trailing clear row.
     */
    @Override
    public SearchColl getItem(int position) {
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_search_record, parent, false);
        }
        TextView tvRecord = DroidHolder.get(convertView, R.id.tv_search_record);
        TextView tvClear = DroidHolder.get(convertView, R.id.tv_search_clear);
        SearchColl coll = getItem(position);
        if (coll == null) {
            tvRecord.setVisibility(View.GONE);
            tvClear.setVisibility(View.VISIBLE);
        } else {
            tvClear.setVisibility(View.GONE);
            tvRecord.setVisibility(View.VISIBLE);
            tvRecord.setText(coll.getItem());
        }
        return convertView;
    }
}
