/*
 * Home menu columns. addData replaces the held list, and getItemCount shows at most five entries.
 * Each bound cell shows a title, an optional remark and an icon loaded through Glide. Tapping the
 * icon, unless it counts as a fast double click, routes to the entry's target and logs an
 * analytics event for its one-based position.
 */
package com.dormelia.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dormelia.home.bean.HomeMenuModel;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;
import com.dormelia.utils.RouteUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeColumnAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Starts empty and is never reassigned, so the null checks on it below always pass.
     */
    private List<HomeMenuModel.MenuModel> mDatas = new ArrayList<>();

    public HomeColumnAdapter(Context con) {
        this.mContext = con;
    }

    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void addData(List<HomeMenuModel.MenuModel> datas) {
        // Clearing first makes addData a replace, not an append; a null argument leaves the
        // adapter empty.
        clearData();
        if (mDatas != null && datas != null) {
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout_ attributes on the item root have no parent to
        // apply to.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_column, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder vh = (ViewHolder) holder;
        final HomeMenuModel.MenuModel itemData = mDatas.get(position);
        vh.tvTitle.setText(itemData.getTitle());
        // Holders are reused, so the remark must be hidden explicitly when empty; otherwise a
        // previous row's remark would stay visible.
        if (!TextUtils.isEmpty(itemData.getRemark())) {
            vh.tvTip.setText(itemData.getRemark());
            vh.tvTip.setVisibility(View.VISIBLE);
        } else {
            vh.tvTip.setVisibility(View.GONE);
        }
        // DiskCacheStrategy.ALL keeps both the source image and the resized result on disk.
        Glide.with(mContext).load(itemData.getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(vh.ivIcon);
        vh.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that KuUtils.isFastDoubleClick flags are dropped, so neither routing nor
                // logging runs for them.
                if (!KuUtils.isFastDoubleClick()) {
                    RouteUtil.startActivity(mContext, itemData);
                    // The adapter position is zero-based and clkUM expects 1 to 8; since at most
                    // five items are shown, only funnel_Menu1 to funnel_Menu5 are reached from
                    // here.
                    clkUM(position + 1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        // Caps the count at five: 8 entries give 5, and 3 entries give 3.
        if (mDatas.size() >= 5) {
            itemCount = 5;
        } else if (mDatas.size() < 5) {
            itemCount = mDatas.size();
        }
        if (mDatas == null) {
            itemCount = 0;
        }
        return itemCount;
    }

    /**
     * 点击HomeMenu中点击的位置，做个统计，统计位置1到8
     */
    private void clkUM(int poisition) {
        // Position arrives one-based (adapter position + 1); 1 to 8 map to funnel_Menu1 to
        // funnel_Menu8, any other value, including 0, logs nothing.
        if (poisition == 1) {
            MobclickAgent.onEvent(mContext, "funnel_Menu1");
        } else if (poisition == 2) {
            MobclickAgent.onEvent(mContext, "funnel_Menu2");
        } else if (poisition == 3) {
            MobclickAgent.onEvent(mContext, "funnel_Menu3");
        } else if (poisition == 4) {
            MobclickAgent.onEvent(mContext, "funnel_Menu4");
        } else if (poisition == 5) {
            MobclickAgent.onEvent(mContext, "funnel_Menu5");
        } else if (poisition == 6) {
            MobclickAgent.onEvent(mContext, "funnel_Menu6");
        } else if (poisition == 7) {
            MobclickAgent.onEvent(mContext, "funnel_Menu7");
        } else if (poisition == 8) {
            MobclickAgent.onEvent(mContext, "funnel_Menu8");
        }

    }

    /**
     * Caches the title, tip and icon views so binding does not search the item layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvTip;
        ImageView ivIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_column_title);
            tvTip = (TextView) itemView.findViewById(R.id.tv_column_tip);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_column_icon);
        }
    }
}
