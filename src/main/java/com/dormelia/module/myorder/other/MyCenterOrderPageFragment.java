/*
 * Shows a paged list of the member's orders, filtered by a state string taken from the fragment
 * arguments. onCreateView wires the adapter and the pull-to-refresh listener. Refresh and
 * load-more both call loadData, whose callback merges the received page into the mOrderEnties list
 * that the adapter displays. Pull-to-load is switched off once the list holds as many orders as
 * the server's total count, and an event-bus post re-runs the refresh.
 */
package com.dormelia.module.myorder.other;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dormelia.activity.BasicFrgm;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.LswLoader;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.MyOrderEntity;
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

public class MyCenterOrderPageFragment extends BasicFrgm implements PullToRefreshSwipeMenuListView.IXListViewListener {
    private Context mContext;
    private LswLoader mLoder;
    /**
     * Backing list shared with the adapter; it is cleared and appended in place, so the adapter
     * must be notified after each change.
     */
    private List<MyOrderEntity> mOrderEnties = new ArrayList<>();
    private int mPageSize = 10;
    /**
     * One-based page number; page 1 means a fresh load that replaces the list.
     */
    public int mPageIndex = 1;
    public String mState;
    @Bind(R.id.orderListView)
    PullToRefreshSwipeMenuListView mListView;
    public ListViewMyCenterOrderListAdapter mOrderAdapter;
    private int mOrderCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mycentent_myorder_listview, container, false);
        ButterKnife.bind(this, rootView);
        openEventBus();
        mContext = getActivity();
        mOrderAdapter = new ListViewMyCenterOrderListAdapter(getActivity(), mOrderEnties, TAG);
        mListView.setAdapter(mOrderAdapter);
        mListView.setPullRefreshEnable(true);
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
        mListView.setXListViewListener(this);

        // Must be read before onRefresh below, since every request sends this state.
        mState = getArguments().getString("state".toLowerCase());

        // The loader exists before the first request so the callbacks can show the empty and error
        // screens.
        mLoder = new LswLoader(mListView);
        mLoder.loading();

        onRefresh();

        return rootView;
    }

    /**
     * Sends the member id as buyer, an empty seller id and the page window; the reply's count is
     * the server total and orderList is parsed into entities.
     */
    private void loadData(final String state, final int index, final int pageSize) {
        String uid = AccountMgr.getMemberId(mContext);
        String sellerId = "";
        Params params = new Params();
        params.add("buyerId", uid);
        params.add("state", state);
        params.add("pageSize", String.valueOf(pageSize));
        params.add("pageIndex", String.valueOf(index));
        params.add("sellerId", sellerId);
        params.add("FromApp", 0);
        OkHttp.get(UrlPool.ME_MAIN_GETORDERLIST, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                stopLoad();
                mOrderCount = JSON.parseObject(data).getInteger("count");
                String resultList = JSON.parseObject(data).getString("orderList");
                List<MyOrderEntity> mDataList = JSONObject.parseArray(resultList, MyOrderEntity.class);
                // Page 1 replaces the old rows; later pages append.
                if (index == 1) {
                    mOrderEnties.clear();
                }
                if (mDataList != null) {
                    mOrderEnties.addAll(mDataList);
                }
                mOrderAdapter.notifyDataSetChanged();

                // With count 25 and page size 10, pages 1 and 2 give 20 rows and keep load-more
                // on; page 3 adds 5, reaching 25, and turns it off.
                if (mOrderEnties.size() >= mOrderCount) {
                    mListView.setPullLoadEnable(false);
                } else {
                    mListView.setPullLoadEnable(true);
                }

                // Only an empty result swaps in the "no orders of this type" screen.
                if (mOrderEnties.size() == 0) {
                    mLoder.loadEnd(R.drawable.nofind, "没有该类型订单");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Skips all UI work once the host activity is gone or closing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                stopLoad();
                // Retry shows the loading state again and restarts from page 1.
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

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the reply clear the list; the header's refresh time is stamped
        // when the request is sent, not when it returns.
        mPageIndex = 1;
        loadData(mState, mPageIndex, mPageSize);
        // 格式化当前的时间 更新到XlistView
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String str = format.format(new Date(System.currentTimeMillis()));
        mListView.setRefreshTime(str);
    }

    @Override
    public void onLoadMore() {
        // Advances the page before requesting, so the callback sees an index above 1 and appends.
        mPageIndex++;
        loadData(mState, mPageIndex, mPageSize);
    }

    /**
     * Ends both the pull-refresh and the load-more animations, whichever one is active.
     */
    public void stopLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    /**
     * Posts must use this exact tag, leading space included; the Boolean payload is ignored.
     */
    @Subscriber(tag = " e-OrderPageFragment-refresh")
    void onOrderChanged(Boolean b) {
        onRefresh();
    }
}
