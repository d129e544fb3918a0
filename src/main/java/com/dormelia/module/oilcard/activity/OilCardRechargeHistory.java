/*
 * Shows the user's oil card recharge records in a paged list with pull-to-refresh and load-more on
 * scroll. onCreate binds the views, builds the title bar and list, then requests page 1.
 * getDataJson fetches ten records per page and either replaces the list (page 1) or appends to it.
 * The fields mPageIndex, mTotalNum and mData are shared by the refresh listener, the scroll
 * listener and the request callbacks. The swipe layout's refreshing flag doubles as an in-flight
 * marker that stops a second page load from starting while one runs.
 */
package com.dormelia.module.oilcard.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.idroid.utils.NoDoubleClickListener;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.module.oilcard.adapter.OilCardRechargeHistoryAdapter;
import com.dormelia.module.oilcard.bean.OilCardRechargeRecordBean;
import com.dormelia.service.R;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.ArrayList;
import java.util.List;

public class OilCardRechargeHistory extends BasicActivity {
    @Bind(R.id.right_text)
    TextView mRightText;
    @Bind(R.id.fuelcard_list)
    RecyclerView mFuelcardList;
    @Bind(R.id.fuelcard_list_sw)
    SwipeRefreshLayout mFuelcardListSw;
    @Bind(R.id.no_data)
    FrameLayout mNoData;
    @Bind(R.id.err_or_null)
    TextView mTvErrNull;
    private Context mContext;
    /**
     * Last visible adapter position, updated on every scroll and read when scrolling stops.
     */
    private int mLastVisibleItemIndex;
    /**
     * Current page, counted from 1; raised before a load-more request and lowered again if that
     * request fails.
     */
    private int mPageIndex = 1;
    private int mTotalNum;
    private OilCardRechargeHistoryAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    ArrayList<OilCardRechargeRecordBean.OilCardRechargeItemsBean> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.acticity_fuelcard_recharge_history);

        // Binding must come before initTitle and initView, which use the bound views, and mContext
        // must be set before initTitle reads resources through it.
        ButterKnife.bind(this);

        mContext = this;
        initTitle();
        initView();
        getDataJson(mPageIndex);
    }


    private void initView() {
        mFuelcardList.setLayoutManager(mLayoutManager = new LinearLayoutManager(mContext));
        mFuelcardList.setAdapter(mAdapter = new OilCardRechargeHistoryAdapter());

        mFuelcardListSw.setColorSchemeColors(0xfffe8026);
        mFuelcardListSw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                 @Override
                                                 public void onRefresh() {
                                                     // Going back to the first page makes the success
                                                     // callback clear mData, so the list is rebuilt
                                                     // rather than appended to.
                                                     mPageIndex = 1;
                                                     mFuelcardListSw.setRefreshing(true);
                                                     mNoData.setVisibility(View.GONE);
                                                     getDataJson(mPageIndex);
                                                 }
                                             }
        );

        mFuelcardList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mLastVisibleItemIndex = mLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // More loads only when scrolling has stopped with the last item visible and no
                // request is running. Example: with 25 records in total, page 1 gives 10 items and
                // 10 < 25, so page 2 loads; 20 < 25 loads page 3; at 25 the check fails and no
                // further request is made.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastVisibleItemIndex + 1 == mAdapter.getItemCount()
                        && !mFuelcardListSw.isRefreshing()) {
                    if (mAdapter.getItemCount() < mTotalNum) {
                        mPageIndex++;
                        getDataJson(mPageIndex);
                    }
                }
            }
        });

    }

    private void getDataJson(int pageIndex) {
        // The request sends the mPageIndex field, and every caller passes that same field as the
        // argument. Turning the spinner on here also blocks the scroll listener until a callback
        // turns it off.
        mFuelcardListSw.setRefreshing(true);
        Params params = new Params();
        params.add("PageIndex", mPageIndex);
        params.add("pageSize", 10);
        params.add("fromApp", 0);

        OkHttp.get(UrlPool.OilCardRechargeList, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                mFuelcardListSw.setRefreshing(false);
                OilCardRechargeRecordBean recordData = JSON.parseObject(data, OilCardRechargeRecordBean.class);
                // The total decides whether scrolling to the end loads the next page.
                mTotalNum = recordData.getCount();
                List<OilCardRechargeRecordBean.OilCardRechargeItemsBean> oilCardRechargeItems = recordData.getOilCardRechargeItems();
                // On page 1 old rows are dropped so a refresh replaces the list; later pages add
                // to it. A null item list adds nothing but still updates the empty view.
                if (mPageIndex == 1) {
                    mData.clear();
                }
                if (oilCardRechargeItems != null) {
                    mData.addAll(oilCardRechargeItems);
                }

                mNoData.setVisibility(mData.size() == 0 ? View.VISIBLE : View.GONE);
                mAdapter.setData(mData);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mTvErrNull.setText(msg);
                // Undoing the page increment from the scroll listener makes the next scroll to the
                // end ask for the same page again; page 1 is never lowered.
                if (mPageIndex > 1) {
                    mPageIndex--;
                }
                mFuelcardListSw.setRefreshing(false);
                mNoData.setVisibility(mData.size() == 0 ? View.VISIBLE : View.GONE);
            }
        }, toString());
    }

    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineLeft(R.drawable.ic_direction_left, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();

            }
        });
        holder.defineTitle("油卡充值记录");

        // The right-hand text is coloured over its whole length with the library's main colour and
        // opens the recharge screen when tapped.
        mRightText.setVisibility(View.VISIBLE);
        SpannableString text =new SpannableString("去充值");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(com.idroid.R.color.main));
        text.setSpan(colorSpan,0,text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRightText.setText(text);

        mRightText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(mContext,OilCardRecharge.class));
            }
        });
    }
}
