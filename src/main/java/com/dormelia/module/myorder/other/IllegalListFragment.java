/*
 * Shows a paged list of orders of one category in a RecyclerView with pull-to-refresh and
 * scroll-to-end paging, taking the category from the fragment arguments. requestDataJson fetches
 * one page, clears datas first when the page counter is 1, appends the result and hands the list
 * to the adapter, showing an error text when nothing is there. Swipe refresh, an event-bus message
 * and the first view creation each start again at page 1. Stopping the scroll at the last row
 * fetches the next page while fewer rows are loaded than the server's total.
 */
package com.dormelia.module.myorder.other;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicFrgm;
import com.dormelia.app.UrlPool;
import com.dormelia.module.myorder.adapter.IllegalAdapter;
import com.dormelia.module.myorder.response.IlleaglOrderBean;
import com.dormelia.service.R;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class IllegalListFragment extends BasicFrgm {
    @Bind(R.id.rv_illegal_fragment)
    RecyclerView mRvIllegalFragment;
    @Bind(R.id.srl_illegal_fragment)
    SwipeRefreshLayout mSrlIllegalFragment;
    @Bind(R.id.err_or_null)
    TextView mTvError;

    private Context mContext;
    /**
     * Current page, starting at 1; onSuccess checks this field, not the argument it was given, to
     * decide whether to clear datas.
     */
    private int PageIndex = 1;
    private int mPageSize = 10;
    private IllegalAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private int mLastVisibleItemIndex;//上拉加载更多，判断最后的item的位置
    /**
     * Rows of every page loaded so far; the adapter is handed this whole list after each response.
     */
    private List<IlleaglOrderBean.ListBean> datas = new ArrayList<>();
    /**
     * Total row count reported by the server; the scroll listener requests no further page once
     * the adapter holds this many items.
     */
    private int mTotalNum;
    private LoadDialog mLoadDialog;
    private int illegalStatic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_illegal_listview, container, false);
        mContext = getActivity();
        ButterKnife.bind(this, root);
        // The key looked up is the lowercase "illegalstatic"; a fragment created without arguments
        // throws here.
        illegalStatic = getArguments().getInt("illegalStatic".toLowerCase());
        //加载动画
        mLoadDialog = new LoadDialog(mContext);
        openEventBus();
        //加载数据
        initView();
        return root;
    }

    @Subscriber(tag = "Illegal_List")
    void refreshOrder(boolean isRefresh) {
        // An event-bus refresh requests page 1 for the category from the arguments, and replaces the rows.
        PageIndex = 1;
        requestDataJson(1, getArguments().getInt("illegalStatic".toLowerCase()));
    }

    /**
     * 加载数据
     *
     * @param Index 当前页
     * @param state 订单分类
     */
    private void requestDataJson(int Index, int state) {
        mLoadDialog.show();
        Params params = new Params();
        // A non-zero category is sent one lower, e.g. illegalStatic 2 sends State=1, while 0 sends
        // an empty State.
        if (state != 0) {
            params.add("State", state - 1);
        } else {
            params.add("State", "");
        }

        params.add("PageIndex", Index);
        params.add("PageSize", mPageSize);
        // Tagged with TAG so that onDestroyView can cancel it through OkHttp.cancelAll.
        OkHttp.get(UrlPool.GET_ILLTEALORDER, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String json) {
                mLoadDialog.dismiss();
                mSrlIllegalFragment.setRefreshing(false);

                IlleaglOrderBean dataBeen = JSON.parseObject(json, IlleaglOrderBean.class);
                // The server count becomes mTotalNum, which the scroll listener compares with the
                // adapter size.
                mTotalNum = dataBeen.getCount();
                List<IlleaglOrderBean.ListBean> list = dataBeen.getList();

                if (PageIndex == 1)
                    datas.clear();

                if (!ListUtils.isEmpty(list)) {
                    datas.addAll(list);
                }

                // Nothing loaded after merging, so the text "没有该类型的订单" (no orders of this type) is
                // shown.
                if (ListUtils.isEmpty(datas)) {
                    mTvError.setText("没有该类型的订单");
                    mTvError.setVisibility(View.VISIBLE);
                }

                // The visibility and adapter update run in a later message on the looper of the
                // thread that creates this Handler, not inside the callback itself.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mTvError.setVisibility(datas.size() == 0 ? View.VISIBLE : View.GONE);
                        mAdapter.addData(datas);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mLoadDialog.dismiss();
                mSrlIllegalFragment.setRefreshing(false);

                // With no rows loaded, a failure shows "请求失败" in place of the list; with rows
                // already shown, they stay and a toast reports the network failure.
                if (datas.size() == 0) {
                    mTvError.setText("请求失败");
                    mTvError.setVisibility(View.VISIBLE);
                } else {
                    mTvError.setVisibility(View.GONE);
                    Toaster.show(mBaseContext, "网络连接失败");
                }
            }
        }, TAG);

    }

    private void initView() {
        mRvIllegalFragment.setLayoutManager(mLayoutManager = new LinearLayoutManager(mContext));

        mRvIllegalFragment.setAdapter(mAdapter = new IllegalAdapter(mContext));
        //给RecyclerView添加默认的动画效果
        mRvIllegalFragment.setItemAnimator(new DefaultItemAnimator());
        mSrlIllegalFragment.setColorSchemeColors(0xfffe8026);


        mRvIllegalFragment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //判断RecyclerView的状态 是空闲时，同时，是最后一个可见的ITEM时才加载
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastVisibleItemIndex + 1 == mAdapter.getItemCount() && mAdapter.getItemCount() < mTotalNum) {
                    PageIndex++;
                    //滑动最后一个item的时候继续加载
                    requestDataJson(PageIndex, illegalStatic);
                }
            }

            //滑动时记录最后一个可见的item的位置
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 最后一个可见的ITEM
                mLastVisibleItemIndex = mLayoutManager.findLastVisibleItemPosition();
            }
        });

        mSrlIllegalFragment.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            /**
             * Called when a swipe gesture triggers a refresh.
             */
            @Override
            public void onRefresh() {
                // Resetting the page makes onSuccess clear the old rows before adding page 1.
                PageIndex = 1;
                mSrlIllegalFragment.setRefreshing(true);
                mTvError.setVisibility(View.GONE);
                requestDataJson(PageIndex, illegalStatic);
            }
        });
        requestDataJson(PageIndex, illegalStatic);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and cancels the requests tagged with TAG.
        ButterKnife.unbind(this);
        OkHttp.cancelAll(TAG);
    }
}
