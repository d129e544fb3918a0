/*
 * Shows the seckill goods in a RecyclerView list. addData appends rows and clearData empties them,
 * and each one refreshes the whole list. On every bind, the row's CountdownView is stopped and its
 * end listener is removed. Then a new SeckillUtils for that row's view and position is given the
 * item and fills the row.
 */
package com.dormelia.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dormelia.home.bean.HomeSeckillBean;
import com.dormelia.home.seckill.CountdownView;
import com.dormelia.home.seckill.SeckillUtils;
import com.dormelia.service.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：首页秒杀列表 (置顶大图以外的秒杀商品)。 Each row is drawn by SeckillUtils, like the featured
 * item: picture, name, prices, stock and the countdown of its activity state.
 */
public class HomeSeckillAdapter extends RecyclerView.Adapter {
    private List<HomeSeckillBean.SeckillBean> mDatas = new ArrayList<>();
    private Context mContext;

    public HomeSeckillAdapter(Context ctx) {
        mContext = ctx;
    }

    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void addData(List<HomeSeckillBean.SeckillBean> list) {
        // A null list is ignored and changes nothing; an empty list still causes a full refresh.
        if (list != null) {
            mDatas.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_seckill, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        // A recycled row may still count down for the item it showed before.
        vh.countdownView.stop();
        // Removing the end listener keeps a callback bound to the row's previous item from firing
        // for the new one.
        vh.countdownView.setOnCountdownEndListener(null);

        // A new SeckillUtils is made on every bind, so none of its state carries over between
        // rows.
        SeckillUtils seckillUtils = new SeckillUtils(mContext, vh.rootView, position);
        seckillUtils.setBean(mDatas.get(position));
        seckillUtils.process();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        CountdownView countdownView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // The countdown view is looked up once here, so each bind can stop it without
            // searching the row again.
            countdownView = (CountdownView) itemView.findViewById(R.id.cv_countdownView);
        }
    }
}
