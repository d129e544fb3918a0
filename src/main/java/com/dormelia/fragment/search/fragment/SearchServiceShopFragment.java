/*
 * Shows a paged, pull-to-refresh list of service shops matching a search keyword taken from the
 * fragment arguments, with two dropdown filters for sort order and merchant type. onCreateView
 * binds views, builds the request parameters, creates the popups and fires the first request.
 * reqGetData sends the current filters plus PageIndex, appends the results to mDataList and hands
 * that list to the adapter. Scrolling to the last item loads the next page, while a pull or a new
 * filter choice calls refresh, which resets to page 1 and clears the list. PageIndex, mLoadingMore
 * and mTotalNum are shared by the scroll listener and the request callbacks to control paging.
 */
package com.dormelia.fragment.search.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dormelia.activity.BasicFrgm;
import com.dormelia.app.LbsMgr;
import com.dormelia.app.UrlPool;
import com.dormelia.fragment.search.adapter.SearchServiceShopAdapter;
import com.dormelia.fragment.search.bean.ServiceShopBean;
import com.dormelia.module.service.pojo.RequestServiceParams;
import com.dormelia.module.service.util.ServiceSortPop;
import com.dormelia.module.service.util.ServiceTypePop;
import com.dormelia.service.R;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class SearchServiceShopFragment extends BasicFrgm {
    @Bind(R.id.pop_tv1)
    TextView mPopTv1;
    @Bind(R.id.pop_tv2)
    TextView mPopTv2;
    @Bind(R.id.search_shop_sort)
    LinearLayout mSearchShopSort;
    @Bind(R.id.layout_view)
    View mLayoutView;
    @Bind(R.id.service_shop_rv)
    RecyclerView mServiceShopRv;
    @Bind(R.id.service_shop_refresh)
    SwipeRefreshLayout mServiceShopRefresh;
    @Bind(R.id.nofind)
    TextView mNofind;
    private Context mContext;
    private SearchServiceShopAdapter mAdapter;
    private ServiceSortPop mSortPop;
    private ServiceTypePop mTypePop;
    /**
     * 1-based page number sent with each request. The scroll listener increments it, refresh
     * resets it, and a failed later page steps it back.
     */
    private int PageIndex = 1;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Written on every scroll by onScrolled and read when scrolling stops.
     */
    private int mLastVisibleItemIndex;
    /**
     * Total shop count reported by the server. Paging stops once the adapter holds this many
     * items, and it stays 0 until a response reports a positive count, so no next page is
     * requested before then.
     */
    private int mTotalNum = 0;
    /**
     * Set when a next-page load starts and cleared in both callbacks, so scrolling triggers only
     * one page load at a time.
     */
    private boolean mLoadingMore = false;

    /**
     * Replaced by initParms before the first request.
     */
    private RequestServiceParams mRequestParams = new RequestServiceParams();

    private List<ServiceShopBean.ListBean> mDataList = new ArrayList<>();
    private String key;
    /**
     * Boxed, so it is auto-unboxed in onSuccess. It is read from the arguments before any request
     * and set to false after the first successful response.
     */
    private Boolean isFristCome;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_serviceshop, container, false);
        // Binding must come first because initView and the later steps use the bound fields.
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        // toLowerCase turns the keys into "key" and "isfristcome", so the caller must store the
        // arguments under those lowercase names; a missing boolean reads as false.
        key = bundle.getString("key".toLowerCase());
        isFristCome = bundle.getBoolean("isFristCome".toLowerCase());
        mContext = getActivity();
        openEventBus();
        initView();
        initParms();
        initPop();
        // Starts the spinner up front; the empty-keyword path and both request callbacks turn it
        // off.
        mServiceShopRefresh.setRefreshing(true);
        reqGetData();
        return view;
    }

    private void initParms() {
        mRequestParams = new RequestServiceParams();
        mRequestParams.setFromApp(0);
        // Coordinates are set only when location succeeded; otherwise Lat and Lng go out as
        // RequestServiceParams already holds them.
        if (LbsMgr.locatedSuccessed()) {
            mRequestParams.setLat(LbsMgr.getLatitude());
            mRequestParams.setLng(LbsMgr.getLongitude());
        }
        mRequestParams.setMerchantLevel(0);
        mRequestParams.setOrder(0);
        mRequestParams.setPageSize(10);
        // An empty key leaves the keyword unset, which makes reqGetData skip the network and just
        // show the no-result text.
        if (!TextUtils.isEmpty(key)) {
            mRequestParams.setKeyWord(key);
        }
    }

    //网络请求
    private void reqGetData() {
        if (TextUtils.isEmpty(mRequestParams.getKeyWord())) {
            mServiceShopRefresh.setRefreshing(false);
            showNofind();
        } else {
            Params params = new Params();
            params.add("KeyWord", mRequestParams.getKeyWord());
            params.add("ServicingItemId", mRequestParams.getServicingItemId());
            params.add("Code", mRequestParams.getCode());
            params.add("Order", mRequestParams.getOrder());
            params.add("Lng", mRequestParams.getLng());
            params.add("lat", mRequestParams.getLat());
            params.add("CarbrandId", mRequestParams.getCarbrandId());
            params.add("PageIndex", PageIndex);
            params.add("PageSize", mRequestParams.getPageSize());
            // A merchant level of 0, the value initParms sets, is sent as an empty string rather
            // than as 0.
            if (mRequestParams.getMerchantLevel() == 0) {
                params.add("MerchantLevel", "");
            } else {
                params.add("MerchantLevel", mRequestParams.getMerchantLevel());
            }
            params.add("FromApp", 0);
            OkHttp.get(UrlPool.Search_service_Shop, params, new DataJson_Cb() {
                @Override
                public void onSuccess(String data) {
                    // The loading flag and spinner are cleared before parsing, so a later scroll
                    // or pull can start another request.
                    mLoadingMore = false;
                    mServiceShopRefresh.setRefreshing(false);
                    // The body is parsed to a JSONObject and serialized again before being mapped
                    // onto ServiceShopBean.
                    JSONObject object = JSON.parseObject(data);
                    ServiceShopBean bean = JSON.parseObject(object.toString(), ServiceShopBean.class);
                    // A zero count keeps the previous total, so a later page that reports 0 does
                    // not reset the paging limit.
                    if (bean.getServiceProvider() > 0) {
                        mTotalNum = bean.getServiceProvider();
                    }
                    // Tab flags: index 0 is always false, index 1 is true when accessory
                    // manufacturers were found, and index 2 is true when supplies businesses were
                    // found. For example, counts 3 and 0 give {false, true, false}.
                    Boolean[] bool = new Boolean[3];
                    int accessoryManufacturerCount = bean.getAccessoryManufacturerCount();
                    int suppliesBusinessCount = bean.getSuppliesBusinessCount();
                    bool[0] = false;
                    bool[1] = accessoryManufacturerCount > 0 ? true : false;
                    bool[2] = suppliesBusinessCount > 0 ? true : false;
                    // Posted only for the first successful response after the fragment reads its
                    // arguments, under the tag Search_shop_Tab_rad.
                    if (isFristCome) {
                        EventBus.getDefault().post(bool, "Search_shop_Tab_rad");
                        isFristCome = false;
                    }
                    List<ServiceShopBean.ListBean> list = bean.getList();
                    // Each page's items are appended to the accumulated list, and the whole list
                    // is then passed to the adapter.
                    if (list.size() > 0) {
                        mDataList.addAll(list);
                    }
                    mAdapter.addData(mDataList);
                    showNofind();
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    mLoadingMore = false;
                    // Stepping back after a failed next-page load lets the following scroll ask
                    // for the same page again; page 1 is never decremented.
                    if (PageIndex > 1) {
                        PageIndex--;
                    }
                    mServiceShopRefresh.setRefreshing(false);
                    showNofind();
                }
            }, TAG);
        }
    }

    private void showNofind() {
        // Driven by the accumulated list, not the last response, so a failed later page leaves
        // earlier results counted.
        if (mDataList.size() == 0) {
            mNofind.setVisibility(View.VISIBLE);
        } else {
            mNofind.setVisibility(View.GONE);
        }
    }

    //初始化UI
    private void initView() {
        mSearchShopSort.setVisibility(View.VISIBLE);
        mServiceShopRefresh.setColorSchemeColors(getResources().getColor(com.idroid.R.color.main));
        mServiceShopRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mServiceShopRv.setLayoutManager(mLinearLayoutManager);
        mAdapter = new SearchServiceShopAdapter();
        mServiceShopRv.setHasFixedSize(true);
        mServiceShopRv.setAdapter(mAdapter);
        mServiceShopRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A next page is requested only when scrolling has stopped, the last adapter item
                // is visible, the adapter holds fewer items than mTotalNum and no page load is
                // running. For example, with 10 items and a total of 25, reaching index 9 requests
                // page 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && mLastVisibleItemIndex + 1 == mAdapter.getItemCount()
                        && mAdapter.getItemCount() < mTotalNum
                        && !mLoadingMore) {
                    mLoadingMore = true;
                    PageIndex++;
                    reqGetData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The last visible position is recorded here because onScrollStateChanged does not
                // report positions.
                mLastVisibleItemIndex = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void refresh() {
        // Resetting to page 1 with an empty list makes the next response start a fresh accumulated
        // list.
        PageIndex = 1;
        mDataList.clear();
        reqGetData();
    }

    @OnClick({R.id.pop_tv1, R.id.pop_tv2})
    void popTvCK(View v) {
        // The two popups are kept exclusive. Opening one first dismisses the other and restyles
        // its label, and clicking the label of an open popup closes it.
        switch (v.getId()) {
            case R.id.pop_tv1:
                if (mTypePop.isShowing()) {
                    mTypePop.dismiss();
                    setCompoundDraw(mTypePop.isShowing(), mPopTv2);
                }
                if (!mSortPop.isShowing()) {
                    // The popup gets the current order before it shows, so it can mark the active
                    // choice.
                    mSortPop.updateSel(mRequestParams.getOrder());
                    mSortPop.showAsDropDown(mSearchShopSort);
                } else {
                    mSortPop.dismiss();
                }
                // isShowing is read after the show or dismiss, so the label matches the popup's
                // new state.
                setCompoundDraw(mSortPop.isShowing(), mPopTv1);
                break;
            case R.id.pop_tv2:
                if (mSortPop.isShowing()) {
                    mSortPop.dismiss();
                    setCompoundDraw(mSortPop.isShowing(), mPopTv1);
                }
                if (!mTypePop.isShowing()) {
                    // The type popup is keyed by the stored position, not by the merchant level.
                    mTypePop.updateSel(mRequestParams.getPos());
                    mTypePop.showAsDropDown(mSearchShopSort);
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
            public void onSel(int pos, String str) {
                // Choosing the current order only restyles the label. A new order updates the
                // parameter and the label text, then reloads from page 1.
                if (mRequestParams.getOrder() == pos) {
                    setCompoundDraw(mSortPop.isShowing(), mPopTv1);
                } else {
                    mRequestParams.setOrder(pos);
                    mPopTv1.setText(str);
                    setCompoundDraw(mSortPop.isShowing(), mPopTv1);
                    refresh();
                }
            }
        });
        mTypePop = new ServiceTypePop(getActivity(), new ServiceTypePop.ServiceTypeListener() {
            @Override
            public void onSel(int pos, int type, String str) {
                if (mRequestParams.getPos() == pos) {
                    setCompoundDraw(mTypePop.isShowing(), mPopTv2);
                } else {
                    mRequestParams.setPos(pos);
                    // pos is what later selections are compared against and what the popup marks,
                    // while type goes into the request as MerchantLevel.
                    mRequestParams.setMerchantLevel(type);
                    mPopTv2.setText(str);
                    setCompoundDraw(mTypePop.isShowing(), mPopTv2);
                    refresh();
                }
            }
        });
    }

    private void setCompoundDraw(boolean isShowPop, TextView view) {
        Drawable drawable;
        // An open popup gets the highlight colour and icon_d01, and a closed one gets grey text
        // and down_more.
        if (isShowPop) {
            view.setTextColor(Color.parseColor("#fe8026"));
            drawable = getResources().getDrawable(R.drawable.icon_d01);
        } else {
            drawable = getResources().getDrawable(R.drawable.down_more);
            view.setTextColor(Color.parseColor("#666666"));
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The drawable goes on the right of the text, with the other three sides left empty.
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields are null, so any request callback that runs later finds
        // no views to update.
        ButterKnife.unbind(this);
    }


}
