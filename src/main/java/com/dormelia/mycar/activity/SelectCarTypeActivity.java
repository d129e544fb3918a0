/*
 * Shows the car types of one series, grouped by model year, and sends the chosen type back over
 * the event bus. onCreate binds the views and sets up the title bar. It then installs a year
 * adapter and its type-select listener before requesting the series' types with the seriesid
 * extra. The response's breedYearItem array fills the adapter. Tapping a type builds a MyCarBean
 * from the launch extras plus that type, posts it under the carSelectFinish tag and closes the
 * screen.
 */
package com.dormelia.mycar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.mycar.adapter.SelectCarTypeAdapter;
import com.dormelia.mycar.adapter.SelectCarTypeYearAdapter;
import com.dormelia.mycar.bean.CarTypeYearBean;
import com.dormelia.mycar.bean.MyCarBean;
import com.dormelia.service.R;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.List;

import org.simple.eventbus.EventBus;

public class SelectCarTypeActivity extends BasicActivity {
    @Bind(R.id.rv_selectcartype)
    RecyclerView mRv;

    private SelectCarTypeYearAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcartype);
        ButterKnife.bind(this);
        openEventBus();
        initTitle();
        // The adapter starts with no list, so the screen stays empty until the response from
        // reqGetData arrives.
        mRv.setAdapter(mAdapter = new SelectCarTypeYearAdapter());
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // Set before the request is sent, so every year row bound later passes this listener on to
        // its nested type adapter.
        mAdapter.setTypeSelectListener(new SelectCarTypeAdapter.OnTypeSelectListener() {
            @Override
            public void onTypeSelected(CarTypeYearBean.CarTypeBean itemData) {
                MyCarBean bean = new MyCarBean();
                // Brand and series fields come only from the extras this screen was started with.
                // getStringExtra gives null for any extra the caller did not put.
                Intent intent = getIntent();
                bean.setFrom(intent.getStringExtra("from"));
                bean.setBrandId(intent.getStringExtra("brandid"));
                bean.setBrandName(intent.getStringExtra("brandname"));
                bean.setBrandIcon(intent.getStringExtra("brandicon"));
                bean.setSeriesId(intent.getStringExtra("seriesid"));
                bean.setSeriesName(intent.getStringExtra("seriesname"));
                bean.setTypeId(itemData.getBreedId());
                bean.setTypeName(itemData.getBreedName());
                // Subscribers registered for the carSelectFinish tag receive the bean; the screen
                // then closes.
                EventBus.getDefault().post(bean, "carSelectFinish");
                finish();
            }
        });
        reqGetData(getIntent().getStringExtra("seriesid"));
    }

    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("选择车型");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void reqGetData(String seriesId) {
        Params params = new Params();
        params.add("seriesId", seriesId);
        OkHttp.get(UrlPool.GetBreeds, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                // Reads the breedYearItem field of the response object as a string and parses that
                // string as an array of year groups.
                List<CarTypeYearBean> list = JSON.parseArray(JSON.parseObject(data).getString("breedYearItem"), CarTypeYearBean.class);
                // A null or empty result leaves the adapter as it was, which on the first load
                // means no rows.
                if (!ListUtils.isEmpty(list)) {
                    setupView(list);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        }, TAG);
    }

    private void setupView(List<CarTypeYearBean> list) {
        mAdapter.updateData(list);
    }

}
