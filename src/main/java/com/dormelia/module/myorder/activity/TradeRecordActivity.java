/*
 * Lists the user's trading records for one month, page by page, in a pull-to-refresh RecyclerView.
 * Month, page index and the picker are set up first; then reqGetData fetches a page of 10 records
 * for mCurrentDate and appends it to the adapter. Pulling to refresh or picking a month in the
 * popup resets to page 1, clears the list and fetches again. Scrolling to the last item fetches
 * the next page while fewer items are loaded than the response's total. The refresh spinner
 * doubles as the in-flight flag that blocks the scroll loader, and checkData swaps in the no-data
 * layout whenever the list is empty.
 */
package com.dormelia.module.myorder.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.idroid.wheelwidget.DateWheelPopup;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.module.myorder.adapter.TradeRecordAdapter;
import com.dormelia.module.myorder.response.GetTradingRecordsResponse;
import com.dormelia.service.R;
import com.dormelia.service.databinding.ActivityTraderecordBinding;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.Calendar;

/**
 * 交易记录
 *
 */
public class TradeRecordActivity extends BasicActivity {
    ActivityTraderecordBinding mBinding;
    private TradeRecordAdapter mAdapter;
    /**
     * mCurrentYear and mCurrentMonth hold the month the screen opened on; a later pick does not
     * change them.
     */
    private int mCurrentYear;
    private int mCurrentMonth;
    /**
     * Filter sent as SearchDate, built as year-month-1 with no zero padding, so month 3 gives a
     * value ending in "-3-1".
     */
    private String mCurrentDate;
    private DateWheelPopup mPop;
    /**
     * One-based page number sent as PageIndex. It goes back to 1 whenever the list is cleared.
     */
    private int mPageIndex = 1;
    /**
     * Adapter position of the last visible row, updated on every scroll and read when scrolling
     * stops.
     */
    private int mLastVisibleItemIndex;
    private LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_traderecord);
        // initCurrentDate must come first because initPop reads mCurrentYear for the year range.
        // initRecycleView must run before reqGetData because the callback appends to mAdapter.
        initCurrentDate();
        initPop();
        initRefreshLayout();
        initRecycleView();
        initHeadLayout();
        reqGetData();
    }

    private void initHeadLayout() {
        TitleHolder titleHolder = new TitleHolder(findViewById(R.id.titlebar));
        titleHolder.defineTitle("交易记录");
        titleHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleHolder.defineRight("筛选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is seeded with the initial month, so it always reopens at the initial
                // month.
                mPop.setDateValues(mCurrentYear, mCurrentMonth);
                mPop.show();
            }
        });
    }

    private void initCurrentDate() {
        mCurrentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added to get a month from 1 to 12.
        mCurrentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        mCurrentDate = mCurrentYear + "-" + mCurrentMonth + "-1";
        mBinding.tvTraderecordTime.setText(mCurrentYear + "年" + mCurrentMonth + "月");
    }

    private void initPop() {
        mPop = new DateWheelPopup(this);
        mPop.setLeftClickCb(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
                int[] dateArray = mPop.getDateValues();
                // The popup must return at least a year and a month. With fewer values the popup
                // still closes, but the current filter is kept.
                if (dateArray != null && dateArray.length >= 2) {
                    mCurrentDate = dateArray[0] + "-" + dateArray[1] + "-1";
                    mBinding.tvTraderecordTime.setText(dateArray[0] + "年" + dateArray[1] + "月");
                    mPageIndex = 1;
                    mAdapter.getItems().clear();
                    reqGetData();
                }
            }
        });
        // Year choices run from 2014 through 2020 or the current year, whichever is later.
        mPop.setYearRange(2014, Math.max(2020, mCurrentYear));
        mPop.setTitle("选择查看时间");
    }

    private void initRefreshLayout() {
        mBinding.refreshTraderecord.setColorSchemeColors(0xfffe8026);
        mBinding.refreshTraderecord.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageIndex = 1;
                mAdapter.getItems().clear();
                reqGetData();
            }
        });
    }

    private void initRecycleView() {
        mBinding.rvTraderecord.setLayoutManager(mLayoutManager = new LinearLayoutManager(this));
        mBinding.rvTraderecord.setAdapter(mAdapter = new TradeRecordAdapter(this));
        mBinding.rvTraderecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped, the last visible row is the last
                // adapter item, and no request is running, which reqGetData signals through the
                // spinner. Example: a total of "25" with 20 items loaded and last visible index 19
                // gives 19 + 1 == 20 and 20 < 25, so page 3 is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastVisibleItemIndex + 1 == mAdapter.getItemCount()
                        && !mBinding.refreshTraderecord.isRefreshing()) {
                    // The total comes from the most recent response bound to the layout and is
                    // parsed from text.
                    if (mAdapter.getItemCount() < Integer.valueOf(mBinding.getBean().getTotal())) {
                        mPageIndex++;
                        reqGetData();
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

    private void reqGetData() {
        // Setting the spinner here stops the scroll listener from starting another page while this
        // one is loading.
        mBinding.refreshTraderecord.setRefreshing(true);
        Params tempParams = new Params();
        // Every page asks for 10 records.
        tempParams.add("PageSize", 10);
        tempParams.add("PageIndex", mPageIndex);
        tempParams.add("SearchDate", mCurrentDate);

        OkHttp.get(UrlPool.GetTradingRecords, tempParams, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                mBinding.refreshTraderecord.setRefreshing(false);
                GetTradingRecordsResponse bean = JSON.parseObject(data, GetTradingRecordsResponse.class);
                mBinding.setBean(bean);
                // Items are appended, not replaced; callers that start over clear the list first.
                if (bean != null)
                    mAdapter.getItems().addAll(bean.getTradingItems());
                checkData();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mBinding.refreshTraderecord.setRefreshing(false);
                checkData();
            }
        }, TAG);
    }

    private void checkData() {
        // With no items, the month label is hidden along with the list, leaving only the no-data
        // layout.
        if (mAdapter.getItemCount() <= 0) {
            mBinding.lytTraderecordNodata.setVisibility(View.VISIBLE);
            mBinding.rvTraderecord.setVisibility(View.GONE);
            mBinding.tvTraderecordTime.setVisibility(View.GONE);
        } else {
            mBinding.lytTraderecordNodata.setVisibility(View.GONE);
            mBinding.rvTraderecord.setVisibility(View.VISIBLE);
            mBinding.tvTraderecordTime.setVisibility(View.VISIBLE);
        }
    }

}
