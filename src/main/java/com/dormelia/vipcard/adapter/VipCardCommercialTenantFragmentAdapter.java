/*
 * Fills a ListView with merchants from the list inside a ResponseServiceListPojo. Every count,
 * item and click reads pojo.getList() at the moment it runs, so the pojo and its list must be
 * non-null, since getCount does not check. getView reuses a Holder and shows name, rating, cover,
 * distance and address, plus a level logo and a member badge. It also wires a phone button that
 * opens the dialer and a row click that opens MerchantDetailActivity.
 */
package com.dormelia.vipcard.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.idroid.widget.Toaster;
import com.dormelia.module.service.MerchantDetailActivity;
import com.dormelia.module.service.pojo.ListBean;
import com.dormelia.module.service.pojo.ResponseServiceListPojo;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;

public class VipCardCommercialTenantFragmentAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater inflater;
    ResponseServiceListPojo pojo;

    public VipCardCommercialTenantFragmentAdapter(Context context, ResponseServiceListPojo vipWashCardModelsList) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        pojo = vipWashCardModelsList;
    }


    @Override
    public int getCount() {
        return pojo.getList().size();
    }

    @Override
    public Object getItem(int position) {
        return pojo.getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_vip_shop, null);
            Holder holder = new Holder();
            holder.service_img = (ImageView) view.findViewById(R.id.iv_shop_head);
            holder.iv_service_tel = (ImageView) view.findViewById(R.id.iv_service_tel);
            holder.service_logo = (ImageView) view.findViewById(R.id.service_logo);
            holder.ivStore = (ImageView) view.findViewById(R.id.iv_store);
            holder.name1 = (TextView) view.findViewById(R.id.item_vip_shop_name);
            holder.name2 = (RatingBar) view.findViewById(R.id.item_vip_shop_rating);
            holder.name3 = (TextView) view.findViewById(R.id.item_vip_shop_mark);
            holder.item_vip_shop_distance = (TextView) view.findViewById(R.id.item_vip_shop_distance);
            holder.name5 = (TextView) view.findViewById(R.id.item_vip_shop_address);
            view.setTag(holder);
        }
        Holder holder = (Holder) view.getTag();
        holder.name1.setText(pojo.getList().get(position).getName());
        float num = Float.valueOf(pojo.getList().get(position).getOverallAssessment());
        // A score of 0 shows zero stars and fixed placeholder text instead of the number. Other
        // scores are halved for the five-star bar, so "7.6" gives 3.8 stars.
        if (num != 0) {
            holder.name2.setRating(num / 2);
            holder.name3.setText(pojo.getList().get(position).getOverallAssessment());
        } else {
            holder.name2.setRating(0);
            holder.name3.setText("暂无评价");
        }

        Glide.with(mContext).load(pojo.getList().get(position).getCover()).into(holder.service_img);
        // At 1000 or more the distance is divided into km before format2String, so 1500 is shown
        // from 1.5. Below that it is truncated to whole metres, so 356.8 shows "356m".
        double dis = Double.valueOf(pojo.getList().get(position).getDistance());
        if (dis >= 1000) {
            holder.item_vip_shop_distance.setText((KuUtils.format2String(dis / 1000)) + "km");
        } else {
            holder.item_vip_shop_distance.setText(Double.valueOf(pojo.getList().get(position).getDistance()).intValue() + "m");
        }

        holder.name5.setText(pojo.getList().get(position).getAddress());
        // Only merchants with merchantLevel exactly 8 show the logo. Every other level hides it,
        // which also resets reused views.
        if(pojo.getList().get(position).getMerchantLevel() ==8) {
            holder.service_logo.setVisibility(View.VISIBLE);
            holder.service_logo.setBackgroundResource(R.drawable.icon_vipshop_item_vip);
        } else {
            holder.service_logo.setVisibility(View.GONE);
        }
        if(pojo.getList().get(position).isIsMemberMerchant() ==1) {
            holder.ivStore.setVisibility(View.VISIBLE);
        }else {
            holder.ivStore.setVisibility(View.GONE);
        }


        holder.iv_service_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If both numbers are empty, a toast is shown. Otherwise telephone is used before
                // mobilephone. ACTION_DIAL only opens the dialer with the number filled in and
                // does not place the call.
                if (TextUtils.isEmpty(pojo.getList().get(position).getTelephone()) && TextUtils.isEmpty(pojo.getList().get(position).getMobilephone())) {
                    Toaster.show(parent.getContext(), "暂无该商家联系电话，请反馈给客服");
                } else if (!TextUtils.isEmpty(pojo.getList().get(position).getTelephone())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + pojo.getList().get(position).getTelephone()));
                    parent.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + pojo.getList().get(position).getMobilephone()));
                    parent.getContext().startActivity(intent);
                }
            }
        });
        // The whole row opens the merchant detail screen with the pid under "id", the same extra
        // key ExclusiveMerchantAdapter uses.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MerchantDetailActivity.class);
                intent.putExtra("id", pojo.getList().get(position).getPid());
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * name1, name2, name3 and name5 hold the merchant name, rating bar, score text and address, as
     * assigned in getView.
     */
    public static class Holder {
        ImageView service_img;
        ImageView iv_service_tel;
        ImageView service_logo;
        ImageView ivStore;
        TextView name1;
        RatingBar name2;
        TextView name3;
        TextView item_vip_shop_distance;
        TextView name5;
    }
}
