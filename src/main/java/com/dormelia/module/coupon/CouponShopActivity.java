/*
 * Lists the shops that support the coupon named by the "coupon_id" extra, ten per page, sending
 * the position from LbsMgr with each request. resetRequest runs on create and on pull-to-refresh,
 * and scrolling to the last item loads mPageIndex when no load is running. Each request takes a
 * new mRequestSeq number, and its callbacks act only if that number is still the latest. A refresh
 * during a page load therefore makes the older response be ignored.
 */
package com.dormelia.module.coupon;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.idroid.widget.RecyclerViewDivider;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.LbsMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.module.coupon.adapter.CouponShopAdapter;
import com.dormelia.module.coupon.bean.CouponShopBean;
import com.dormelia.service.R;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

/**
 * @Description 优惠券支持的店铺
 */
public class CouponShopActivity extends BasicActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.srv_view)
    SwipeRefreshLayout mSwipeRefreshView;

    @Bind(R.id.rv_coupon)
    RecyclerView mRecyclerView;

    private LinearLayoutManager mLayoutManager;
    private int mLastVisibleItemIndex;

    /**
     * Replaced in onCreate before the first request, which sends it as couponId.
     */
    private String mCouponId = "";
    private int mPageIndex = 1;
    /**
     * Blocks scroll-triggered loads while a request is running; refresh does not check it.
     */
    private boolean mLoading;
    /**
     * Raised by each request; a callback whose captured value no longer matches returns early.
     */
    private int mRequestSeq;

    private CouponShopAdapter mCouponShopAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        ButterKnife.bind(this);
        mCouponId = getStringValue("coupon_id");

        initTitle();
        initView();
        initListener();

        // Must follow initView, because it clears the adapter created there.
        resetRequest();
    }

    private void initTitle() {
        TitleHolder mHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        mHolder.defineTitle("优惠券支持商家");
        mHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponShopActivity.this.finish();
            }
        });
    }

    private void initView() {
        mLayoutManager = new LinearLayoutManager(mBaseContext);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(2, getResources().getColor(com.idroid.R.color.Splitline)));

        mCouponShopAdapter = new CouponShopAdapter(mBaseContext);
        mRecyclerView.setAdapter(mCouponShopAdapter);
    }

    private void initListener() {
        mSwipeRefreshView.setColorSchemeColors(0xfffe8026);
        mSwipeRefreshView.setOnRefreshListener(this);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Example: with 10 items and index 9 last visible, 9 + 1 == 10 when scrolling
                // stops, so the next page loads.
                if (!mLoading && newState == RecyclerView.SCROLL_STATE_IDLE && mLastVisibleItemIndex + 1 == mCouponShopAdapter.getItemCount()) {
                    requestServiceList(mPageIndex);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                mLastVisibleItemIndex = mLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void requestServiceList(int page) {
        mSwipeRefreshView.setRefreshing(true);
        mLoading = true;
        // Example: a page load holds seq 3 when the user refreshes and takes seq 4; the response
        // for 3 is dropped, and mLoading and the spinner are left to request 4's callbacks.
        final int seq = ++mRequestSeq;

        Params params = new Params();
        params.add("couponId", mCouponId);
        params.add("longitude", LbsMgr.getLongitude());
        params.add("latitude", LbsMgr.getLatitude());
        params.add("pageIndex", page);
        params.add("pageSize", "10");
        OkHttp.get(UrlPool.GetSupportCoupon, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String res) {
                if (seq != mRequestSeq) {
                    return;
                }
                mLoading = false;
                // Advances on every current success, even when the page comes back empty.
                mPageIndex++;
                mSwipeRefreshView.setRefreshing(false);

                CouponShopBean pojo = JSON.parseObject(res, CouponShopBean.class);
                mCouponShopAdapter.addData(pojo.getList());
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // Stale failures are ignored as well; a current failure keeps mPageIndex, so the
                // next scroll retries the same page.
                if (seq != mRequestSeq) {
                    return;
                }
                mLoading = false;
                mSwipeRefreshView.setRefreshing(false);
                Toaster.show(mBaseContext, errMsg);
            }
        }, "GET_SUPPORT_SHOP_LIST");
    }

    @Override
    public void onRefresh() {
        resetRequest();
    }

    private void resetRequest() {
        // Page 1 is set and old rows cleared before the request, so fresh results are not appended
        // after stale ones.
        mPageIndex = 1;
        mCouponShopAdapter.clearData();
        requestServiceList(mPageIndex);
    }
}
