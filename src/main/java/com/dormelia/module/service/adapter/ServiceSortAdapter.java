/*
 * Lists four fixed sort options for ServiceSortPop, highlighting the one at sel and passing the
 * tapped index and label to the popup's onSel.
 */
package com.dormelia.module.service.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.idroid.utils.DroidHolder;
import com.dormelia.module.service.util.ServiceSortPop;
import com.dormelia.service.R;

public class ServiceSortAdapter extends BaseAdapter {

    /**
     * Order matters: the index passed to onSel and to updateSel refers to this array.
     */
    private String[] datas ={"智能排序","离我最近","评价最高","人气最高"};
    private int sel = 0;
    private ServiceSortPop mServiceSortPop;

    public ServiceSortAdapter(ServiceSortPop serviceSortPop) {
        mServiceSortPop = serviceSortPop;
    }

    /**
     * Moves the highlight and refreshes. Tapping a row does not call this itself; it only reports
     * to the popup.
     */
    public void updateSel(int pos){
        sel = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Hard-coded to match the four labels in datas.
        return 4;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_service_sort, null);
        }

        TextView tv = (TextView) DroidHolder.get(convertView, R.id.item_tv);
        // Both branches set text and background colours so a recycled view never keeps the
        // previous highlight.
        if(position == sel){
            tv.setTextColor(Color.parseColor("#fe8026"));
            tv.setBackgroundColor(Color.WHITE);
        }else{
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }
        tv.setText(datas[position]);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mServiceSortPop.onSel(position, datas[position]);
            }
        });
        return convertView;
    }
}
