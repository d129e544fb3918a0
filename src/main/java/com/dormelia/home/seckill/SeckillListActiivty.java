/*
 * Lists the items of one flash-sale activity, with pull-to-refresh and a countdown header.
 * onCreate reads the "activityid" extra, logs analytics events, binds the views and calls
 * onRefresh, which runs loadData. A successful response fills the adapter. The first item's state
 * and time spans then decide whether to start the on-screen countdown, start a hidden
 * CountDownTimer or show the ended header. Both timers call onRefresh when they finish, so the
 * list reloads and the header is recomputed; mCountTimer is cancelled before a replacement starts
 * and in onDestroy.
 */
package com.dormelia.home.seckill;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.idroid.Constant;
import com.idroid.utils.PxUtils;
import com.idroid.widget.KuNestedParentView;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.home.bean.SeckillListBean;
import com.dormelia.service.R;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SeckillListActiivty extends BasicActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.layout_nestedparent)
    KuNestedParentView mNestedParent;
    @Bind(R.id.swipe_list)
    SwipeRefreshLayout mSwipeLayout;
    @Bind(R.id.recycle_list)
    RecyclerView mRecycleView;
    @Bind(R.id.tv_start)
    TextView mTvStart;
    @Bind(R.id.tv_remainingtime)
    TextView mTvRemain;
    @Bind(R.id.counter)
    CountdownView mCountView;

    SeckillListAdapter mAdapter;

    /**
     * Sent as the activityId request parameter; the values "0" and "1" also select which funnel
     * event onCreate logs.
     */
    private String mSeckillId; //活动id  1商品0服务
    /**
     * Taken from the first list item on each load; 1 selects the running-countdown header and 0
     * the hidden start timer.
     */
    private int mSeckillState; //活动状态
    /**
     * Filled from the response's count field.
     */
    private int mItemAnount; //数量

    /**
     * Holds only the timer created by count(), so it can be cancelled before a new one starts and
     * on destroy.
     */
    private CountDownTimer mCountTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seckilllist);
        MobclickAgent.onEvent(mBaseContext, "funnel_Seckill_List");  //漏斗事件

        // Must run before initTitle and initViews, which use the bound views.
        ButterKnife.bind(this);
        initTitle(ButterKnife.findById(this, R.id.titlebar)); // 封装titleholder

        mSeckillId=getIntent().getStringExtra("activityid");
        if (mSeckillId.equals("0")){
            MobclickAgent.onEvent(mBaseContext, "funnel_Seckill_Service_List");   //漏斗事件
        }else if (mSeckillId.equals("1")){
            MobclickAgent.onEvent(mBaseContext, "funnel_Seckill_Product_List");  //漏斗事件

        }
        initViews();
        onRefresh();
    }

    private void initTitle(View titleRoot) {

        TitleHolder holder = new TitleHolder(titleRoot);
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        holder.defineTitle("限时抢购");
    }

    private void initViews() {
        mNestedParent.setNestedSize(PxUtils.dp2px(5, mBaseContext));
        mRecycleView.setLayoutManager(new LinearLayoutManager(mBaseContext));
        mRecycleView.setAdapter(mAdapter = new SeckillListAdapter(this));

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(0xffff8026);
    }

    private void loadData() {
        // Shows the spinner for programmatic loads as well as pulls; both callbacks turn it off.
        mSwipeLayout.setRefreshing(true); // 刷新滑动条
        Params params = new Params();
        params.add("activityId", mSeckillId);
        OkHttp.get(UrlPool.GET_SECKILLLIST, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                // The response is parsed twice: count goes into mItemAnount, and the "list" array
                // string becomes SeckillListBean items.
                mItemAnount = JSON.parseObject(data).getInteger("count");
                String content = JSON.parseObject(data).getString("list");  //　获取列表的json字符串
                List<SeckillListBean> list = JSON.parseArray(content, SeckillListBean.class);
                // 处理列表
                if (!ListUtils.isEmpty(list)) {
                    SeckillListBean bean = list.get(0);
                    mSeckillState = bean.getActivityState();
                    setHeaderType(bean.getSmallTip());
                    // The spans are multiplied by 1000L to get milliseconds in long arithmetic,
                    // then Constant.SERVICE_TIME is subtracted; for example, an end span of 1000
                    // gives 1,000,000 minus SERVICE_TIME. Both values are computed here, and
                    // initCountView picks one by state.
                    initCountView(bean.getEndTimeSpan() * 1000L - Constant.SERVICE_TIME, bean.getBeginTimeSpan() * 1000L - Constant.SERVICE_TIME);
                } else {
                    Toaster.show(mBaseContext, "暂无数据");
                }
                // The adapter receives the list in both branches, so an empty response also
                // reaches it.
                mAdapter.refresh(list);
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mSwipeLayout.setRefreshing(false);
                Toaster.show(mBaseContext, msg);
            }
        }, TAG);
    }

    private void initCountView(long countDown, long countUp) {
        // State 1 with time left to the end runs the visible CountdownView, and state 0 with time
        // left to the start runs the invisible timer. Every other case, including state 1 with
        // countDown at or below 0, shows the ended header.
        if (mSeckillState == 1 && countDown > 0) {
            // Runs 300 ms past the computed span; for example, countDown 60000 starts the view at
            // 60300 ms, and onEnd then reloads.
            mCountView.start(countDown + 300);
            mCountView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    onRefresh();
                }
            });
        } else if (mSeckillState == 0 && countUp > 0) {
            count(countUp + 300);
        } else {
            Toaster.show(mBaseContext, "活动已结束");
            // setHeaderType sets visibility from the state alone, so the following lines hide the
            // countdown explicitly for a state-1 activity that has already ended.
            setHeaderType("活动已结束");
            mTvStart.setVisibility(View.VISIBLE);
            mTvRemain.setVisibility(View.GONE);
            mCountView.setVisibility(View.GONE);
        }
    }

    private void setHeaderType(String smallTip) {
        // State 1 hides the tip and shows the remaining-time label and the countdown; any other
        // state shows only the tip text.
        mTvStart.setVisibility(mSeckillState == 1 ? View.GONE : View.VISIBLE);
        mTvStart.setText(smallTip);
        mTvRemain.setVisibility(mSeckillState == 1 ? View.VISIBLE : View.GONE);
        mCountView.setVisibility(mSeckillState == 1 ? View.VISIBLE : View.GONE);
    }

    // =========================== 对外接口 ===============================

    @Override
    public void onRefresh() {
        loadData();
    }


    // ======================== 倒计时 =========================
    private void count(long len) {
        // 未开始
        if (mCountTimer != null)
            mCountTimer.cancel();
        // onTick does nothing because the timer only waits; for example, len 5300 fires onFinish
        // after about 5.3 s, which reloads the list.
        mCountTimer = new CountDownTimer(len, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                onRefresh();
            }
        };
        mCountTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending timer so it cannot call onRefresh after the activity is gone.
        if (mCountTimer != null)
            mCountTimer.cancel();
    }
}
