/*
 * Shows a region picker screen: the current city passed in by the caller, a grid of hot cities and
 * a province list. onCreate sets the layout, binds views with ButterKnife, records an analytics
 * event, then builds the title bar and fills the views. The adapters supply all city and province
 * content.
 */
package com.dormelia.module.home.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.module.home.adapter.HotCityAdapter;
import com.dormelia.module.home.adapter.SelectProvinceAdapter;
import com.dormelia.service.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Expects the launching Intent to carry a "currentcity" string extra.
 */
public class SelectCityActivity extends BasicActivity {

    @Bind(R.id.tv_selectcity_current)
    TextView mTvCurrent;
    @Bind(R.id.gv_selectcity_hot)
    GridView mGv;
    @Bind(R.id.rv_selectcity)
    RecyclerView mRv;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcity);
        // Must follow setContentView so the bound views exist, and precede initView, which reads
        // the bound fields.
        ButterKnife.bind(this);
        // Logged on every onCreate, so a re-created activity logs the event again.
        MobclickAgent.onEvent(mBaseContext, "funnel_ChoseCity");
        initTitle();
        initView();
    }

    private void initTitle() {
        TitleHolder titleHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        titleHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleHolder.defineTitle("选择地区");
    }

    private void initView() {
        // A missing extra gives null, which the TextView shows as empty text.
        mTvCurrent.setText(getIntent().getStringExtra("currentcity"));
        mGv.setAdapter(new HotCityAdapter(this));
        mRv.setAdapter(new SelectProvinceAdapter(this));
        // Overriding canScrollVertically to false stops the RecyclerView from scrolling on its
        // own.
        mRv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }
}
