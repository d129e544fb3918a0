/*
 * Shows saved favourites in one row layout that holds both a service block and a shop block. The
 * type passed in at construction picks which block is visible. An item type of "2" picks between
 * expired and delisted badges for services, and between service-shop and store layouts for shops.
 * The selection check mark is always hidden here.
 */
package com.dormelia.module.favorite.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.idroid.utils.DroidHolder;
import com.dormelia.databack.pojo.MyCenterCollectPojo;
import com.dormelia.service.R;

import java.util.List;

public class CollectAdapter extends BaseAdapter {
    /**
     * Held by reference. It must be non-null because getCount calls size on it directly.
     */
    private List<MyCenterCollectPojo> list;
    private int type;

    public CollectAdapter(List<MyCenterCollectPojo> list, int type) {
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Suppresses lint's API-level warning for the direct setBackground calls below, which need API
     * 16.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_collect_mycenter, null);
        }

        ImageView iconService = DroidHolder.get(convertView, R.id.shop_ImageView);
        TextView titleService = DroidHolder.get(convertView, R.id.title_textView);
        TextView praiseRed = DroidHolder.get(convertView, R.id.red_textView);

        ImageView iconShop = DroidHolder.get(convertView, R.id.shop_ImageView1);
        TextView praiseGrey = DroidHolder.get(convertView, R.id.grey_textView);
        TextView titleShop = DroidHolder.get(convertView, R.id.shopcollect_name);
        RatingBar ratingBar = DroidHolder.get(convertView, R.id.shopService_rating);
        TextView markService = DroidHolder.get(convertView, R.id.shopService_mark);
        TextView markOther = DroidHolder.get(convertView, R.id.shopOther_mark);
        ImageView check = DroidHolder.get(convertView, R.id.collect_mycenter_check);
        LinearLayout shopService = DroidHolder.get(convertView, R.id.shopService);
        LinearLayout shopOther = DroidHolder.get(convertView, R.id.shopOther);

        RelativeLayout shopRelative = DroidHolder.get(convertView, R.id.shopcollect_relative);
        RelativeLayout serviceRelative = DroidHolder.get(convertView, R.id.servicecollect_relative);


        MyCenterCollectPojo item = list.get(position);
        if (type == 1) {//服务
            Drawable drawable;
            // The badge is chosen before it is known whether it will show; it is used only when
            // isIsxj is true. getType must be non-null here and in the shop branch.
            if (item.getType().equals("2")) {
                drawable = parent.getContext().getResources().getDrawable(R.drawable.ic_k3_collect_guoqi);
            } else drawable = parent.getContext().getResources().getDrawable(R.drawable.ic_k3_collect_xiajia);

            Glide.with(parent.getContext()).load(item.getPic()).into(iconService);
            serviceRelative.setVisibility(View.VISIBLE);
            shopRelative.setVisibility(View.GONE);

            titleService.setText(item.getName());
            praiseRed.setText("¥" + item.getPrices());
            // A null market price hides the struck-through grey price. setFlags replaces every
            // paint flag, so anti-aliasing is set again along with the strike-through.
            if (item.getMarkprice() == null) {
                praiseGrey.setVisibility(View.GONE);
            } else {
                praiseGrey.setVisibility(View.VISIBLE);
                praiseGrey.setText("¥" + item.getMarkprice());
                praiseGrey.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            // The badge view is looked up with findViewById on each bind rather than through
            // DroidHolder.
            if (item.isIsxj()) {
                convertView.findViewById(R.id.collect_xiajia).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.collect_xiajia).setBackground(drawable);
            } else {
                convertView.findViewById(R.id.collect_xiajia).setVisibility(View.GONE);
            }
        } else {
            serviceRelative.setVisibility(View.GONE);
            shopRelative.setVisibility(View.VISIBLE);

            titleShop.setText(item.getName());
            if (item.getType().equals("2")) {//商家
                iconShop.setBackground(parent.getContext().getResources().getDrawable(R.drawable.icon_k3_fuwu));
                shopService.setVisibility(View.VISIBLE);
                shopOther.setVisibility(View.GONE);
                // The stars use half of the assessment, e.g. 8 gives 4 stars while the text reads
                // "8分".
                ratingBar.setRating(item.getOverallassessment() / 2);
                markService.setText((int) item.getOverallassessment() + "分");
            } else {
                iconShop.setBackground(parent.getContext().getResources().getDrawable(R.drawable.icon_k3_shangc));
                shopService.setVisibility(View.GONE);
                shopOther.setVisibility(View.VISIBLE);
                markOther.setText((int) item.getCredit()+"");
            }
        }
        // Recycled rows never show the selection mark in this adapter.
        check.setVisibility(View.GONE);
        return convertView;
    }
}
