/*
 * Shows one trade's details: a header filled through data binding and a list of body items.
 * onCreate sets up the binding, the title bar and the RecyclerView adapter, then requests the
 * detail using the "tradeId" and "type" intent extras. On success, the parsed response becomes the
 * binding's bean and its body items are appended to the adapter's list. On failure, only a toast
 * is shown.
 */
package com.dormelia.module.myorder.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.module.myorder.adapter.TradeDetailAdapter;
import com.dormelia.module.myorder.response.GetTradingDetailResponse;
import com.dormelia.service.R;
import com.dormelia.service.databinding.ActivityTradedetailBinding;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

/**
 * 交易详情
 *
 */

public class TradeDetailActivity extends BasicActivity {

    ActivityTradedetailBinding mBinding;
    TradeDetailAdapter mTradeDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_tradedetail);
        initHeadLayout();
        mBinding.rvTradedetail.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is assigned to mTradeDetailAdapter before reqGetData runs, because the
        // success callback appends to its list.
        mBinding.rvTradedetail.setAdapter(mTradeDetailAdapter = new TradeDetailAdapter(mBaseContext));
        // The "type" extra is sent as the tradeType parameter alongside tradeId.
        reqGetData(getIntent().getStringExtra("tradeId"), getIntent().getStringExtra("type"));
    }

    private void initHeadLayout() {
        TitleHolder titleHolder = new TitleHolder(findViewById(R.id.titlebar));
        titleHolder.defineTitle("交易详情");
        titleHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void reqGetData(String orderId, String type) {
        Params tempParams = new Params();
        tempParams.add("tradeId", orderId);
        tempParams.add("tradeType", type);
        OkHttp.get(UrlPool.GetTradingDetail, tempParams, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                GetTradingDetailResponse bean = JSON.parseObject(data, GetTradingDetailResponse.class);
                // The bean is handed to the binding even when parsing gives null, while items are
                // appended only for a non-null bean.
                mBinding.setBean(bean);
                if (bean != null) {
                    mTradeDetailAdapter.getItems().addAll(bean.getBodyItems());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(mBaseContext, msg);
            }
        }, TAG);
    }

}
