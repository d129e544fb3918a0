/*
 * Selectable version of the favourites list. It uses the same layout and the same service and shop
 * branching as CollectAdapter. Views are cached in a ViewHolder kept in each row's tag, and
 * backgrounds go through VerUtils.setBackgroundOfVersion. The check mark is always shown, and its
 * image follows each item's isSelect flag, so selection state lives on the items rather than in
 * the adapter.
 */
package com.dormelia.module.favorite.adapter;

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
import com.idroid.utils.VerUtils;
import com.dormelia.databack.pojo.MyCenterCollectPojo;
import com.dormelia.service.R;

import java.util.List;

public class CollectDeleteAdapter extends BaseAdapter {
    private List<MyCenterCollectPojo> list;
    private int type;

    public CollectDeleteAdapter(List<MyCenterCollectPojo> list, int type) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Finds each child view once per inflated row; reused rows get the holder back from the
        // tag. This relies on every convertView coming from this adapter.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_collect_mycenter, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MyCenterCollectPojo item = list.get(position);
        if (type == 1) {//服务
            Drawable drawable;
            // The badge drawable is chosen up front but applied only to delisted items (isIsxj).
            // getType must be non-null.
            if (item.getType().equals("2")) {
                drawable = parent.getContext().getResources().getDrawable(R.drawable.ic_k3_collect_guoqi);
            } else drawable = parent.getContext().getResources().getDrawable(R.drawable.ic_k3_collect_xiajia);

            Glide.with(parent.getContext()).load(item.getPic()).into(viewHolder.iconService);
            viewHolder.serviceRelative.setVisibility(View.VISIBLE);
            viewHolder.shopRelative.setVisibility(View.GONE);

            viewHolder.titleService.setText(item.getName());
            viewHolder.praiseRed.setText("¥" + item.getPrices());
            // With no market price, the grey line is hidden. Otherwise flags are reset to
            // strike-through plus anti-aliasing, because setFlags replaces all flags.
            if (item.getMarkprice() == null) {
                viewHolder.praiseGrey.setVisibility(View.GONE);
            } else {
                viewHolder.praiseGrey.setVisibility(View.VISIBLE);
                viewHolder.praiseGrey.setText("¥" + item.getMarkprice());
                viewHolder.praiseGrey.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            // The badge is not cached in the holder, so it is found again on every bind.
            if (item.isIsxj()) {
                convertView.findViewById(R.id.collect_xiajia).setVisibility(View.VISIBLE);
                VerUtils.setBackgroundOfVersion(convertView.findViewById(R.id.collect_xiajia), drawable);
            } else {
                convertView.findViewById(R.id.collect_xiajia).setVisibility(View.GONE);
            }
        } else {
            viewHolder.serviceRelative.setVisibility(View.GONE);
            viewHolder.shopRelative.setVisibility(View.VISIBLE);

            viewHolder.titleShop.setText(item.getName());
            if (item.getType().equals("2")) {//商家
                VerUtils.setBackgroundOfVersion(viewHolder.iconShop, parent.getContext().getResources().getDrawable(R.drawable.icon_k3_fuwu));
                viewHolder.shopService.setVisibility(View.VISIBLE);
                viewHolder.shopOther.setVisibility(View.GONE);
                // The rating is half the assessment, so an assessment of 8 shows 4 stars and "8分".
                viewHolder.ratingBar.setRating(item.getOverallassessment() / 2);
                viewHolder.markService.setText((int) item.getOverallassessment() + "分");
            } else {
                VerUtils.setBackgroundOfVersion(viewHolder.iconShop, parent.getContext().getResources().getDrawable(R.drawable.icon_k3_shangc));
                viewHolder.shopService.setVisibility(View.GONE);
                viewHolder.shopOther.setVisibility(View.VISIBLE);
                viewHolder.markOther.setText((int) item.getCredit()+"");
            }
        }
        // Both states are set on each bind, so a recycled row never keeps the mark of the item it
        // showed before.
        viewHolder.check.setVisibility(View.VISIBLE);
        if (item.isSelect()) {
            VerUtils.setBackgroundOfVersion(viewHolder.check, parent.getContext().getResources().getDrawable(R.drawable.checked_org));
        } else {
            VerUtils.setBackgroundOfVersion(viewHolder.check, parent.getContext().getResources().getDrawable(R.drawable.checked_un));
        }
        return convertView;
    }

    /**
     * Holds the row's child views so that getView skips repeated lookups. Fields are filled once,
     * in the constructor.
     */
    class ViewHolder {
        public ImageView iconService;
        public ImageView iconShop;
        public TextView titleService;
        public TextView praiseRed;
        public TextView praiseGrey;
        public TextView titleShop;
        public RatingBar ratingBar;
        public TextView markService;
        public TextView markOther;
        public TextView numberOther;
        public LinearLayout shopService;
        public LinearLayout shopOther;

        public RelativeLayout shopRelative;
        public RelativeLayout serviceRelative;

        public ImageView check;

        /**
         * Looks up the same ids that CollectAdapter reads through DroidHolder, plus
         * shopOther_percentNumber.
         */
        public ViewHolder(View convertView) {
            iconService = (ImageView) convertView.findViewById(R.id.shop_ImageView);
            titleService = (TextView) convertView.findViewById(R.id.title_textView);
            praiseRed = (TextView) convertView.findViewById(R.id.red_textView);

            iconShop = (ImageView) convertView.findViewById(R.id.shop_ImageView1);
            praiseGrey = (TextView) convertView.findViewById(R.id.grey_textView);
            titleShop = (TextView) convertView.findViewById(R.id.shopcollect_name);
            ratingBar = (RatingBar) convertView.findViewById(R.id.shopService_rating);
            markService = (TextView) convertView.findViewById(R.id.shopService_mark);
            markOther = (TextView) convertView.findViewById(R.id.shopOther_mark);
            numberOther = (TextView) convertView.findViewById(R.id.shopOther_percentNumber);
            shopService = (LinearLayout) convertView.findViewById(R.id.shopService);
            shopOther = (LinearLayout) convertView.findViewById(R.id.shopOther);

            shopRelative = (RelativeLayout) convertView.findViewById(R.id.shopcollect_relative);
            serviceRelative = (RelativeLayout) convertView.findViewById(R.id.servicecollect_relative);

            check = (ImageView) convertView.findViewById(R.id.collect_mycenter_check);
        }

    }
}
