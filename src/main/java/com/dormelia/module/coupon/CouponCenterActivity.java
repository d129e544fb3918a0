/*
 * Coupon center with two tabs, shop and platform coupons, sharing one RecyclerView. Each tab has
 * its own adapter and page counter, and mTempAdapter with mRequestType marks the tab shown.
 * requestCoupon appends a page to the adapter of the type it was called with and advances that
 * tab's page. It is started on create (shop page 1), on scrolling to the last item, on the first
 * switch to an empty platform tab, and on pull-to-refresh. A single isRequesting flag allows only
 * one request at a time across both tabs.
 */
package com.dormelia.module.coupon;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.idroid.widget.RecyclerViewDivider;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.module.coupon.adapter.CouponAdapter;
import com.dormelia.module.coupon.bean.CouponBean;
import com.dormelia.service.R;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.List;

/**
 * @Description 优惠卷（领取优惠卷）
 */
public class CouponCenterActivity extends BasicActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.srv_view)
    SwipeRefreshLayout mSwipeRefreshView;
    @Bind(R.id.rv_red_package_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.rb_shop_package)
    RadioButton mRbShop;
    @Bind(R.id.rb_platform_package)
    RadioButton mRbPlayform;
    @Bind(R.id.tv_empty)
    TextView mTvEmpty ;

    private LinearLayoutManager mLayoutManager;
    /**
     * Written in onScrolled and read in onScrollStateChanged to detect that the last item is on
     * screen.
     */
    private int mLastVisibleItemIndex;
    private CouponAdapter mShopAdapter;
    private CouponAdapter mPlayformAdapter;
    /**
     * The adapter currently attached; switchCoupon, the scroll listener and processEmptyVisible
     * all read it.
     */
    private CouponAdapter mTempAdapter;

    /**
     * A request made while one is running is dropped, not queued, whichever tab it belongs to.
     */
    private boolean isRequesting = false;
    private static final int TYPE_SHOP = 0;
    private static final int TYPE_PLATFORM = 1;
    private int mRequestType = TYPE_SHOP;

    /**
     * Pages start at 1 and advance only on a non-empty response, so after an empty or failed page
     * the same index is asked for again.
     */
    private int mShopPageIndex = 1;
    private int mPlatformPageIndex = 1;
    private int mPageSize = 5 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);

        initTitle();
        initView();
        initListener();

        // Must follow initView, because the response is added to adapters created there.
        requestCoupon(mShopPageIndex,mRequestType);
        openHierarchyView();
    }

    private void initView() {
        mLayoutManager = new LinearLayoutManager(mBaseContext);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(40, Color.TRANSPARENT));

        mShopAdapter = new CouponAdapter(mBaseContext);
        mPlayformAdapter = new CouponAdapter(mBaseContext);

        // The shop tab starts selected, so the shown adapter matches the initial mRequestType of
        // TYPE_SHOP.
        mTempAdapter = mShopAdapter ;

        mRecyclerView.setAdapter(mTempAdapter);
    }

    private void initTitle() {
        TitleHolder mHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        mHolder.defineTitle("优惠券中心");
        mHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponCenterActivity.this.finish();
            }
        });
    }

    private void initListener() {
        mSwipeRefreshView.setColorSchemeColors(0xfffe8026);
        mSwipeRefreshView.setOnRefreshListener(this);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Example: with 5 items loaded and index 4 last visible, 4 + 1 == 5 when scrolling
                // stops, so the current tab's next page is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastVisibleItemIndex + 1 == mTempAdapter.getItemCount()) {
                    if (mRequestType == TYPE_SHOP) {
                        requestCoupon(mShopPageIndex,mRequestType);
                    }else{
                        requestCoupon(mPlatformPageIndex,mRequestType);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                mLastVisibleItemIndex = mLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @OnCheckedChanged({R.id.rb_shop_package, R.id.rb_platform_package})
    void switchCoupon(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.rb_shop_package) {
            if (isChecked) {
                mTempAdapter = mShopAdapter ;
                mRequestType = TYPE_SHOP;
            }
        } else if (buttonView.getId() == R.id.rb_platform_package) {
            if (isChecked) {
                mTempAdapter = mPlayformAdapter;
                mRequestType = TYPE_PLATFORM;

                // Only an empty platform tab loads here; if another request is running the call is
                // dropped, and the retry in onSuccess covers it.
                if(mPlayformAdapter.getItemCount() <=0)
                    requestCoupon(mPlatformPageIndex,mRequestType);
            }
        }

        mRecyclerView.setAdapter(mTempAdapter);
        processEmptyVisible();
    }

    /**
     * page and type are captured, so a response lands in the tab it was requested for even if the
     * user has switched tabs since.
     */
    private void requestCoupon(final int page,final int type) {

        if (isRequesting)
            return;
        isRequesting = true;

        mSwipeRefreshView.setRefreshing(true);

        Params param = new Params();
        param.add("pageIndex", page);
        param.add("PageSize", mPageSize);
        // The tab type is sent as a boolean: false for TYPE_SHOP, true for TYPE_PLATFORM.
        param.add("isPlatformCoupon", (type == TYPE_SHOP ? false : true));
        // The tag is "GET_COUPON_LIST_0" for shop and "GET_COUPON_LIST_1" for platform.
        OkHttp.get(UrlPool.GetCenterCoupon, param, new DataJson_Cb() {
            @Override
            public void onSuccess(String res) {
                mSwipeRefreshView.setRefreshing(false);

                CouponBean pojo = JSON.parseObject(res, CouponBean.class);
                List<CouponBean.CouponChildBean> couponChildBeen = pojo.getList() ;
                // A null or empty list appends nothing and leaves the page index as it was.
                if(!ListUtils.isEmpty(couponChildBeen)) {
                    if (type == TYPE_SHOP) {
                        mShopAdapter.addData(couponChildBeen);

                        mShopPageIndex++;
                    }else {
                        mPlayformAdapter.addData(couponChildBeen);
                        mPlatformPageIndex++ ;
                    }
                }

                // Cleared before the retry check, or the nested requestCoupon would be refused.
                isRequesting = false;

                // The tab now shown may still be empty because its own request was refused
                // while this one was running.
                if (type != mRequestType && mTempAdapter.getItemCount() <= 0) {
                    // Example: a shop request is running and the user opens the empty platform
                    // tab. When the shop response arrives, type 0 differs from mRequestType 1, so
                    // platform page 1 is requested now, and updating the empty view waits for that
                    // response.
                    requestCoupon(mRequestType == TYPE_SHOP ? mShopPageIndex : mPlatformPageIndex, mRequestType);
                    return;
                }

                processEmptyVisible();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // The page index is untouched, so the next trigger retries the same page; the
                // empty view keeps its state.
                mSwipeRefreshView.setRefreshing(false);
                isRequesting = false;
                Toaster.show(mBaseContext, errMsg);
            }
        }, "GET_COUPON_LIST_" + type);
    }

    private void processEmptyVisible() {
        // Shows the empty text and hides the list whenever the shown tab has no items.
        if (mTempAdapter.getItemCount() <= 0) {
            mTvEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mTvEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Only the shown tab is reset to page 1 and cleared before reloading; the other tab keeps
        // its items and page.
        if(mRequestType == TYPE_SHOP){
            mShopPageIndex = 1 ;
            mShopAdapter.clearData();
            requestCoupon(mShopPageIndex,mRequestType);
        }else{
            mPlatformPageIndex = 1 ;
            mPlayformAdapter.clearData();
            requestCoupon(mPlatformPageIndex,mRequestType);
        }
    }
}
