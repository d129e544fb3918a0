/*
 * Shows the maintenance orders for one status as a paged pull-to-refresh list, ten rows per
 * request. onCreateView reads the status from the arguments, wires the adapter to the shared
 * mSmaintenancelist and makes the first request through onRefresh. onRefresh, onLoadMore and the
 * e-RefreshList subscriber each set mPageIndex and then call loadData. loadData's callback
 * replaces the list on page 1 or appends to it, and keeps load-more enabled until the row count
 * reaches the server's totalCount. Tapping a row opens the detail screen with that order's serial
 * number, and a loading dialog covers the switch until onResume hides it.
 */
package com.dormelia.fragment.maintenance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicFrgm;
import com.dormelia.activity.maintenance.ServiceMaintenanceDetailActivity;
import com.dormelia.adapter.maintenance.MaintenanceOrderPageAdapter;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.LswLoader;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.SmaintenancelistEntity;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;
import com.dormelia.view.LoadDialog;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;
import com.dormelia.view.pulltoswiplistview.RefreshTime;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.RespondCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.Subscriber;

/**
 *  维修保养订单列表（按状态分页）
 */
public class MiantenanceOrderPageFragment extends BasicFrgm implements PullToRefreshSwipeMenuListView.IXListViewListener {
    /**
     * Order status read from the "state" argument and sent as mainState on every request.
     */
    private int ServiceType;
    private PullToRefreshSwipeMenuListView mListView;
    /**
     * totalCount from the latest response; convert sets it before onSuccess compares the loaded
     * row count against it.
     */
    private int productCount;
    private MaintenanceOrderPageAdapter MaintencanOrdPagAdapter;
    /**
     * The adapter holds this same list, so it is only cleared and appended in place, then followed
     * by notifyDataSetChanged.
     */
    private List<SmaintenancelistEntity> mSmaintenancelist = new ArrayList<>();
    /**
     * Page targeted by the latest request: 1 after a refresh, raised by onLoadMore, and lowered
     * again when a later page fails.
     */
    private int mPageIndex;
    private View noInfoLayout;
    private TextView tv_noInfo;
    private LoadDialog mLoading;
    private int height;
    private Context mContext;
    private LswLoader loader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mycentent_myorder_listview, container, false);
        mContext = getActivity();
        mLoading = new LoadDialog(mContext);
        mLoading.setCancelable(false);
        // Requires an arguments bundle carrying the "state" int; without a bundle this line
        // throws.
        ServiceType = getArguments().getInt("state".toLowerCase());
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
        height = metric.heightPixels;
        mListView = (PullToRefreshSwipeMenuListView) rootView.findViewById(R.id.orderListView);
        mListView.setDividerHeight(0);
        noInfoLayout = rootView.findViewById(R.id.noInfo_layout);
        tv_noInfo = (TextView) noInfoLayout.findViewById(R.id.tv_noInfo);
        MaintencanOrdPagAdapter = new MaintenanceOrderPageAdapter(mContext, mSmaintenancelist, height, TAG);
        mListView.setAdapter(MaintencanOrdPagAdapter);
        mListView.setPullRefreshEnable(true);
        // Load-more stays off until a response shows that the server holds more rows than are
        // loaded.
        mListView.setPullLoadEnable(false);
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
        mListView.setXListViewListener(this);
        // The loader overlays the list to show the loading, empty and error states.
        loader = new LswLoader(mListView);
        loader.loading();
        onclickList();
        openEventBus();//开启eventbus
        onRefresh();
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Hides the dialog that a row click shows before opening the detail screen, once the user
        // comes back.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    /**
     * Requests page PageIndex of orders with status ServiceType. The callbacks read the field
     * mPageIndex, so the caller sets it before calling.
     */
    public void loadData(final int ServiceType, final int PageIndex) {
        Params params = new Params();
        params.add("app_userid", AccountMgr.getMemberId(mContext));
        params.add("mainState", ServiceType + "");
        params.add("PageIndex", PageIndex + "");
        // With a fixed page size of 10 and a totalCount of 25, pages 1 to 3 are needed; after page
        // 3 there are 25 rows and load-more is turned off.
        params.add("PageSize", "10");
        params.add("FromApp", "0");
        OkHttp.get(UrlPool.TENANCE_GETMAINTENANCE_LIST, params, new RespondCallBack<List<SmaintenancelistEntity>>() {
            @Override
            protected List<SmaintenancelistEntity> convert(String json) {
                // The response must be an object with a mtl_mtd_list array, where each element's
                // mtl_Model object becomes one entity.
                JSONArray jsonArray = JSON.parseObject(json).getJSONArray("mtl_mtd_list");
                productCount = JSON.parseObject(json).getIntValue("totalCount");
                List<SmaintenancelistEntity> tSMlist = new ArrayList<SmaintenancelistEntity>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    SmaintenancelistEntity smlist = jsonArray.getJSONObject(i).getObject("mtl_Model", SmaintenancelistEntity.class);
                    tSMlist.add(smlist);
                }
                return tSMlist;
            }

            @Override
            public void onSuccess(List<SmaintenancelistEntity> data) {
                // A first-page result replaces the rows and any later page is appended.
                if (mPageIndex == 1) {
                    mSmaintenancelist.clear();
                }
                if (data != null) {
                    mSmaintenancelist.addAll(data);
                }
                MaintencanOrdPagAdapter.notifyDataSetChanged();
                SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                RefreshTime.setRefreshTime(mContext, df.format(new Date()));
                mListView.setRefreshTime(RefreshTime.getRefreshTime(mContext));
                mListView.onLoadComplete();
                // For example, 10 rows loaded of 25 keeps load-more on, and 25 of 25 turns it off.
                if (mSmaintenancelist.size() >= productCount) {
                    mListView.setPullLoadEnable(false);
                } else {
                    mListView.setPullLoadEnable(true);
                }
                // The empty picture is shown only when no rows at all are loaded.
                if (mSmaintenancelist.size() <= 0) {
                    loader.loadEnd(R.drawable.nofind, "没有该类型订单");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The page is rolled back only when the failed request was the current later page.
                // For example, if onLoadMore raised the page to 3 and that request fails, the page
                // drops to 2, so the next load-more asks for page 3 again. Page 1 is never
                // lowered.
                if (PageIndex > 1 && mPageIndex == PageIndex) {
                    mPageIndex--;
                }
                // The retry view appears only over an empty list; a failure on a later page leaves
                // the loaded rows in view and only shows the toast.
                if (mSmaintenancelist.size() <= 0) {
                    loader.loadError(R.drawable.nofind, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadData(ServiceType, 1);
                        }
                    });
                }
                Toaster.show(mContext, msg);
            }
        }, TAG);
    }

    public void onclickList() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are offset by one from mSmaintenancelist: position 0 is ignored
                // and position n opens entry n-1. Clicks that KuUtils.isFastDoubleClick rejects
                // are dropped.
                if (position >= 1 && !KuUtils.isFastDoubleClick()) {
                    dialogControl(true);
                    Intent intent = new Intent(mContext, ServiceMaintenanceDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail screen reads the serial under the lowercase key "ordersn".
                    bundle.putString("orderSn".toLowerCase(), mSmaintenancelist.get(--position).getMtl_Sn());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * loading dialog管理
     */
    @Subscriber(tag = "dialog")
    private void dialogControl(boolean isShow) {
        // Both the item click and posts tagged "dialog" land here. The isShowing checks make
        // repeated show or dismiss calls harmless.
        if (isShow) {
            if (!mLoading.isShowing()) mLoading.show();
        } else {
            if (mLoading.isShowing()) mLoading.dismiss();
        }
    }

    /**
     * A true value reloads page 1 for any status; a false value reloads only when this fragment's
     * status is 4.
     */
    @Subscriber(tag = "e-RefreshList")
    public void refreshList(Boolean icheck) {
        mPageIndex = 1;
        if (icheck) {
            loadData(ServiceType, mPageIndex);
        } else {
            if (ServiceType == 4) {
                loadData(ServiceType, mPageIndex);
            }
        }

    }

    @Override
    public void onRefresh() {
        // A pull-down always restarts from page 1, and its result replaces the list.
        mPageIndex = 1;
        loadData(ServiceType, mPageIndex);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; onFailure lowers it again if this page fails.
        mPageIndex++;
        loadData(ServiceType, mPageIndex);
    }
}
