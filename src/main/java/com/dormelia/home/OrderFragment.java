/*
 * Order tab screen. After inflating and binding its layout it sets up a title bar with no left
 * button and four section modules that all share the root layout. It refreshes them 500 ms after
 * every resume and on every pull-to-refresh. A refresh runs only for a logged-in account and sends
 * four independent requests: message count (cached per member, then passed to the order-status
 * module), the first three orders, the first three browse records and the first three favourites.
 * The isRequesting flag blocks overlapping refreshes, and only the favourites callback clears it
 * and stops the spinner.
 */
package com.dormelia.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.idroid.R;
import com.idroid.async.WeakHandler;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicFrgm;
import com.dormelia.adapter.mycenter.BrowseListBean;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.OrderListBean;
import com.dormelia.home.module.OrderFavModule;
import com.dormelia.home.module.OrderModule;
import com.dormelia.home.module.OrderNewModule;
import com.dormelia.home.module.OrderRecordsModule;
import com.dormelia.module.favorite.bean.ServiceCollectBean;
import com.lidroid.util.PrivatePreference;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.List;

public class OrderFragment extends BasicFrgm implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.ll_root_view)
    LinearLayout mLlRootView;
    @Bind(com.dormelia.service.R.id.srl_list)
    SwipeRefreshLayout mSrlLayout;
    OrderNewModule mOrderNewModule;//最新订单
    OrderFavModule mOrderFavModule;//我的收藏
    OrderRecordsModule mOrderRecordsModule;//浏览记录
    OrderModule mOrderModule;//订单状态
    /**
     * Set when a refresh starts and cleared only in the favourites callback, on success or
     * failure; while it is set, further onRefresh calls return at once, even if the other three
     * responses are still pending.
     */
    private boolean isRequesting = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Also used as the request tag for three of the four requests; favourites uses its own
        // tag.
        TAG = "OrderFragment";
        View root = inflater.inflate(com.dormelia.service.R.layout.fragment_order, container, false);
        // Must run before initHead and initView, which read mLlRootView and mSrlLayout; without it
        // both would still be null.
        ButterKnife.bind(this, root);
        // Stored before the modules are built and before any request callback uses it for toasts,
        // preferences or login checks.
        mBaseContext = getActivity();
        initHead();
        initView();
        return root;
    }

    private void initHead() {
        // The title bar is looked up inside the bound root layout, not in the returned view
        // directly.
        TitleHolder holder = new TitleHolder(ButterKnife.findById(mLlRootView, com.dormelia.service.R.id.titlebar));
        holder.defineTitle("订单");
        holder.setLeftVisiblity(View.GONE);
    }

    private void initView() {
        mSrlLayout.setOnRefreshListener(this);
        mSrlLayout.setColorSchemeColors(getResources().getColor(R.color.main));
        // Each module receives the same context and root layout; the request callbacks later hand
        // them parsed data, three of them after a null check.
        mOrderModule = new OrderModule(mBaseContext, mLlRootView);
        mOrderNewModule = new OrderNewModule(mBaseContext, mLlRootView);
        mOrderFavModule = new OrderFavModule(mBaseContext, mLlRootView);
        mOrderRecordsModule = new OrderRecordsModule(mBaseContext, mLlRootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume, so coming back to the tab reloads all sections half a second
        // later; the delayed call goes through the same guard as a manual pull.
        new WeakHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 500);
    }

    @Override
    public void onRefresh() {
        // A logged-out user only gets the spinner stopped, so a pull gesture does not keep
        // spinning; the lock flag is left untouched.
        if (AccountMgr.isLogin(mBaseContext)) {
            // A second pull or resume during a running refresh is ignored rather than queued.
            if (isRequesting) {
                return;
            }
            isRequesting = true;
            // The four requests are sent one after another but answer asynchronously; the call
            // order does not fix which response arrives first.
            getMsgCount();
            getOrder();
            getRecord();
            getFavData();
        } else {
            mSrlLayout.setRefreshing(false);
        }
    }

    /**
     * 获取订单
     */
    private void getOrder() {
        Params params = new Params();
        // First page of three orders across all states, per the inline comment for 0.
        params.add("State", 0);//订单状态:0全部
        params.add("PageSize", 3);
        params.add("PageIndex", 1);
        OkHttp.post(UrlPool.GET_ORDER_LIST, params, new DataJson_Cb() {

            @Override
            public void onSuccess(String data) {
                // The whole data string is parsed into one order-list bean and handed to the
                // newest-orders module.
                OrderListBean orderEntity = JSONObject.parseObject(data, OrderListBean.class);
                if (mOrderNewModule != null) {
                    mOrderNewModule.setData(orderEntity);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The toast is skipped once the fragment has no activity or its activity is
                // finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Toaster.show(mBaseContext, msg);
                }
            }
        }, TAG);
    }

    /**
     * 获取浏览记录
     */
    private void getRecord() {
        Params params = new Params();
        params.add("PageIndex", 1);
        params.add("PageSize", 3);
        OkHttp.get(UrlPool.GET_BROWSE_RECORD, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                // The browse response is an object whose "list" field holds the record array,
                // which is parsed separately into beans.
                String jsonList = JSONObject.parseObject(data).getString("list");
                List<BrowseListBean> list = JSON.parseArray(jsonList, BrowseListBean.class);
                if (mOrderRecordsModule != null) {
                    mOrderRecordsModule.setData(list);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(mBaseContext, msg);
            }
        }, TAG);
    }

    /**
     * 获取个人中心消息数量，缓存后更新订单状态
     */
    private void getMsgCount() {
        // Sent without parameters; on success the raw response is cached and then given unparsed
        // to the order-status module.
        OkHttp.get(UrlPool.GET_MYCENTER_MSGCOUNT, null, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                // The preference name includes the member id, so each account keeps its own cache;
                // for member id 42 it is "CENTER_42_INFO" with the key "CACHE_DATA".
                PrivatePreference
                        .getInstance(mBaseContext, "CENTER_" + AccountMgr.getMemberId(mBaseContext) + "_INFO")
                        .put("CACHE_DATA", data);
                mOrderModule.getOrderStatusData(data);
            }

            // Failure is silent: no toast, and the earlier cached data stays as it was.
            @Override
            public void onFailure(int errorCode, String msg) {
            }
        }, TAG);
    }

    /**
     * 获得我的收藏
     */
    private void getFavData() {
        // 我的收藏
        Params params = new Params();
        params.add("PageIndex", 1);
        params.add("PageSize", 3);
        // Tagged "GET_FAV_LIST" instead of TAG, unlike the other three requests.
        OkHttp.get(UrlPool.GET_SERVICE_FAV, params,
                new DataJson_Cb() {
                    @Override
                    public void onSuccess(String json) {
                        // Cleared before parsing, which makes this callback the one that ends a
                        // refresh cycle regardless of the other three requests.
                        isRequesting = false;
                        ServiceCollectBean data;
                        data = JSON.parseObject(json,
                                ServiceCollectBean.class);

                        if (mOrderFavModule != null) {
                            mOrderFavModule.setData(data);
                        }
                        // Stops the pull-to-refresh spinner; only the two favourites callbacks and
                        // the logged-out branch do this.
                        mSrlLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        isRequesting = false;
                        // Shows a fixed message rather than the server's msg, then unlocks and
                        // stops the spinner just like success does.
                        Toaster.show(mBaseContext, "数据请求失败,请稍候重试");
                        mSrlLayout.setRefreshing(false);
                    }
                }, "GET_FAV_LIST");
    }
}
