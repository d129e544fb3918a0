/*
 * Shows a paged, pull-to-refresh list of the user's orders filtered by a state string from the
 * fragment arguments. onRefresh and onLoadMore set the page counter and call loadData, which posts
 * the state and paging values. On success loadData replaces or extends mOrderList, the same list
 * the adapter was built over, and then notifies the adapter. The size of the last page decides
 * whether more pages can be pulled. A loader view covers the list while loading, when empty and on
 * failure with a retry, and an event-bus message triggers the same refresh.
 */
package com.dormelia.module.myorder.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSONObject;
import com.dormelia.activity.BasicFrgm;
import com.dormelia.app.LswLoader;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.OrderListBean;
import com.dormelia.module.myorder.adapter.ListViewMyCenterOrderListAdapter;
import com.dormelia.service.R;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.Subscriber;

public class OrderCenterFragment extends BasicFrgm implements PullToRefreshSwipeMenuListView.IXListViewListener {

    /**
     * Backs the adapter directly; loadData edits it in place so notifyDataSetChanged picks up the
     * change.
     */
    private List<OrderListBean.OrderEntity> mOrderList = new ArrayList<>(); // 订单实体

    private OrderListBean mOrderEntity;
    @Bind(R.id.orderListView)
    PullToRefreshSwipeMenuListView mListView;
    private LswLoader mLoder;
    public ListViewMyCenterOrderListAdapter mOrderAdapter;
    public String mState;
    private int mPageSize = 10;
    public int mPageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mycentent_myorder_listview, container, false);
        ButterKnife.bind(this, rootView);
        openEventBus();
        mOrderAdapter = new ListViewMyCenterOrderListAdapter(getActivity(), mOrderList, TAG);
        mListView.setAdapter(mOrderAdapter);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        // Read under the key "state" before the first onRefresh below, which sends it as the State
        // parameter.
        mState = getArguments().getString("state".toLowerCase());
        mLoder = new LswLoader(mListView);
        mLoder.loading();
        onRefresh();
        return rootView;
    }

    private void loadData(String state, final int pageIndex, final int pageSize) {
        Params params = new Params();
        params.add("State", state);
        // Page values are sent as strings, and FromApp is sent as 0 on every request.
        params.add("PageSize", pageSize + "");
        params.add("PageIndex", pageIndex + "");
        params.add("FromApp", 0);

        OkHttp.post(UrlPool.GET_ORDER_LIST, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                stopLoad();
                mOrderEntity = JSONObject.parseObject(data, OrderListBean.class);
                //判断是否是刷新
                if (pageIndex == 1) {
                    mOrderList.clear();
                }
                if (mOrderEntity != null) {
                    mOrderList.addAll(mOrderEntity.getList());
                }
                //上拉加载更多
                if (mOrderEntity != null && mOrderEntity.getList().size() >= pageSize) {
                    mListView.setPullLoadEnable(true);
                } else {
                    mListView.setPullLoadEnable(false);
                }
                stopLoad();
                //提示没有订单
                if (ListUtils.isEmpty(mOrderList)) {
                    // The loader shows the empty image and "没有该类型订单" only when no orders are
                    // loaded across all pages.
                    mLoder.loadEnd(R.drawable.nofind, "没有该类型订单");
                }
                mOrderAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The activity may already be gone when the reply arrives, and then nothing is
                // touched.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                stopLoad();
                // The retry shows the loading state again and starts over from page 1.
                mLoder.loadError(R.drawable.nofind, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoder.loading();
                        onRefresh();
                    }
                });
            }
        }, TAG);
    }

    /**
     * ListView下拉刷新
     */
    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 so the success handler clears the old orders first.
        mPageIndex = 1;
        loadData(mState, mPageIndex, mPageSize);

        //显示加载时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String refreshTime = format.format(new Date(System.currentTimeMillis()));
        mListView.setRefreshTime(refreshTime);
    }

    @Override
    public void onLoadMore() {
        // The counter advances before the request and is sent as the page to fetch.
        mPageIndex++;
        loadData(mState, mPageIndex, mPageSize);
    }

    /**
     * Ends both the pull-down and the pull-up indicators; the success path calls it twice.
     */
    public void stopLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    /**
     * eventbus刷新订单
     */
    @Subscriber(tag = " e-OrderPageFragment-refresh")
    void onOrderChanged(Boolean b) {
        // Runs only for posts tagged with the exact string " e-OrderPageFragment-refresh",
        // including its leading space.
        onRefresh();
    }
}
