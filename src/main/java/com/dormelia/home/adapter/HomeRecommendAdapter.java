/*
 * Displays recommended shops, each with a name, a star score, a formatted distance, a rating bar,
 * an optional tag badge and a picture. Tapping a row opens one of two detail screens depending on
 * the seller type, and the phone icon opens the dialer with the shop's number. Unlike the other
 * adapters here, addData replaces the content: it clears the list before adding the new shops.
 * clearData on its own empties the list without notifying the view.
 */
package com.dormelia.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dormelia.activity.shopping.ShoppingMessageMain;
import com.dormelia.home.bean.HomeRecommendBean;
import com.dormelia.module.service.MerchantDetailActivity;
import com.dormelia.service.R;
import com.dormelia.uiti.FinalUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：主页推荐Adapter
 */
public class HomeRecommendAdapter extends RecyclerView.Adapter {
    private ArrayList<HomeRecommendBean.ListBean.ShopBean> mDatas = new ArrayList<>();
    /**
     * Scratch field overwritten on every bind, so after binding it holds the last bound shop; the
     * click handlers never read it because they capture local copies.
     */
    private HomeRecommendBean.ListBean.ShopBean mItemData;
    private Context mContext;

    public HomeRecommendAdapter(Context context) {
        mContext = context;
    }

    /**
     * There is no notifyDataSetChanged here, so a caller that only clears must notify itself, or
     * the view keeps drawing old rows against an empty list.
     */
    public void clearData() {
        mDatas.clear();
    }

    /**
     * Replaces the content rather than appending; a null list leaves the current shops and
     * mItemData untouched.
     */
    public void addData(List<HomeRecommendBean.ListBean.ShopBean> list) {
        if (mDatas != null && list != null) {
            clearData();
            mItemData = null;
            mDatas.addAll(list);
            notifyDataSetChanged();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_recommend, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        mItemData = mDatas.get(position);
        vh.tvTitle.setText(mItemData.getShopName());
        vh.tvScore.setText(mItemData.getStarsLevel() + "");
        vh.tvDistance.setText(FinalUtils.UtilsFormat.DistanceFormat(mItemData.getDistance()));
        vh.rbBar.setMax(5);
        // The rating is the star level halved on a 5-star bar, so a level of "8" shows 4.0 stars.
        // A non-numeric level makes parseFloat throw NumberFormatException.
        vh.rbBar.setRating((Float.parseFloat(mItemData.getStarsLevel()) / 2));

        // Tag 1 and tag 2 each select their own badge, and any other value hides it. Setting GONE
        // explicitly matters because a recycled holder would otherwise keep the previous shop's
        // badge.
        if (mItemData.getShopTag() == 1) {
            // 优先调配
            vh.ivLabel.setImageResource(R.drawable.preference);
            vh.ivLabel.setVisibility(View.VISIBLE);
        } else if (mItemData.getShopTag() == 2) {//特别安排
            vh.ivLabel.setImageResource(R.drawable.special_arrangement);
            vh.ivLabel.setVisibility(View.VISIBLE);
        } else {
            vh.ivLabel.setVisibility(View.GONE);
        }

        // These values are copied into finals so each listener uses this row's shop, even though
        // mItemData changes on the next bind.
        final String id = mItemData.getShopId();
        final String phone = mItemData.getMobilephone();
        final int sellerType = mItemData.getSellerType();
        Glide.with(mContext).load(mItemData.getPic()).placeholder(R.drawable.service_graph).into(vh.ivImg);
        vh.mLlScore.setVisibility(View.VISIBLE);
        vh.mLlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Seller type 5 opens MerchantDetailActivity with the extra key "id", and every
                // other type opens ShoppingMessageMain with "shopid"; the two targets read
                // different keys.
                if (sellerType == 5) {
                    Intent it = new Intent(mContext, MerchantDetailActivity.class);
                    it.putExtra("id", id);
                    mContext.startActivity(it);
                } else {

                    Intent it = new Intent(mContext, ShoppingMessageMain.class);
                    it.putExtra("shopid", id);
                    mContext.startActivity(it);
                }

            }
        });

        vh.ivTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLlItem;
        TextView tvTitle;
        TextView tvScore, tvDistance;
        RatingBar rbBar;
        ImageView ivImg;
        ImageView ivTel, ivLabel;
        LinearLayout mLlScore;

        public ViewHolder(View itemView) {
            super(itemView);
            mLlItem = (LinearLayout) itemView.findViewById(R.id.ll_recommed_item);
            mLlScore = (LinearLayout) itemView.findViewById(R.id.ll_score);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_recommend_title);
            tvScore = (TextView) itemView.findViewById(R.id.tv_score);
            tvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
            rbBar = (RatingBar) itemView.findViewById(R.id.rb_score);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_head);
            ivTel = (ImageView) itemView.findViewById(R.id.iv_tel);
            ivLabel = (ImageView) itemView.findViewById(R.id.iv_label);
        }
    }
}
