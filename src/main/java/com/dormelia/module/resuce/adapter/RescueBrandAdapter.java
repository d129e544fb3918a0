/*
 * Feeds a ListView of brand after-sales providers, one row per RescueItems. Each row shows the
 * logo, provider name, brand and phone, with a call button that opens the dialer. A view is
 * inflated only when convertView is null, and DroidHolder.get finds its children. Every value and
 * the click listener are therefore set again on each call. The list reference is shared with the
 * screen, so the count and rows follow its current contents.
 */
package com.dormelia.module.resuce.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.idroid.utils.DroidHolder;
import com.idroid.utils.NoDoubleClickListener;
import com.dormelia.entity.RescueItems;
import com.dormelia.service.R;

import java.util.List;

/**
 * 品牌售后列表: 品牌图标, 售后服务商, 品牌, 电话; 点电话图标拨号。
 * The list is kept by reference: the screen appends pages to it and calls notifyDataSetChanged.
 */
public class RescueBrandAdapter extends BaseAdapter {

    private List<RescueItems> mList;

    public RescueBrandAdapter(List<RescueItems> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView still assume a non-null list, which
        // holds because the ListView only asks for positions below getCount.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RescueItems getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_rescue_brand, null);
        }
        ImageView ivIcon = DroidHolder.get(convertView, R.id.iv_rescue_brand_icon);
        TextView tvName = DroidHolder.get(convertView, R.id.tv_rescue_brand_name);
        TextView tvBrand = DroidHolder.get(convertView, R.id.tv_rescue_brand_brandname);
        TextView tvTel = DroidHolder.get(convertView, R.id.tv_rescue_brand_tel);
        View vCall = DroidHolder.get(convertView, R.id.btn_rescue_brand_call);

        final RescueItems item = mList.get(position);
        // Glide loads into the recycled ImageView and replaces any earlier request on it. The
        // default icon shows while loading and when loading fails.
        Glide.with(parent.getContext()).load(item.getImage()).placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default).into(ivIcon);
        tvName.setText(item.getBrandSvcComName());
        tvBrand.setText(item.getBrandName());
        tvTel.setText(item.getTelNo());
        // No number, nothing to dial.
        vCall.setVisibility(TextUtils.isEmpty(item.getTelNo()) ? View.INVISIBLE : View.VISIBLE);
        // The listener is set again on every bind, so a recycled row dials its current item and
        // not the one it showed before.
        vCall.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getTelNo()));
                // NEW_TASK allows starting from a context that may not be an Activity. ACTION_DIAL
                // only fills in the number, so the dialer opens without placing a call.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(intent);
            }
        });
        return convertView;
    }
}
