/*
 * Shows the user's coupons in a swipe-refresh list, in one of two modes picked by the "view_type"
 * extra. Mode "1" fetches coupons from the server and lets pull-to-refresh reload them. Mode "2"
 * takes a list and a current coupon from the intent, filters the list locally and never reloads.
 * Both modes feed CouponAdapter and then call processEmptyVisible, which stops the spinner and
 * shows the empty text instead of the list when mCouponList is empty. Choosing a coupon in the
 * adapter posts a "REFRESH_COUPON_LIST" event, which refreshCheck handles by closing the screen.
 */
package com.dormelia.module.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.simple.eventbus.Subscriber;

/**
 * 我的优惠券列表
 */
public class MyCouponActivity extends BasicActivity implements SwipeRefreshLayout.OnRefreshListener {


    @Bind(R.id.srv_view)
    SwipeRefreshLayout mSwipeRefreshView;

    @Bind(R.id.rv_coupon)
    RecyclerView mRecyclerView;

    @Bind(R.id.tv_empty)
    TextView mTvEmpty;

    @Bind(R.id.btn_get_coupon)
    Button mBtnGo;

    /**
     * True only in mode "2"; onRefresh reads it to skip reloading a list that came from the
     * intent.
     */
    private boolean isChooseCoupon = false;
    private LinearLayoutManager mLayoutManager;
    private int mLastVisibleItemIndex;
    /**
     * Starts at 1 and goes up by one on each successful load; onRefresh passes 1 directly and does
     * not reset this field.
     */
    private int mPageIndex = 1;

    private List<CouponBean.CouponChildBean> mCouponList = new ArrayList<>();

    private CouponAdapter mCouponAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        ButterKnife.bind(this);
        openEventBus();
        // initTitle runs after bind because it touches mBtnGo and may start a request that uses
        // mSwipeRefreshView; initListener attaches the refresh listener afterwards.
        initTitle();
        initListener();
    }


    private void initTitle() {

        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));

        // The adapter parses view_type as an integer, so a non-numeric value fails here before
        // either branch runs.
        mCouponAdapter = new CouponAdapter(mBaseContext, getStringValue("view_type"));

        if (getStringValue("view_type").equals("1")) {
            holder.defineTitle("我的优惠券");
            mBtnGo.setVisibility(View.VISIBLE);

            requestCoupon(mPageIndex);
        } else if (getStringValue("view_type").equals("2")) {
            isChooseCoupon = true;
            holder.defineTitle("选择优惠券");
            mBtnGo.setVisibility(View.GONE);

            mCouponList = (List<CouponBean.CouponChildBean>) getIntent().getSerializableExtra("coupon_list");
            CouponBean.CouponChildBean coupon = (CouponBean.CouponChildBean) getIntent().getSerializableExtra("coupon");

            // Iterating a CopyOnWriteArrayList walks a snapshot, so remove() inside the loop does
            // not disturb the loop. With no current coupon, every checked entry is dropped; with
            // one, checked entries other than it are dropped. Example: A (checked), B and C
            // (checked) with current coupon C leave B and C.
            List<CouponBean.CouponChildBean> tempList = new CopyOnWriteArrayList<>(mCouponList);
            for (CouponBean.CouponChildBean bean : tempList) {
                if (coupon == null && CouponUtils.getCouponCheckStatus(bean)) {
                    tempList.remove(bean);
                } else if (CouponUtils.getCouponCheckStatus(bean) && coupon != null && bean.getId() != coupon.getId()) {
                    tempList.remove(bean);
                }
            }
            mCouponAdapter.setData(tempList);

            // Emptiness is judged on the filtered list that is shown.
            mCouponList = tempList;
            processEmptyVisible();
        }
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initView must come after the adapter is created above, since it installs mCouponAdapter
        // on the RecyclerView.
        initView();
    }

    private void initView() {
        mLayoutManager = new LinearLayoutManager(mBaseContext);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(40, 0));
        mRecyclerView.setAdapter(mCouponAdapter);


    }

    private void initListener() {
        mSwipeRefreshView.setColorSchemeColors(0xfffe8026);
        mSwipeRefreshView.setOnRefreshListener(this);
    }


    @OnClick(R.id.btn_get_coupon)
    void goCouponCenter() {
        startActivity(new Intent(mBaseContext, CouponCenterActivity.class));
    }


    private void requestCoupon(int page) {
        // The spinner turns on before the call; processEmptyVisible turns it off on success, and
        // the failure branch turns it off directly.
        mSwipeRefreshView.setRefreshing(true);
        OkHttp.get(UrlPool.GetMyCoupon, null, new DataJson_Cb() {

            @Override
            public void onSuccess(String data) {
                CouponBean bean = JSON.parseObject(data, CouponBean.class);
                mPageIndex++;
                // mCouponList collects every loaded page for the emptiness check, while the
                // adapter is handed only this page.
                mCouponList.addAll(bean.getList());
                mCouponAdapter.setData(bean.getList());
                processEmptyVisible();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mSwipeRefreshView.setRefreshing(false);
                Toaster.show(mBaseContext, msg);
            }
        }, "GET_MY_COUPON_LIST");
    }

    private void processEmptyVisible() {
        mSwipeRefreshView.setRefreshing(false);
        if (ListUtils.isEmpty(mCouponList)) {
            mTvEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mTvEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onRefresh() {
        // In mode "1", both the adapter and mCouponList are emptied before reloading from page 1;
        // in mode "2", the spinner is simply stopped.
        if (!isChooseCoupon) {
            mCouponAdapter.clearData();
            mCouponList.clear();
            requestCoupon(1);
        } else
            mSwipeRefreshView.setRefreshing(false);
    }

    /**
     * Receives the coupon that CouponAdapter posts when a row is checked; the list redraws if an
     * adapter exists, and the screen closes either way.
     */
    @Subscriber(tag = "REFRESH_COUPON_LIST")
    void refreshCheck(CouponBean.CouponChildBean bean) {
        if (mCouponAdapter != null) {
            mCouponAdapter.notifyDataSetChanged();
        }
        finish();
    }
}
