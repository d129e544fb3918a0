/*
 * Fills a home-screen section, found inside a given root view, with a title image and a vertical
 * list of rows. The constructor binds the three views and attaches one adapter. Each later setData
 * call shows the section, loads the logo into the title image and replaces the adapter's rows with
 * the bean's list.
 */
package com.dormelia.home.module;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dormelia.home.adapter.HomeSelllotsAdapter;
import com.dormelia.home.bean.HomeSelllotsBean;
import com.dormelia.service.R;

public class HomeSelllotsModule {
    /**
     * Must be an Activity, because setData casts it to one to check whether the screen is closing.
     */
    private Context mContext;
    private View mRootView;
    //优品汇
    private RecyclerView mRecyclerView;
    private HomeSelllotsAdapter mAdapter;

    private ImageView mIvTitle;

    private LinearLayout mLlSelllots;

    public HomeSelllotsModule(Context ctx, View rootView) {
        this.mContext = ctx;
        this.mRootView = rootView;
        initView();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.rv_selllots);
        mIvTitle = (ImageView) mRootView.findViewById(R.id.iv_selllots_title);
        mLlSelllots = (LinearLayout) mRootView.findViewById(R.id.ll_selllots);

        //优品汇
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off, so the list does not pass its scroll events to an
        // enclosing nested-scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new HomeSelllotsAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setData(HomeSelllotsBean bean) {
        if (((Activity) mContext).isFinishing()) return;
        // With no bean or an empty logo the method returns before the visibility change, so the
        // section keeps whatever visibility it already had.
        if (bean == null || TextUtils.isEmpty(bean.getLogo())) return;

        mLlSelllots.setVisibility(View.VISIBLE);

        Glide.with(mContext)
                .load(bean.getLogo())
                .placeholder(R.drawable.title_selllots)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mIvTitle);

        // Clearing first makes each call replace the rows rather than append to them.
        mAdapter.clearData();
        mAdapter.addData(bean.getList());
    }

}
