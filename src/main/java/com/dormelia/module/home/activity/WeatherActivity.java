/*
 * Shows a seven-day weather forecast for the current city. onCreate binds views and builds the
 * title bar. It creates a loading dialog and then requests the weekly list for the city code that
 * LbsMgr resolves. On success the JSON array is parsed into beans. The RecyclerView only gets its
 * layout manager, divider and adapter at that point, so before then or after a failure it stays
 * empty. The dialog is dismissed in both outcomes, and a failure shows no message.
 */
package com.dormelia.module.home.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.idroid.widget.RecyclerViewDivider;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.LbsMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.module.home.adapter.WeatherAdapter;
import com.dormelia.module.home.response.WeatherActivityBean;
import com.dormelia.service.R;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.List;

public class WeatherActivity extends BasicActivity {
    @Bind(R.id.rv_weather)
    RecyclerView mRvWeather;
    private WeatherAdapter mWeatherAdapter;
    private LoadDialog mLoadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        ButterKnife.bind(this);
        openEventBus();
        initTitle();
        // Created before initData because initData shows it straight away.
        mLoadDialog=new LoadDialog(this,"");
        initData();
    }

    private void initData() {

        mLoadDialog.show();
        Params params = new Params();
        // The city code is looked up from the city name LbsMgr currently holds.
        params.add("cityCode", LbsMgr.getCityCode(mBaseContext,LbsMgr.getCity()));
        OkHttp.get(UrlPool.GetWeekWeatherList, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {

                // The response body must be a JSON array of WeatherActivityBean objects.
                List<WeatherActivityBean> weatherActivityBeen = JSON.parseArray(data,WeatherActivityBean.class);
                mWeatherAdapter = new WeatherAdapter(mBaseContext);
                mWeatherAdapter.addData(weatherActivityBeen);
                mRvWeather.setLayoutManager(new LinearLayoutManager(mBaseContext));
                // Each call of this callback would add one more divider, so initData relies on
                // running once per onCreate.
                mRvWeather.addItemDecoration(new RecyclerViewDivider(1, mBaseContext.getResources().getColor(com.idroid.R.color.Splitline)));
                mRvWeather.setAdapter(mWeatherAdapter);
                mLoadDialog.dismiss();
            }
            @Override
            public void onFailure(int i, String s) {
                // The dialog closes on failure too, so the screen never stays blocked, but no
                // error is shown.
                mLoadDialog.dismiss();
            }
        },TAG);
    }

    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("近7日天气预报");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeatherActivity.this.finish();
            }
        });
    }
}
