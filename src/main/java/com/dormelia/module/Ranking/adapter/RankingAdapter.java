/*
 * Binds a list of RankingEnty rows to item_ranking views for a list adapter. Each row shows the
 * rank, shop name, count and cover image, colours the rank badge by its place and labels the count
 * by the current type. A tap on a row opens a detail screen for its member. updateListView swaps
 * in a new list and type and redraws.
 */
package com.dormelia.module.Ranking.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;

import com.bumptech.glide.Glide;
import com.dormelia.activity.shopping.ShoppingMessageMain;
import com.dormelia.entity.RankingEnty;
import com.dormelia.module.service.MerchantDetailActivity;
import com.dormelia.service.R;

import java.util.ArrayList;

public class RankingAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Replaced by reference in the constructor and in updateListView, so later changes to the
     * caller's list show here after a redraw.
     */
    private ArrayList<RankingEnty> mRankingList = new ArrayList<>();
    ViewHolder holder;
    /**
     * A value of 0 selects the first count label, and any other value selects the second.
     */
    private int mCurrentType;

    public RankingAdapter(Context ctx, ArrayList<RankingEnty> list, int currentType) {
        this.mContext = ctx;
        this.mRankingList = list;
        this.mCurrentType = currentType;
    }

    @Override
    public int getCount() {
        return mRankingList.size();
    }

    @Override
    public Object getItem(int position) {
        return mRankingList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow items across data changes.
        return position;
    }

    public void updateListView(ArrayList<RankingEnty> list, int currentType) {
        this.mRankingList = list;
        this.mCurrentType = currentType;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Rows are inflated once and then recycled, with their child views cached in a ViewHolder
        // stored as the view's tag.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_ranking, null);
            holder.tvIndex = (TextView) view.findViewById(R.id.tv_index);
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            holder.tvCount = (TextView) view.findViewById(R.id.tv_count);
            holder.ivImage = (ImageView) view.findViewById(R.id.iv_image);
            holder.llItem = (LinearLayout) view.findViewById(R.id.ll_item);
            holder.tvType = (TextView) view.findViewById(R.id.tv_type);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Ranks are compared as strings. "1", "2" and "3" get red, orange and yellow badges, and
        // every other value, such as "4" or "01", gets gray. The value must not be null, since
        // equals is called on it.
        if (mRankingList.get(position).getRankingNum().equals("1")) {
            holder.tvIndex.setBackgroundResource(R.drawable.round_red_bg);
        } else if (mRankingList.get(position).getRankingNum().equals("2")) {
            holder.tvIndex.setBackgroundResource(R.drawable.round_orange_bg);
        } else if (mRankingList.get(position).getRankingNum().equals("3")) {
            holder.tvIndex.setBackgroundResource(R.drawable.round_yellow_bg);
        } else {
            holder.tvIndex.setBackgroundResource(R.drawable.round_gray_bg);
        }
        holder.tvIndex.setText(mRankingList.get(position).getRankingNum());
        holder.tvName.setText(mRankingList.get(position).getShopName());
        holder.tvCount.setText(mRankingList.get(position).getCount());
        Glide.with(mContext)
                .load(mRankingList.get(position).getCover())
                .placeholder(R.drawable.shop_store_images)
                .into(holder.ivImage);

        // A fresh listener is set on each bind, so a recycled row opens the item at its current
        // position.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ListUtils.isEmpty(mRankingList)) return;
                    Intent intent = new Intent();
                    // Role "5" opens MerchantDetailActivity with the member id under "id"; any
                    // other role opens ShoppingMessageMain with the same id under "shopid".
                    if (mRankingList.get(position).getMemberRole().equals("5")){
                        intent.setClass(mContext, MerchantDetailActivity.class);
                        intent.putExtra("id".toLowerCase(), mRankingList.get(position).getMemberId());
                    }else {
                        intent.setClass(mContext, ShoppingMessageMain.class);
                        intent.putExtra("shopid".toLowerCase(), mRankingList.get(position).getMemberId());
                    }
                    mContext.startActivity(intent);
            }
        });

        // Set on every bind, because a recycled row may still hold the label from an earlier type.
        if (mCurrentType == 0) {
            holder.tvType.setText("采纳数");
        } else {
            holder.tvType.setText("解答数");
        }

        return view;
    }

    private static class ViewHolder {
        TextView tvIndex;
        TextView tvName;
        TextView tvCount;
        ImageView ivImage;
        LinearLayout llItem;
        TextView tvType;
    }

}
