/*
 * Shows a paged list of refunds loaded from the server, with pull-to-refresh and load-more.
 * onCreateView binds the views, registers for events, sets up the list and loader, then loads page
 * 1. onRefresh resets mPageIndex to 1, and onLoadMore raises it before each request. Every
 * response lands in mRefundList, the same list object the adapter was built with, so the adapter
 * is notified after each change. A failed request shows a retry action that asks for the same page
 * again.
 */
package com.dormelia.module.myorder.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.idroid.utils.ITimeUtils;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicFrgm;
import com.dormelia.app.LswLoader;
import com.dormelia.app.UrlPool;
import com.dormelia.module.myorder.adapter.RefundAdapter;
import com.dormelia.module.myorder.response.RefundBean;
import com.dormelia.service.R;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 退款
 */
public class RefundFragment extends BasicFrgm implements PullToRefreshSwipeMenuListView.IXListViewListener {

    @Bind(R.id.orderListView)
    PullToRefreshSwipeMenuListView mListView;

    /**
     * Holds the last parsed response; only its item list is read.
     */
    private RefundBean mRefundEnties;
    private List<RefundBean.RefundInfoBean> mRefundList = new ArrayList<>();
    private RefundAdapter mRefundAdapter;
    /**
     * mPageIndex starts at 1, and a response for page 1 replaces the list instead of appending.
     */
    private int mPageSize = 10, mPageIndex = 1;

    private LswLoader mLoder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mycentent_myorder_listview, container, false);
        // Must run before initView, which uses mListView straight away.
        ButterKnife.bind(this, v);
        openEventBus();
        initView();
        onRefresh();
        return v;
    }

    private void initView() {
        mListView.setPullRefreshEnable(true);
        // Load-more stays off until a full page arrives; onSuccess turns it on.
        mListView.setPullLoadEnable(false);
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
        mListView.setXListViewListener(this);
        mRefundAdapter = new RefundAdapter(mBaseContext, mRefundList);
        mListView.setAdapter(mRefundAdapter);
        mLoder = new LswLoader(mListView);
        mLoder.loading();
    }

    private void requestRefundData() {
        Params params = new Params();
        params.add("pageSize", mPageSize);
        params.add("pageIndex", mPageIndex);
        OkHttp.get(UrlPool.GET_REFUND_LIST, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String json) {
                stopLoad();
                mRefundEnties = JSON.parseObject(json, RefundBean.class);
                // Page 1 clears the old rows first; later pages only append.
                if (mPageIndex == 1) {
                    mRefundList.clear();
                    mRefundAdapter.notifyDataSetChanged();
                }
                if (mRefundEnties.getItems() != null) {
                    mRefundList.addAll(mRefundEnties.getItems());
                    mRefundAdapter.notifyDataSetChanged();
                    // A full page means more may follow; with mPageSize 10, a reply of 10 items
                    // enables load-more and a reply of 7 disables it.
                    mListView.setPullLoadEnable(mRefundEnties.getItems().size() >= mPageSize);
                } else {
                    mListView.setPullLoadEnable(false);
                    // Reached on any page whose reply has no item list, including page 1.
                    mLoder.loadEnd(R.drawable.nofind, "暂无该类数据");
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(mBaseContext, msg);
                stopLoad();
                mLoder.loadError(R.drawable.nofind, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reuses the current mPageIndex. After a failed load-more, which already
                        // raised the index, the same page is asked for again.
                        requestRefundData();
                    }
                });
            }
        });
    }

    @Subscriber(tag = " e-OrderPageFragment-refresh")
    void onOrderChanged(Boolean changed) {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        requestRefundData();
        // The refresh time is stamped when the request is sent, not when the reply arrives.
        mListView.setRefreshTime(ITimeUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public void onLoadMore() {
        mPageIndex++;
        // The index is raised before the request and not rolled back, so onFailure's retry targets
        // the new page.
        requestRefundData();
    }

    /**
     * Called on both success and failure, so whichever spinner is active, refresh or load-more, is
     * stopped.
     */
    public void stopLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }
}
