/*
 * Shows a list of shops in a RecyclerView. Each row has a cover image, name, address, formatted
 * distance and an optional rating, plus a phone icon that opens the dialer and a row tap that
 * starts a route. Callers fill the adapter with setData to replace rows or addData to append them,
 * and clearData empties it. Each of these redraws the whole list. onCreateViewHolder inflates
 * item_vip_shop, the nested ViewHolder caches that row's child views, and onBindViewHolder fills
 * them from the item at that position.
 */
package com.dormelia.module.coupon.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;

import com.bumptech.glide.Glide;
import com.idroid.utils.NoDoubleClickListener;
import com.idroid.utils.RouteManager;
import com.dormelia.module.coupon.bean.CouponShopBean;
import com.dormelia.service.R;
import com.dormelia.uiti.FinalUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponShopAdapter extends RecyclerView.Adapter {

    /**
     * The adapter owns this list: setData and addData copy the caller's elements into it with
     * addAll, so it never shares the caller's list object.
     */
    private List<CouponShopBean.ChildCouponShopBean> mDatas = new ArrayList<>();
    private Context mContext;

    public CouponShopAdapter(Context context) {
        mContext = context;
    }

    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * 设置数据
     *
     * @param datas 数据
     */
    public void setData(List<CouponShopBean.ChildCouponShopBean> datas) {
        // A null or empty list is ignored and leaves the current rows in place, so setData cannot
        // blank the list; clearData does that.
        if (!ListUtils.isEmpty(datas)) {
            mDatas.clear();
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * 添数据
     *
     * @param datas 数据
     */
    public void addData(List<CouponShopBean.ChildCouponShopBean> datas) {
        // Appends after the existing rows; a null or empty list changes nothing and triggers no
        // redraw.
        if (!ListUtils.isEmpty(datas)) {
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_vip_shop, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        holder.setIsRecyclable(true);
        // Held in a final local so the click listeners created below capture the item for this
        // bind, not whatever the holder shows after it is reused.
        final CouponShopBean.ChildCouponShopBean itemData = mDatas.get(position);
        Glide.with(mContext).load(itemData.getCover()).into(vh.ivShopHead);
        vh.tvShopName.setText(itemData.getName());
        vh.tvShopAddress.setText(itemData.getAddress());
        vh.tvShopDistance.setText(FinalUtils.UtilsFormat.DistanceFormat(itemData.getDistance()));
        Glide.with(mContext).load(itemData.getCover())
                .placeholder(R.drawable.ic_default_rect)
                .error(R.drawable.ic_default_rect)
                .into(vh.ivShopHead);
        // A negative assessment hides both the number and the stars. Zero or above shows both,
        // with the stars' progress truncated by the cast: a fractional 4.5 prints as 4.5 but sets
        // progress 4. Both branches set visibility because holders are reused, and a row hidden
        // earlier would otherwise stay hidden.
        if (itemData.getOverallAssessment() >= 0) {
            vh.tvShopMark.setText(String.valueOf(itemData.getOverallAssessment()));
            vh.rvShopMark.setProgress((int) itemData.getOverallAssessment());
            vh.tvShopMark.setVisibility(View.VISIBLE);
            vh.rvShopMark.setVisibility(View.VISIBLE);
        } else {
            vh.tvShopMark.setVisibility(View.GONE);
            vh.rvShopMark.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind so that a reused holder dials and routes for its
        // current item.
        vh.ivShopMobile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 服务电话号码
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + itemData.getMobilephone()));
                // ACTION_DIAL only fills in the number in the dialer and places no call. NEW_TASK
                // is needed whenever mContext is not an Activity, since starting an activity from
                // such a context requires it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        vh.rootView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                RouteManager.startActivity(mContext, itemData.getToAction());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, although mDatas is created at construction and only ever
        // cleared or added to.
        return ListUtils.isEmpty(mDatas) ? 0 : mDatas.size();
    }

    /**
     * 列表数据适配
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        ImageView ivShopHead;
        TextView tvShopName;
        TextView tvShopAddress;
        TextView tvShopDistance;
        TextView tvShopMark;
        RatingBar rvShopMark;
        ImageView ivShopMobile;

        /**
         * Finds each child view once per inflated row, so binding the row again never repeats
         * findViewById.
         */
        public ViewHolder(View convertView) {
            super(convertView);
            rootView = convertView;
            ivShopHead = (ImageView) convertView.findViewById(R.id.iv_shop_head);
            ivShopMobile = (ImageView) convertView.findViewById(R.id.iv_service_tel);
            tvShopName = (TextView) convertView.findViewById(R.id.item_vip_shop_name);
            rvShopMark = (RatingBar) convertView.findViewById(R.id.item_vip_shop_rating);
            tvShopMark = (TextView) convertView.findViewById(R.id.item_vip_shop_mark);
            tvShopDistance = (TextView) convertView.findViewById(R.id.item_vip_shop_distance);
            tvShopAddress = (TextView) convertView.findViewById(R.id.item_vip_shop_address);
        }

    }
}
