/*
 * Shows the home menu as a four-column grid. requestMemuData fetches the menu with no parameters,
 * parses it into HomeMenuModel and passes its list to setData, which hands it to the adapter. It
 * then posts "REFRESH_FINISH" on EventBus: true after success, false after failure.
 */
package com.dormelia.home.module;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.dormelia.app.UrlPool;
import com.dormelia.home.adapter.HomeColumnAdapter;
import com.dormelia.home.bean.HomeMenuModel;
import com.dormelia.service.R;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;

import java.util.List;

import org.simple.eventbus.EventBus;

public class HomeColumnModule
{
    private Context mContext;
    private View mRootView;
    private RecyclerView mRecyclerView;
    private HomeColumnAdapter mAdapter;
    public HomeColumnModule(Context ctx, View rootView) {
        mContext = ctx;
        mRootView = rootView;
        initRecycleView();
    }

    private void initRecycleView() {
        mRecyclerView = (RecyclerView)mRootView.findViewById(R.id.rv_column);
        // The 4 sets the column count, so a menu of 6 items fills one full row of 4 and a second
        // row of 2.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRecyclerView.setAdapter(mAdapter = new HomeColumnAdapter(mContext));
    }

    /**
     * A null or empty list is skipped, so the adapter is not called and keeps its current items.
     */
    public void setData(List<HomeMenuModel.MenuModel> list){
        if(!ListUtils.isEmpty(list))
            mAdapter.addData(list);
    }
    public void requestMemuData(){
        OkHttp.get(UrlPool.GET_HOME_MENU, null, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                HomeMenuModel list = JSON.parseObject(data,HomeMenuModel.class);
                setData(list.getList());
                // The posted flag tells subscribers whether the load worked, and a signal arrives
                // in either case, so a pull-to-refresh can always be ended.
                EventBus.getDefault().post(true, "REFRESH_FINISH");
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                EventBus.getDefault().post(false, "REFRESH_FINISH");
            }
        });

    }
}
