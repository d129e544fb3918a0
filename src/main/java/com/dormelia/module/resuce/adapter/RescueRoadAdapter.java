/*
 * Feeds a ListView of road rescue providers, one row per RescueRoadPojo. Each row shows the name,
 * address, an optional distance and the phone, with a call button that opens the dialer. Rows are
 * recycled, so each getView call resets the visibility, texts and click listener for the current
 * item. The list belongs to the screen, which appends to it and then notifies the adapter.
 */
package com.dormelia.module.resuce.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.idroid.utils.DroidHolder;
import com.idroid.utils.NoDoubleClickListener;
import com.dormelia.entity.RescueRoadPojo;
import com.dormelia.service.R;

import java.util.List;

/**
 * 道路救援列表: 救援单位名称, 地址, 距离, 电话; 点电话图标拨号。
 * The list is kept by reference: the screen appends pages to it and calls notifyDataSetChanged.
 */
public class RescueRoadAdapter extends BaseAdapter {

    private List<RescueRoadPojo> mList;

    public RescueRoadAdapter(List<RescueRoadPojo> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getItem and getView are never asked for a position in
        // that case.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RescueRoadPojo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_rescue_road, null);
        }
        TextView tvName = DroidHolder.get(convertView, R.id.tv_rescue_road_name);
        TextView tvAddress = DroidHolder.get(convertView, R.id.tv_rescue_road_address);
        TextView tvDistance = DroidHolder.get(convertView, R.id.tv_rescue_road_distance);
        TextView tvPhone = DroidHolder.get(convertView, R.id.tv_rescue_road_phone);
        View vCall = DroidHolder.get(convertView, R.id.btn_rescue_road_call);

        final RescueRoadPojo item = mList.get(position);
        tvName.setText(item.getName());
        tvAddress.setText(item.getAddress());
        // Distance comes as text from the server; it is hidden when missing.
        if (TextUtils.isEmpty(item.getDistance())) {
            // GONE closes the gap left by the distance. Because rows are recycled, the else branch
            // must set VISIBLE again, or a row that once had no distance would stay hidden.
            tvDistance.setVisibility(View.GONE);
        } else {
            tvDistance.setVisibility(View.VISIBLE);
            tvDistance.setText(item.getDistance());
        }
        tvPhone.setText(item.getPhone());
        // INVISIBLE keeps the button's space, so the layout of the other texts does not shift when
        // a number is missing.
        vCall.setVisibility(TextUtils.isEmpty(item.getPhone()) ? View.INVISIBLE : View.VISIBLE);
        // The listener is replaced on each bind, so a recycled row dials the phone of the item it
        // now shows.
        vCall.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getPhone()));
                // NEW_TASK allows starting from a non-Activity context. ACTION_DIAL opens the
                // dialer with the number filled in and does not call by itself.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(intent);
            }
        });
        return convertView;
    }
}
