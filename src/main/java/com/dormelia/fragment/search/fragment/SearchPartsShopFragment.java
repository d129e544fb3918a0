/*
 * Shows a paged list of search results for a keyword, with pull-to-refresh and load-more on
 * scroll. onCreateView reads the keyword and a first-visit flag from the arguments, wires the list
 * and its listeners, builds location values for the request, then shows the spinner and asks for
 * page 1. Each request sends PageIndex with a page size of 10 and Type 1. A reply is appended to
 * mList, the accessory manufacturer count bounds further paging, and the first reply posts three
 * flags on the event bus. The refresh, scroll and network callbacks all share PageIndex, mList and
 * mTotalNum.
 */
package com.dormelia.fragment.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dormelia.activity.BasicFrgm;
import com.dormelia.app.LbsMgr;
import com.dormelia.app.UrlPool;
import com.dormelia.fragment.search.adapter.SearchPartsShopAdapter;
import com.dormelia.fragment.search.bean.PartBean;
import com.dormelia.module.service.pojo.RequestServiceListPojo;
import com.dormelia.service.R;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class SearchPartsShopFragment extends BasicFrgm {


    @Bind(R.id.parts_shop_rv)
    RecyclerView mPartsShopRv;
    @Bind(R.id.nofind)
    TextView mNofind;



    @Bind(R.id.service_shop_refresh)
    SwipeRefreshLayout mServiceShopRefresh;
    private Context mContext;
    private LinearLayoutManager mLinearLayoutManager;
    private SearchPartsShopAdapter mAdapter;
    /**
     * Index of the last visible row, updated on every scroll step and read when scrolling stops.
     */
    private int mLastVisibleItemIndex;
    /**
     * Page to request next: it starts at 1, is reset to 1 on refresh, is raised by load-more and
     * is lowered again if that request fails.
     */
    private int PageIndex = 1;
    /**
     * Result count reported by the server. Load-more stops once the adapter holds this many rows,
     * and it stays 0, which blocks load-more, until a reply reports a positive count.
     */
    private int mTotalNum = 0;
    private int type;
    private RequestServiceListPojo mRequestParams;
    private String key;
    /**
     * Every row received since the last refresh, accumulated page by page.
     */
    List<PartBean.ItemsBean> mList = new ArrayList<>();
    /**
     * True until the first successful reply has posted the tab flags.
     */
    boolean isFristCome;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parts_shop, container, false);
        ButterKnife.bind(this, view);

        mContext = getActivity();
        Bundle bundle = getArguments();
        // Both argument keys are lowercased before lookup, so the caller must store them as "key"
        // and "isfristcome".
        key = bundle.getString("key".toLowerCase());
        isFristCome = bundle.getBoolean("isFristCome".toLowerCase());
        initView();
        initParms();
        // The spinner is turned on by hand because this first load does not come from a swipe.
        mServiceShopRefresh.setRefreshing(true);
        getData();
        return view;
    }



    private void initView() {
        mServiceShopRefresh.setColorSchemeColors(getResources().getColor(com.idroid.R.color.main));
        mServiceShopRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Starting again from page 1 with an empty list keeps earlier pages from mixing
                // with the new results.
                PageIndex = 1;
                mList.clear();
                getData();

            }
        });
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mPartsShopRv.setLayoutManager(mLinearLayoutManager);
        mPartsShopRv.setHasFixedSize(true);
        mAdapter = new SearchPartsShopAdapter();
        mPartsShopRv.setAdapter(mAdapter);
        mPartsShopRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page once scrolling stops at the last item and more results remain
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastVisibleItemIndex + 1 == mAdapter.getItemCount() && mAdapter.getItemCount() < mTotalNum) {

                    // With 25 results, page 1 gives 10 rows, and stopping on index 9 makes 9 + 1
                    // == 10 with 10 < 25, so page 2 is requested. Once page 3 brings the adapter
                    // to 25 rows, loading stops.
                    PageIndex += 1;
                    getData();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mLastVisibleItemIndex = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });


    }

    private void initParms() {
        mRequestParams = new RequestServiceListPojo();
        // Coordinates are set only when location lookup succeeded.
        if (LbsMgr.locatedSuccessed()) {
            mRequestParams.setLat(LbsMgr.getLatitude());
            mRequestParams.setLng(LbsMgr.getLongitude());
        }
        mRequestParams.setMerchantLevel(0);
        mRequestParams.setOrder(0);
        if (!TextUtils.isEmpty(key)) {
            mRequestParams.setKeyWord(key);
        }

    }

    private void getData() {

        // Without a keyword no request is sent. The spinner stops, and the empty view shows
        // because mList is empty.
        if (TextUtils.isEmpty(key)) {
            mServiceShopRefresh.setRefreshing(false);
            showNofind();
            return;
        }

        Params params = new Params();
        params.add("KeyWord", key);
        params.add("PageIndex", PageIndex);
        params.add("PageSize", 10);
        // Type is 1 here, while the appliance fragment sends 2 to the same endpoint.
        params.add("Type", 1);
        params.add("ServicingItemId", 0);
        params.add("Code", mRequestParams.getCode());
        params.add("Order", mRequestParams.getOrder());
        params.add("Lng", mRequestParams.getLng());
        params.add("lat", mRequestParams.getLat());
        params.add("CarbrandId", "");
        params.add("MerchantLevel", "");
        params.add("FromApp", 0);



        OkHttp.get(UrlPool.Search_partsAndApplicance_Shop, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                mServiceShopRefresh.setRefreshing(false);

                showData(data);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Undoes the increment made by load-more so that the next scroll retries the same
                // page; page 1 is never lowered.
                if (PageIndex > 1) {
                    PageIndex--;
                }
                mServiceShopRefresh.setRefreshing(false);

                showNofind();
            }
        }, TAG);

    }

    private void showData(String data) {
        JSONObject jsonObject = JSON.parseObject(data);
        // The reply is parsed into a generic object, then serialised again to map it onto
        // PartBean.
        PartBean bean = JSON.parseObject(jsonObject.toString(), PartBean.class);

        // Tab flags for listeners: index 0 is set when service providers exist and index 2 when
        // supplies businesses exist, while index 1 is always false in this fragment.
        Boolean array[]=new Boolean[3];
        array[0]=bean.getServiceProvider()>0;
        // The total is taken from the accessory manufacturer count only when that count is
        // positive; otherwise the previous total is kept.
        if(bean.getAccessoryManufacturerCount()>0)
        mTotalNum = bean.getAccessoryManufacturerCount();

        array[2]=bean.getSuppliesBusinessCount()>0;
        array[1]=false;

        List<PartBean.ItemsBean> items = bean.getItems();

        if (items != null && items.size() > 0) {
            mList.addAll(items);

        }

        // Posted once per fragment instance, on the first successful reply, under the tag
        // Search_shop_Tab_rad.
        if(isFristCome) {
            EventBus.getDefault().post(array,"Search_shop_Tab_rad");
            isFristCome = false;
        }


        // The whole accumulated list is handed to the adapter after each page.
        mAdapter.addData(mList);
        showNofind();
    }

    /**
     * The empty view shows whenever mList is empty, including after a failed first page.
     */
    private void showNofind() {
        if (mList.size() == 0) {

            mNofind.setVisibility(View.VISIBLE);

        } else {
            mNofind.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding lets the generated binder set the three view fields to null.
        ButterKnife.unbind(this);
    }


}
