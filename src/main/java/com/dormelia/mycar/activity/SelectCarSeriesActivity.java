/*
 * Lists the car series of the brand whose id arrives in the brandid extra and forwards a tapped
 * series to SelectCarTypeActivity. onCreate binds the view, installs the adapter with a divider
 * and the tap listener, and then requests the series for the brand. The response fills the
 * adapter. A tapped series reuses the incoming intent, so the brand extras travel on with the new
 * seriesid and seriesname. A carSelectFinish event closes the screen.
 */
package com.dormelia.mycar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.idroid.widget.KuHorizontalDivider;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.mycar.adapter.SelectCarSeriesAdapter;
import com.dormelia.mycar.bean.CarSeriesBrandBean;
import com.dormelia.mycar.bean.MyCarBean;
import com.dormelia.service.R;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 车系选择
 */
public class SelectCarSeriesActivity extends BasicActivity {

    @Bind(value = R.id.rv_seleccarseries)
    RecyclerView mRv;

    private SelectCarSeriesAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcarseries);
        ButterKnife.bind(this);
        openEventBus();

        initTitle();
        mRv.setAdapter(mAdapter = new SelectCarSeriesAdapter());
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new KuHorizontalDivider());
        mAdapter.setSeriesSelectListener(new SelectCarSeriesAdapter.OnSeriesSelectListener() {

            @Override
            public void onSeriesSelected(CarSeriesBrandBean.CarSeriesBean itemData) {
                Intent intent = getIntent();
                intent.setClass(SelectCarSeriesActivity.this, SelectCarTypeActivity.class);
                intent.putExtra("seriesid", itemData.getSeriesId());
                intent.putExtra("seriesname", itemData.getSeriesName());
                startActivity(intent);
            }
        });
        // brandid is read as a String extra, and a missing extra gives null here.
        reqGetData(getIntent().getStringExtra("brandid"));
    }

    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("选择车系");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 请求获取品牌对应的车系列表
     */
    private void reqGetData(String brandId) {
        Params params = new Params();
        params.add("brandId", brandId);
        OkHttp.get(UrlPool.GetAutoSeries, params, new DataJson_Cb() {

            @Override
            public void onSuccess(String data) {
                // The whole response maps onto CarSeriesBrandBean, and its seriesList is passed to
                // the adapter as it is.
                CarSeriesBrandBean bean = JSON.parseObject(data, CarSeriesBrandBean.class);
                List<CarSeriesBrandBean.CarSeriesBean> list = bean.getSeriesList();
                setupView(list);
            }

            // Failures are ignored and the list stays as it was.
            @Override
            public void onFailure(int errorCode, String msg) {}
        }, TAG);
    }

    /**
     * 设置到控件
     */
    private void setupView(List<CarSeriesBrandBean.CarSeriesBean> list) {
        mAdapter.updateData(list);
    }
    
    
    /**
     * Listens on the same carSelectFinish tag as the brand screen, so a single post can close both
     * screens.
     */
    @Subscriber(tag = "carSelectFinish")
    private void onSelectFinish(MyCarBean result) {
        finish();
    }
}
