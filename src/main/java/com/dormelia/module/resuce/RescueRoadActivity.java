/*
 * Shows the current address and a paged list of road rescue entries fetched from
 * UrlPool.Get_RoadRescue. mPageIndex drives paging: onRefresh and the retry button reset it to 1,
 * and onLoadMore increments it. getRoadMsg then requests that page and appends the results to
 * mList. setRoadMsg builds a new adapter on page 1 and only notifies it on later pages. The
 * refresh button asks LbsMgr for a new fix, and the LocationEvent that arrives over the event bus
 * updates the address text.
 */
package com.dormelia.module.resuce;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.LbsMgr;
import com.dormelia.app.LswLoader;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.RescueRoadPojo;
import com.dormelia.event.LocationEvent;
import com.dormelia.module.resuce.adapter.RescueRoadAdapter;
import com.dormelia.service.R;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;
import com.dormelia.view.pulltoswiplistview.RefreshTime;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Description: 道路救援
 */
public class RescueRoadActivity extends BasicActivity implements PullToRefreshSwipeMenuListView.IXListViewListener {

    /**
     * Each request asks for this many entries, and pages are counted from 1.
     */
    private static final int PAGE_SIZE = 10;
    private static final int PAGE_INDEX_INIT = 1;

    @Bind(R.id.road_position)
    TextView mPosition;     // 定位位置信息
    @Bind(R.id.listview)
    PullToRefreshSwipeMenuListView mListView;
    private LswLoader loader;
    private RescueRoadAdapter adapter;
    /**
     * This list accumulates entries across pages and is shared with the adapter. It is replaced on
     * page 1, which is why a new adapter is built then.
     */
    private List<RescueRoadPojo> mList;

    private int mPageIndex = PAGE_INDEX_INIT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescue_road);
        ButterKnife.bind(this);
        loader = new LswLoader(mListView);
        initTitle();
        setPositionMsg();
        initListViewSetting();
        getRoadMsg();

        openEventBus();
    }

    /**
     * 设置位置信息
     */
    private void setPositionMsg() {
        mPosition.setText(LbsMgr.getAddrStr());
    }

    private void initListViewSetting() {
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
    }

    private void initTitle() {
        View limitView = ButterKnife.findById(this, R.id.titlebar);
        TitleHolder titleHolder = new TitleHolder(limitView);
        titleHolder.defineTitle("道路救援");
        titleHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getRoadMsg() {
        // A fresh list on page 1 drops the entries from earlier pages before the response is
        // appended.
        if (mPageIndex == 1) {
            mList = new ArrayList<>();
        }
        Params params = new Params();
        params.add("PageIndex", mPageIndex);
        params.add("PageSize", PAGE_SIZE);

        OkHttp.get(UrlPool.Get_RoadRescue, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                mListView.stopLoadMore();
                mListView.stopRefresh();
                JSONObject object = JSON.parseObject(data);
                String jsonArray = object.getString("list");
                // total is the server-side entry count, used to decide whether more pages exist.
                int total = object.getIntValue("total");
                // A total of zero shows the empty state instead of building the list.
                if (total == 0) {
                    loader.loadEnd(R.drawable.nofind, "暂无数据");
                } else {
                    List<RescueRoadPojo> pojoList = JSON.parseArray(jsonArray, RescueRoadPojo.class);
                    mList.addAll(pojoList);
                    // For example, with total 23 and pages of 10, mList holds 10 after page 1, so
                    // load-more stays on. It holds 23 after page 3, so load-more is turned off.
                    if (total <= mList.size()) {
                        mListView.setPullLoadEnable(false);
                    } else {
                        mListView.setPullLoadEnable(true);
                    }
                    setRoadMsg();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Shows the server message, then an error view whose retry restarts from page 1.
                Toaster.show(mBaseContext, msg);
                loader.loadError(R.drawable.nofind, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPageIndex = PAGE_INDEX_INIT;
                        getRoadMsg();
                    }
                });
            }
        }, TAG);
    }

    /**
     * Later pages rely on the adapter built on page 1 already wrapping mList, so a notify is
     * enough to show the appended entries.
     */
    private void setRoadMsg() {
        if (mPageIndex == PAGE_INDEX_INIT) {
            adapter = new RescueRoadAdapter(mList);
            mListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.road_refresh)
    void refresh(View v) {
        mPosition.setText("正在定位中...");
        LbsMgr.reqLocation();
    }

    /**
     * Returns a fallback message when there is no location or no province. Otherwise it joins
     * province, district and street with no separator.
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
        // The refresh time from RefreshTime is shown in the list header before page 1 is fetched
        // again.
        mPageIndex = PAGE_INDEX_INIT;
        mListView.setRefreshTime(RefreshTime.getRefreshTime(mBaseContext));
        getRoadMsg();
    }

    @Override
    public void onLoadMore() {
        mPageIndex++;
        getRoadMsg();
    }

    /**
     * The isFinishing check avoids writing to the view of an activity that is closing.
     */
    @Subscriber
    public void onReceiveLocation(LocationEvent event) {
        if (!isFinishing()) {
            mPosition.setText(getAddrStr(event.bdLocation));
        }
    }
}
