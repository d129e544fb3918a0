/*
 * Shows service search results for a keyword in a pull-to-refresh list that loads more pages as it
 * scrolls. onCreateView reads the keyword argument, binds the views, builds the request parameters
 * and both popups, then makes the first request. A sort popup behind mPopTv1 and a type popup
 * behind mPopTv2 write their choice into mRequestParams and call onRefresh. onRefresh clears
 * mDataList and fetches page 1, while onLoadMore asks for the next page. Every request reads the
 * shared mRequestParams, and each response is appended to mDataList, which backs the adapter.
 */
package com.dormelia.fragment.search.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.TimeUtils;

import com.alibaba.fastjson.JSON;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicFrgm;
import com.dormelia.app.LbsMgr;
import com.dormelia.app.LswLoader;
import com.dormelia.app.UrlPool;
import com.dormelia.module.service.adapter.ServiceQueueListAdapter;
import com.dormelia.module.service.pojo.ListBean;
import com.dormelia.module.service.pojo.RequestServiceParams;
import com.dormelia.module.service.pojo.ResponseServiceListPojo;
import com.dormelia.module.service.util.ServiceSortPop;
import com.dormelia.module.service.util.ServiceTypePop;
import com.dormelia.service.R;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 服务
 */
public class SearchServiceFragment extends BasicFrgm implements PullToRefreshSwipeMenuListView.IXListViewListener{

    @Bind(R.id.listView1)PullToRefreshSwipeMenuListView mListView;
    @Bind(R.id.pop_tv2)TextView mPopTv2;
    @Bind(R.id.pop_tv1)TextView mPopTv1;
    @Bind(R.id.topListenerImageView)ImageView topListenerImageView;

    /**
     * This list is cleared and appended to in place and never reassigned, and the adapter is
     * notified after each change.
     */
    private List<ListBean> mDataList = new ArrayList<ListBean>();
    private ServiceQueueListAdapter mAdapter;
    private LswLoader mLswLoader;
    private ServiceSortPop mSortPop;
    private ServiceTypePop mTypePop;
    /**
     * Holds the current query: keyword, page index and size, sort order, type position and
     * merchant level. Each call to requestData reads it afresh.
     */
    private RequestServiceParams mRequestParams;
    private String mKeyWords;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_onelistview, container,false);
        // getArguments() must be non-null, so creating this fragment without an arguments bundle
        // throws a NullPointerException here.
        mKeyWords = getArguments().getString("key");
        // Binding has to come before initViews, which dereferences the bound views.
        ButterKnife.bind(this, mView);
        initViews();
        initRequestParams();
        initPop();
        requestData();
        return mView;
    }

    private void initViews() {
        mAdapter=new ServiceQueueListAdapter(mDataList);
        mListView.setAdapter(mAdapter);
        mLswLoader = new LswLoader(mListView);
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_background)));
        mListView.setPullRefreshEnable(true);
        // Load-more stays off until a response shows that the server has more rows than have been
        // loaded.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        topListenerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListView.setSelection(0);
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstItem, int visibleCount, int totalCount) {
                // The back-to-top image appears once the first visible position passes 4, for
                // example 5. It hides again near the top.
                if (firstItem > 4) {
                    topListenerImageView.setVisibility(View.VISIBLE);
                } else {
                    topListenerImageView.setVisibility(View.GONE);
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }

    private void initRequestParams() {
        mRequestParams = new RequestServiceParams();
        mRequestParams.setFromApp(0);
        // Latitude and longitude are set only when a location fix exists. Otherwise they keep
        // whatever RequestServiceParams starts with.
        if (LbsMgr.locatedSuccessed()) {
            mRequestParams.setLat(LbsMgr.getLatitude());
            mRequestParams.setLng(LbsMgr.getLongitude());
        }
        mRequestParams.setMerchantLevel(0);
        mRequestParams.setOrder(0);
        // Pages are 1-based and hold 5 rows each, so page 3 covers rows 11 to 15.
        mRequestParams.setPageIndex(1);
        mRequestParams.setPageSize(5);
        if (!TextUtils.isEmpty(mKeyWords)) {
            mRequestParams.setKeyWord(mKeyWords);
        }
    }

    @OnClick({R.id.pop_tv2,R.id.pop_tv1 })
    void popTvCK(android.view.View v) {
        // Opening one popup first closes the other and resets that label's arrow, so at most one
        // dropdown shows at a time.
        switch (v.getId()) {
            case R.id.pop_tv1:
                if (mTypePop.isShowing()) {
                    mTypePop.dismiss();
                    setCompoundDraw(mTypePop.isShowing(), mPopTv2);
                }
                if (!mSortPop.isShowing()) {
                    // The popup is told the current selection before it is shown, so its highlight
                    // matches mRequestParams.
                    mSortPop.updateSel(mRequestParams.getOrder());
                    mSortPop.showAsDropDown(mPopTv1, 0, 3);
                } else {
                    mSortPop.dismiss();
                }
                setCompoundDraw(mSortPop.isShowing(), mPopTv1);
                break;
            case R.id.pop_tv2:
                if (mSortPop.isShowing()) {
                    mSortPop.dismiss();
                    setCompoundDraw(mSortPop.isShowing(), mPopTv1);
                }
                if (!mTypePop.isShowing()) {
                    mTypePop.updateSel(mRequestParams.getPos());
                    mTypePop.showAsDropDown(mPopTv2, 0, 3);
                } else {
                    mTypePop.dismiss();
                }
                setCompoundDraw(mTypePop.isShowing(), mPopTv2);
                break;
        }
    }

    private void initPop() {
        mSortPop = new ServiceSortPop(getActivity(), new ServiceSortPop.ServiceSortListener() {
            @Override
            public void onSel(int position, String text) {
                // Picking the entry that is already selected only refreshes the arrow. A new entry
                // is stored, becomes the label text and reloads the list from page 1.
                if (mRequestParams.getOrder() == position) {
                    setCompoundDraw(mSortPop.isShowing(), mPopTv1);
                } else {
                    mRequestParams.setOrder(position);
                    mPopTv1.setText(text);
                    setCompoundDraw(mSortPop.isShowing(), mPopTv1);
                    onRefresh();
                }
            }
        });
        mTypePop = new ServiceTypePop(getActivity(), new ServiceTypePop.ServiceTypeListener() {
            @Override
            public void onSel(int pos, int merLevel, String text) {
                // The type popup is compared by position, but the request uses the merchant level
                // that comes with that position.
                if (mRequestParams.getPos() == pos) {
                    setCompoundDraw(mTypePop.isShowing(), mPopTv2);
                } else {
                    mRequestParams.setPos(pos);
                    mRequestParams.setMerchantLevel(merLevel);
                    mPopTv2.setText(text);
                    setCompoundDraw(mTypePop.isShowing(), mPopTv2);
                    onRefresh();
                }
            }
        });
    }

    /**
     * Styles a filter label according to whether its popup is open. An open popup gives the active
     * text color and the icon_d01 arrow, and a closed one gives the gray text and the down_more
     * arrow, placed to the right of the text.
     */
    private void setCompoundDraw(boolean isShowPop, TextView textView) {
        Drawable drawable;
        if (isShowPop) {
            textView.setTextColor(Color.parseColor("#fe8026"));
            drawable = getResources().getDrawable(R.drawable.icon_d01);
        } else {
            drawable = getResources().getDrawable(R.drawable.down_more);
            textView.setTextColor(Color.parseColor("#666666"));
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable,null);
    }

    private void requestData() {
        mLswLoader.loading();
        Params params = new Params();
        // With no keyword, no request is sent and the no-results state is shown straight away.
        if(TextUtils.isEmpty(mRequestParams.getKeyWord())) {
            mLswLoader.loadEnd(R.drawable.new_nofind, "没有找到服务，再试试吧~");
        } else {
            params.add("KeyWord", mRequestParams.getKeyWord());
            params.add("ServicingItemId", mRequestParams.getServicingItemId());
            params.add("Code", mRequestParams.getCode());
            params.add("Order", mRequestParams.getOrder());
            params.add("Lng", mRequestParams.getLng());
            params.add("lat", mRequestParams.getLat());
            params.add("CarbrandId", mRequestParams.getCarbrandId());
            params.add("PageIndex", mRequestParams.getPageIndex());
            params.add("PageSize", mRequestParams.getPageSize());
            // A merchant level of 0 is sent as an empty value rather than as 0.
            if (mRequestParams.getMerchantLevel() == 0) {
                params.add("MerchantLevel", "");
            } else {
                params.add("MerchantLevel", mRequestParams.getMerchantLevel());
            }
            OkHttp.get(UrlPool.SERVICE_SEARCH, params, new DataJson_Cb() {
                @Override
                public void onSuccess(String dataJson) {
                    ResponseServiceListPojo responsePojo = JSON.parseObject(dataJson, ResponseServiceListPojo.class);
                    // A response that parses to null goes through onFailure with code 0. That path
                    // shows the message, stops the spinners and rolls back the page.
                    if (responsePojo == null) {
                        onFailure(0, "数据异常");
                    } else {
                        List<ListBean> list = responsePojo.getList();
                        if (!ListUtils.isEmpty(list)) {
                            // Rows are appended, so a load-more grows the list. onRefresh has
                            // already cleared it for page 1.
                            mDataList.addAll(list);
                        }
                        mAdapter.notifyDataSetChanged();
                        // Load-more is turned off once the loaded rows reach the server's total.
                        // With a count of 12, page 2 gives 10 rows and leaves load-more on, while
                        // page 3 gives 12 and turns it off.
                        if (mDataList.size() >= responsePojo.getCount()) {
                            mListView.setPullLoadEnable(false);
                        } else {
                            mListView.setPullLoadEnable(true);
                        }
                        mListView.onLoadComplete();
                        mListView.setRefreshTime(TimeUtils.getTime(new Date().getTime()));
                        // An empty list after a successful response shows the same no-results
                        // state as a missing keyword.
                        if (mDataList.size() == 0) {
                            mLswLoader.loadEnd(R.drawable.new_nofind, "没有找到服务，再试试吧~");
                        }
                    }
                }
                @Override
                public void onFailure(int errno, String strMsg) {
                    Toaster.show(getActivity(), strMsg);
                    stopLoad();
                    // A failed page beyond the first steps the index back, so the next load-more
                    // asks for that page again. A failure on page 3 returns the index to 2, and
                    // the following scroll requests 3.
                    if (mRequestParams.getPageIndex() > 1) {
                        mRequestParams.setPageIndex(mRequestParams.getPageIndex() - 1);
                    }
                    if (mDataList.size() == 0) {
                        mLswLoader.loadEnd(R.drawable.new_nofind, "没有找到服务，再试试吧~");
                    }
                }
            }, TAG);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 and clearing the rows before the request keeps old results from
        // mixing with the new order or filter.
        mRequestParams.setPageIndex(1);
        if (mRequestParams.getPageIndex() == 1) {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
        }
        requestData();
    }

    @Override
    public void onLoadMore() {
        // The index moves forward before the request is sent. onFailure moves it back if that page
        // fails.
        mRequestParams.setPageIndex(mRequestParams.getPageIndex() + 1);
        requestData();
    }

    private void stopLoad(){
        mListView.stopLoadMore();
        mListView.stopRefresh();
    }

    @Override
    public void onDestroyView() {
        // Open popups are dismissed before the views are unbound and the view is destroyed.
        dismissPop();
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    /**
     * A popup is dismissed and its reference cleared only when it is showing. A hidden popup keeps
     * its reference.
     */
    private void dismissPop(){
        if (mTypePop != null && mTypePop.isShowing()) {
            mTypePop.dismiss();
            mTypePop = null;
        }
        if (mSortPop != null && mSortPop.isShowing()) {
            mSortPop.dismiss();
            mSortPop = null;
        }
    }
}
