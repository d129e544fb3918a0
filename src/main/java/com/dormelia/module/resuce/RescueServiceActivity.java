/*
 * Lists service providers near the device's current position, paged from UrlPool.SERVICE_SEARCH.
 * Each getServiceMsg call shows the loading state, refreshes the address text and sends LbsMgr's
 * latitude and longitude with the page. Whether more pages exist is judged by the size of the
 * returned page, not by a total. Page 1 builds a new adapter and later pages are appended with
 * addList. onRefresh and retry reset to page 1, and onLoadMore increments the page. The refresh
 * button requests a new location, which arrives as a LocationEvent.
 */
package com.dormelia.module.resuce;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.LbsMgr;
import com.dormelia.app.LswLoader;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.event.LocationEvent;
import com.dormelia.module.service.adapter.ServiceQueueListAdapter;
import com.dormelia.module.service.pojo.ListBean;
import com.dormelia.module.service.pojo.ResponseServiceListPojo;
import com.dormelia.service.R;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;
import com.dormelia.view.pulltoswiplistview.RefreshTime;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Description: 附近服务商
 */
public class RescueServiceActivity extends BasicActivity implements PullToRefreshSwipeMenuListView.IXListViewListener {

    /**
     * This is the requested page size and also the threshold for deciding whether another page may
     * exist.
     */
    private static final int PAGE_SIZE = 10;
    private static final int PAGE_INDEX_INIT = 1;

    @Bind(R.id.listview)
    PullToRefreshSwipeMenuListView mListView;
    @Bind(R.id.road_position)
    TextView mPosition;     // 定位位置信息
    private ServiceQueueListAdapter adapter;

    private LswLoader lswLoader;
    private int mPageIndex = PAGE_INDEX_INIT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescue_service);
        ButterKnife.bind(this);
        lswLoader = new LswLoader(mListView);
        initTitle();
        initListViewSetting();
        getServiceMsg();
        openEventBus();
    }

    /**
     * 请求附近服务商列表
     */
    private void getServiceMsg() {
        lswLoader.loading();
        mPosition.setText(LbsMgr.getAddrStr());
        // String concatenation turns each coordinate into the text form sent as a request
        // parameter.
        String mLat = "" + LbsMgr.getLatitude();
        String mLng = "" + LbsMgr.getLongitude();
        Params params = new Params();
        params.add("Lat", mLat);
        params.add("Lng", mLng);
        params.add("PageIndex", mPageIndex);
        params.add("PageSize", PAGE_SIZE);
        OkHttp.get(UrlPool.SERVICE_SEARCH, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                mListView.stopLoadMore();
                mListView.stopRefresh();
                ResponseServiceListPojo pojo = JSON.parseObject(data, ResponseServiceListPojo.class);
                // An empty first page shows the "no matching providers" state. An empty later page
                // falls through instead: its size of 0 turns load-more off, and the empty list is
                // appended.
                if (mPageIndex == PAGE_INDEX_INIT && ListUtils.isEmpty(pojo.getList())) {
                    lswLoader.loadEnd(R.drawable.nofind, "附近没有符合要求的商家");
                } else {
                    // A short page means the server has no more entries. For example, 7 results is
                    // fewer than 10, so load-more is disabled, while exactly 10 keeps it on.
                    if (pojo.getList().size() < PAGE_SIZE) {
                        mListView.setPullLoadEnable(false);
                    } else {
                        mListView.setPullLoadEnable(true);
                    }
                    setServiceList(pojo.getList());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mListView.stopLoadMore();
                mListView.stopRefresh();
                Toaster.show(mBaseContext, msg);
                lswLoader.loadError(R.drawable.nofind, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPageIndex = PAGE_INDEX_INIT;
                        getServiceMsg();
                    }
                });
            }
        }, TAG);
    }

    /**
     * On page 1 the adapter is replaced with one built from the list and the false flag. Later
     * pages extend the existing adapter.
     */
    private void setServiceList(List<ListBean> list) {
        if (mPageIndex == PAGE_INDEX_INIT) {
            adapter = new ServiceQueueListAdapter(list, false);
            mListView.setAdapter(adapter);
        } else {
            adapter.addList(list);
        }
    }

    private void initListViewSetting() {
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
    }

    private void initTitle() {
        View limitView = ButterKnife.findById(this, R.id.titlebar);
        TitleHolder titleHolder = new TitleHolder(limitView);
        titleHolder.defineTitle("附近服务商");
        titleHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon goes through onBackPressed rather than calling finish directly.
                onBackPressed();
            }
        });
    }

    @OnClick(R.id.road_refresh)
    void refresh() {
        mPosition.setText("正在定位中...");
        LbsMgr.reqLocation();
    }

    /**
     * Uses the same fallback rules as in the road screen: a null location or an empty province
     * gives the fallback text. Otherwise it returns province, district and street joined together.
     */
    private String getAddrStr(BDLocation bdLocation) {
        if (bdLocation == null) {
            return "无法获取地理位置";
        }
        if (TextUtils.isEmpty(bdLocation.getProvince())) {
            return "无法获取地理位置";
        }
        return bdLocation.getProvince() + bdLocation.getDistrict() + bdLocation.getStreet();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the next success create a new adapter instead of appending to
        // the old one.
        mPageIndex = PAGE_INDEX_INIT;
        mListView.setRefreshTime(RefreshTime.getRefreshTime(mBaseContext));
        getServiceMsg();
    }

    @Override
    public void onLoadMore() {
        mPageIndex++;
        getServiceMsg();
        // The request is asynchronous, so this runs before the response arrives and blocks a
        // second load-more meanwhile. Success enables it again when a full page comes back; after
        // a failure it stays off.
        mListView.setPullLoadEnable(false);
    }

    @Subscriber
    public void onReceiveLocation(LocationEvent event) {
        // The address is updated only while the activity is not finishing, since the event can
        // arrive late.
        if (!isFinishing()) {
            mPosition.setText(getAddrStr(event.bdLocation));
        }
    }
}
