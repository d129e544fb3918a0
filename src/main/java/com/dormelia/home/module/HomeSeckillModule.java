/*
 * Fills the flash-sale section of the home screen. An empty or null bean hides the section.
 * Otherwise it loads the title logo, hands the item with position 0 to SeckillUtils for the large
 * top display, and puts the rest into the list adapter, replacing its previous contents. Each call
 * builds a new SeckillUtils on the same root view.
 */
package com.dormelia.home.module;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.trinea.android.common.util.ListUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.idroid.widget.RecyclerViewDivider;
import com.dormelia.home.adapter.HomeSeckillAdapter;
import com.dormelia.home.bean.HomeSeckillBean;
import com.dormelia.home.seckill.SeckillUtils;
import com.dormelia.service.R;

import java.util.ArrayList;
import java.util.List;

public class HomeSeckillModule {
    private RecyclerView mRecyclerView;
    private Context mContext;
    private View mRootView;
    private HomeSeckillAdapter mAdapter;
    private ImageView mIvTitle;
    /**
     * The featured item drawn at the top, chosen again on every setData.
     */
    private HomeSeckillBean.SeckillBean mSeckillBean;
    private View mContentLayout;

    public HomeSeckillModule(Context ctx, View rootView) {
        mContext = ctx;
        mRootView = rootView;
        initView();
    }

    private void initView() {
        mContentLayout = mRootView.findViewById(R.id.layout_content);

        mIvTitle = (ImageView) mRootView.findViewById(R.id.iv_title);

        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.rv_seckill);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(1, mContext.getResources().getColor(com.idroid.R.color.Splitline)));
        mAdapter = new HomeSeckillAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setData(HomeSeckillBean bean) {

        if (bean == null || ListUtils.isEmpty(bean.getList())) {
            mContentLayout.setVisibility(View.GONE);
            return;
        }
        List<HomeSeckillBean.SeckillBean> tempList = new ArrayList<>();

        mContentLayout.setVisibility(View.VISIBLE);

        Glide.with(mContext).load(bean.getLogo()).placeholder(R.drawable.title_selllots).diskCacheStrategy(DiskCacheStrategy.ALL).into(mIvTitle);

        // Defaults to the first item so something is featured even when no item has position 0.
        // With positions [2, 1], the first item is featured and still appears in the list. With
        // [2, 0, 1], the second item is featured and the list gets the other two.
        mSeckillBean = bean.getList().get(0);

        for (HomeSeckillBean.SeckillBean b : bean.getList()) {
            // When several items have position 0, the last one wins and the earlier ones appear in
            // neither place.
            if (b.getPosition() == 0) {
                mSeckillBean = b;
            } else {
                tempList.add(b);
            }
        }


        // 处理顶部大图秒杀信息
        SeckillUtils seckillUtils = new SeckillUtils(mContext, mRootView, 0);
        seckillUtils.setBean(mSeckillBean);
        seckillUtils.process();

        // Clearing before adding makes each call replace the list instead of appending to it.
        mAdapter.clearData();
        mAdapter.addData(tempList);
    }
}
