/*
 * Shows a promotion block made of a header logo, a first product card, a two-row RecyclerView, an
 * optional second card and a look-more link. setData assigns list items by position: item 0 goes
 * to the first card, items 1 and 2 go to the adapter, and item 3 goes to the second card. Items
 * after index 3 are never shown. The bean is kept so the look-more click can read its link. The
 * whole block is hidden when the bean, its list or its logo is missing.
 */
package com.dormelia.home.module;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;

import com.bumptech.glide.Glide;
import com.idroid.utils.RouteManager;
import com.idroid.widget.RecyclerViewDivider;
import com.dormelia.home.adapter.HomePromoteAdapter;
import com.dormelia.home.bean.HomePromoteBean;
import com.dormelia.service.R;

import java.util.ArrayList;
import java.util.List;

public class HomePromoteModule implements View.OnClickListener {

    private Context mContext;
    private View mRootView;

    private View mContentLayout;
    private ImageView mIvTitle;

    private LinearLayout mLlContent;
    private ImageView mProductPicture;
    private TextView mProductTitle;
    private TextView mCurrentprice;
    private TextView mMarketprice;
    private HomePromoteAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private HomePromoteBean mHomePromoteBean;
    private LinearLayout mLlContent2;
    private ImageView mProductPicture2;
    private TextView mProductTitle2;
    private TextView mCurrentprice2;
    private TextView mMarketprice2;
    private TextView mLookmore;

    public HomePromoteModule(Context ctx, View view) {
        this.mContext = ctx;
        this.mRootView = view;
        initView();
    }

    private void initView() {
        mContentLayout = mRootView.findViewById(R.id.ll_promotecontent);
        mLlContent = (LinearLayout) mRootView.findViewById(R.id.ll_content);
        mIvTitle = (ImageView) mRootView.findViewById(R.id.iv_promotetitle);
        mProductPicture = (ImageView) mRootView.findViewById(R.id.iv_product_picture);
        mProductTitle = (TextView) mRootView.findViewById(R.id.tv_product_title);
        mCurrentprice = (TextView) mRootView.findViewById(R.id.tv_currentprice);
        mMarketprice = (TextView) mRootView.findViewById(R.id.tv_marketprice);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.rv_promote);

        mLlContent2 = (LinearLayout) mRootView.findViewById(R.id.ll_content2);
        mProductPicture2 = (ImageView) mRootView.findViewById(R.id.iv_product_picture2);
        mProductTitle2 = (TextView) mRootView.findViewById(R.id.tv_product_title2);
        mCurrentprice2 = (TextView) mRootView.findViewById(R.id.tv_currentprice2);
        mMarketprice2 = (TextView) mRootView.findViewById(R.id.tv_marketprice2);
        mLookmore = (TextView) mRootView.findViewById(R.id.tv_lookmore);
        mLookmore.setOnClickListener(this);

        // The layout manager, divider and adapter are set up once; setData only refills the
        // adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(LinearLayoutManager.VERTICAL, mContext.getResources().getColor(com.idroid.R.color.Splitline)));
        mRecyclerView.setAdapter(mAdapter = new HomePromoteAdapter(mContext));
    }

    public void setData(HomePromoteBean bean) {
        // On this early return mHomePromoteBean keeps whatever an earlier successful call stored.
        if (bean == null || ListUtils.isEmpty(bean.getList()) || TextUtils.isEmpty(bean.getLogo())) {
            mContentLayout.setVisibility(View.GONE);
            return;
        }
        this.mHomePromoteBean = bean;
        mContentLayout.setVisibility(View.VISIBLE);

        // The check above guarantees at least one item, so index 0 exists.
        fillData(bean.getList().get(0));
        // The second card needs at least four items. It is hidden when there are fewer.
        if (bean.getList().size() > 3) {
            // With 4 items, item 3 fills the second card. With exactly 3 items, the second card is
            // hidden while items 1 and 2 still go to the list.
            fillData2(bean.getList().get(3));
        } else {
            mLlContent2.setVisibility(View.GONE);
        }

        // With fewer than three items the list adapter is cleared.
        if (bean.getList().size() >= 3) {
            HomePromoteBean.PromoteBean mPromoteBean3 = bean.getList().get(1);
            HomePromoteBean.PromoteBean mPromoteBean4 = bean.getList().get(2);
            List<HomePromoteBean.PromoteBean> tempList = new ArrayList<>();
            tempList.add(mPromoteBean3);
            tempList.add(mPromoteBean4);
            // Clearing before adding keeps repeated setData calls from stacking rows in the
            // adapter.
            mAdapter.clearData();
            mAdapter.addData(tempList);
        } else {
            // With 1 or 2 items, the list is empty, so with 2 items item 1 is not shown anywhere.
            mAdapter.clearData();
        }
        Glide.with(mContext)
                .load(bean.getLogo())
                .into(mIvTitle);
    }

    /**
     * Unlike fillData, this method sets its card visible, because setData may have hidden it on an
     * earlier call with fewer items.
     */
    private void fillData2(final HomePromoteBean.PromoteBean bean) {
        Glide.with(mContext)
                .load(bean.getImage())
                .into(mProductPicture2);
        mProductTitle2.setText(bean.getName());
        mCurrentprice2.setText("¥" + bean.getPrice());
        mMarketprice2.setText("¥" + bean.getMarketPrice());
        // setFlags replaces every paint flag with strike-through alone, so anti-aliasing is
        // switched back on right after.
        mMarketprice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  //中划线
        mMarketprice2.getPaint().setAntiAlias(true);
        mLlContent2.setVisibility(View.VISIBLE);
        // Each call sets a new listener that captures the current bean and replaces the previous
        // listener.
        mLlContent2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteManager.startActivity(mContext, bean.getToAction());
            }
        });
    }

    private void fillData(final HomePromoteBean.PromoteBean bean) {
        Glide.with(mContext)
                .load(bean.getImage())
                .into(mProductPicture);
        mProductTitle.setText(bean.getName());
        mCurrentprice.setText("¥" + bean.getPrice());
        mMarketprice.setText("¥" + bean.getMarketPrice());
        mMarketprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  //中划线
        mMarketprice.getPaint().setAntiAlias(true);
        mLlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteManager.startActivity(mContext, bean.getToAction());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_lookmore:
                // mHomePromoteBean is null until a setData call has passed its checks.
                RouteManager.startActivity(mContext, mHomePromoteBean.getMoreLinkToAction());
                break;
        }
    }
}
