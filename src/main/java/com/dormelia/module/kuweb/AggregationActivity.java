/*
 * Shows a list of ads fetched from the server, with a title bar and a loader that covers the list
 * while the request runs. onCreate binds views, logs an analytics event, builds the title and
 * loader, then calls initData. On success the items of the first returned ad entry fill the
 * adapter, and only then is the item click handler attached. A tapped item opens the target named
 * by its toAction, after a network check.
 */
package com.dormelia.module.kuweb;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.LswLoader;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.AdvertisingEnty;
import com.dormelia.module.kuweb.adapter.AggregationAdapter;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;
import com.dormelia.utils.jumpAci.KuServiceJumpUtil;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 重磅活动
 */
public class AggregationActivity extends BasicActivity {

    @Bind(R.id.aggregation_listView)
    ListView mListView;

    private LswLoader mLswLoader;
    private Context mContext;

    /**
     * Starts empty and is replaced as a whole by the parsed response in onSuccess.
     */
    private List<AdvertisingEnty> mAdList = new ArrayList<AdvertisingEnty>();
    private List<AdvertisingEnty.Advertisinglist> mAdListItems;
    private AggregationAdapter mAggregationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aggrefation);
        ButterKnife.bind(this);
        mContext = AggregationActivity.this;
        MobclickAgent.onEvent(AggregationActivity.this, "funnel_Aggregation");
        initTitle();
        mLswLoader = new LswLoader(mListView);
        initData();
    }

    private void initData() {
        mLswLoader.loading();
        Params params = new Params();
        // The request asks the ad endpoint for type 7 only.
        params.add("AdsTypes", 7);
        OkHttp.get(UrlPool.GET_AD_DATA, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                com.alibaba.fastjson.JSONObject obj = JSON.parseObject(data);
                mAdList = JSON.parseArray(obj.getString("list"), AdvertisingEnty.class);
                // ListUtils.isEmpty treats null as empty, so a missing list ends the loader with
                // the no-data image instead of failing on get(0).
                if (ListUtils.isEmpty(mAdList)) {
                    mLswLoader.loadEnd(R.drawable.nofind, "暂无数据");
                    return;
                }
                // Only the first entry's items are shown; any later entries are ignored.
                mAdListItems = mAdList.get(0).getList();
                mAggregationAdapter = new AggregationAdapter(mAdListItems);
                mListView.setAdapter(mAggregationAdapter);
                // The click handler is attached here, so taps do nothing until data has loaded.
                onItemsCK();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mLswLoader.loadEnd(R.drawable.nofind, "暂无数据");
                Toaster.show(mContext, msg);
            }
        }, null);
    }

    private void initTitle() {
        TitleHolder th = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        th.defineTitle("重磅活动");
        th.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void onItemsCK() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Checked on every tap, so a tap while offline shows a toast and opens nothing.
                if (!(KuUtils.isNetworkAvailable(mBaseContext))) {
                    Toaster.show(mBaseContext, "当前网络状态不可用");
                    return;
                }
                // The position indexes the first entry's items, the list that was passed to the
                // adapter in onSuccess.
                if (!ListUtils.isEmpty(mAdList) && !ListUtils.isEmpty(mAdList.get(0).getList())) {
                    String toAction = mAdList.get(0).getList().get(position).getToAction();
                    // Items without a toAction are ignored and open nothing.
                    if (!TextUtils.isEmpty(toAction)) {
                        KuServiceJumpUtil.startActivity(mBaseContext, toAction);
                    }
                }
            }
        });
    }
}
