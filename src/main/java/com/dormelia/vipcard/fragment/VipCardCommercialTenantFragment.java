/*
 * Lists merchants from a ResponseServiceListPojo in a ZdyListView and loads further pages when the
 * shared ZdyScrollView fires its callback. The first data comes from the "mm" argument, and a post
 * tagged "pojo" replaces the data and resets paging. loadMoreShop() requests the next page from
 * UrlPool.SERVICE_SEARCH, appends its items to the current pojo and reposts that object under
 * "pojoMore". This fragment's own "pojoMore" subscriber then rebuilds the adapter. pageIndex moves
 * forward only after a successful response.
 */
package com.dormelia.vipcard.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.dormelia.app.LbsMgr;
import com.dormelia.app.UrlPool;
import com.dormelia.module.service.pojo.RequestServiceParams;
import com.dormelia.module.service.pojo.ResponseServiceListPojo;
import com.dormelia.service.R;
import com.dormelia.view.LoadDialog;
import com.dormelia.vipcard.adapter.VipCardCommercialTenantFragmentAdapter;
import com.dormelia.vipcard.model.ZdyListView;
import com.dormelia.vipcard.model.ZdyScrollView;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/** * 商家list的fragment */
public class VipCardCommercialTenantFragment extends Fragment {
    @Bind(R.id.lv_vip_card_shop)
    ZdyListView myListView;
    private VipCardCommercialTenantFragmentAdapter adapter;
    private ResponseServiceListPojo pojo;
    private RequestServiceParams mRequestParams;
    private LoadDialog mLoadDialog;
    private ZdyScrollView nv_vip_activity;
    /**
     * Holds the last page shown. A load-more requests pageIndex + 1, so the first request after
     * creation or after a "pojo" refresh asks for page 2.
     */
    private int pageIndex = 1;

    public VipCardCommercialTenantFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_card_commercial_tenant, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            pojo = (ResponseServiceListPojo) bundle.getSerializable("mm");
            initData();
        }
        // Created before initView registers the scroll callback, so the request callbacks that
        // dismiss it find it already set.
        mLoadDialog = new LoadDialog(getActivity(), "loading");
        mLoadDialog.setCancelable(false);

        initView();
    }

    private void initView() {
        initListener();
    }

    /** * 初始化fragment，可以通过参数带一些数据进来 */
    public static VipCardCommercialTenantFragment newInstance(ResponseServiceListPojo mVipWashCardModelList,  ZdyScrollView nv_vip_activity) {
        VipCardCommercialTenantFragment newFragment = new VipCardCommercialTenantFragment();
        newFragment.nv_vip_activity = nv_vip_activity;
        Bundle bundle = new Bundle();
        bundle.putSerializable("mm", mVipWashCardModelList);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Subscriber(tag = "pojo")
    void refreshShop(ResponseServiceListPojo newPojo) {
        // request params only exist after the first load-more
        if (mRequestParams != null) {
            mRequestParams.setPageIndex(1);
        }
        pojo = newPojo;
        initData();
        // Reset to 1 so that the next load-more on the new data asks for page 2 again.
        pageIndex = 1;
    }

    @Subscriber(tag = "pojoMore")
    void loadMoreShop(ResponseServiceListPojo newPojo) {

        // In the shown code this post comes from the load-more success, which has already merged
        // the lists, so this method only rebinds.
        pojo = newPojo;
        initData();
    }

    private void initData() {
        if (pojo != null) {
            // Makes a fresh adapter on each call, and does nothing at all while pojo is null.
            adapter = new VipCardCommercialTenantFragmentAdapter(getActivity(), pojo);
            myListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }



    /**
     * Rebuilds the parameters from scratch on each call. Latitude and longitude are set only when
     * LbsMgr reports a successful fix. Code, brand and keyword are empty, merchant level is 8,
     * order is 0 and page size is 10.
     */
    private void initRequestParams(int pageId) {
        mRequestParams = new RequestServiceParams();
        mRequestParams.setFromApp(0);
        if (LbsMgr.locatedSuccessed()) {
            mRequestParams.setLat(LbsMgr.getLatitude());
            mRequestParams.setLng(LbsMgr.getLongitude());
        }
        mRequestParams.setCode("");
        mRequestParams.setCarbrandId("");
        mRequestParams.setMerchantLevel(8);
        mRequestParams.setOrder(0);
        mRequestParams.setPageIndex(pageId);
        mRequestParams.setPageSize(10);
        mRequestParams.setKeyWord("");
    }

    private void loadMoreShop() {
        // The next line raises the page set here by one, so with pageIndex 1 the request sends
        // PageIndex 2. pageIndex itself changes only in onSuccess.
        initRequestParams(pageIndex);
        myListView.onLoading();
        mRequestParams.setPageIndex(mRequestParams.getPageIndex() + 1);
        Params params = new Params();
        params.add("KeyWord", mRequestParams.getKeyWord());
        params.add("ServicingItemId", mRequestParams.getServicingItemId());
        params.add("Code", mRequestParams.getCode());
        // Type is always sent as "0". ServicingItemId is sent as whatever RequestServiceParams
        // holds, because initRequestParams never sets it.
        params.add("Type", "0");
        params.add("Order", mRequestParams.getOrder());
        params.add("Lng", mRequestParams.getLng());
        params.add("lat", mRequestParams.getLat());
        params.add("CarbrandId", mRequestParams.getCarbrandId());
        params.add("PageIndex", mRequestParams.getPageIndex());
        params.add("PageSize", mRequestParams.getPageSize());
        params.add("MerchantLevel", mRequestParams.getMerchantLevel());
        OkHttp.get(UrlPool.SERVICE_SEARCH, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                ResponseServiceListPojo pojos = JSON.parseObject(data, ResponseServiceListPojo.class);
                // Appends the new page to the current pojo in place and posts that same object, so
                // the "pojoMore" subscriber rebinds the combined list.
                pojo.getList().addAll(pojos.getList());
                EventBus.getDefault().post(pojo, "pojoMore");
                mLoadDialog.dismiss();
                myListView.LoadingComplete();
                nv_vip_activity.loadingComponent();
                // Advanced only here, so the next load-more asks for the page after the one just
                // appended, for example 2 becomes 3.
                pageIndex++;
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The loading ends as on success, and pageIndex stays unchanged.
                mLoadDialog.dismiss();
                myListView.LoadingComplete();
                nv_vip_activity.loadingComponent();
            }
        }, "");
    }

    private void initListener() {
        if (nv_vip_activity != null) {
            // Passes 0 as the second argument and starts loadMoreShop from the scroll view's
            // callback. Nothing is registered when the fragment has no scroll view.
            nv_vip_activity.setOnZdyScrollViewListener(new ZdyScrollView.OnZdyScrollViewListener() {
                @Override
                public void ZdyScrollViewListener() {
                    loadMoreShop();
                }
            }, 0);
        }
    }
}
