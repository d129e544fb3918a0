/*
 * Fills a flash-sale detail panel from a SeckillListBean, showing the sale price, a struck-through
 * market price, and either a tip text or a countdown. initViews chooses a path by activity state:
 * waiting (0) runs a CountDownTimer until the start and then switches to onOpen, open (1) starts
 * the CountdownView until the end, and ended (2) or out of stock shows a closed tip. All time gaps
 * are measured against Constant.SERVICE_TIME. onDestory cancels the waiting timer.
 */
package com.dormelia.activity.shopping;

import android.graphics.Paint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.idroid.Constant;
import com.idroid.utils.CacheTool.CashTextFormat;
import com.dormelia.home.bean.SeckillListBean;
import com.dormelia.home.seckill.CountdownView;
import com.dormelia.service.R;

public class SeckillDetaillModule {
    View mRootView;
    TextView mTvKillPrice;
    TextView mTvOriginalPrice;
    TextView mTvTip;
    CountdownView mCounter;
    CountDownTimer mCountTimer;

    public SeckillDetaillModule(View rootView, SeckillListBean entity) {
        mRootView = rootView;
        // The root panel is made visible whenever a module is constructed, whatever the state.
        mRootView.setVisibility(View.VISIBLE);
        mTvKillPrice = (TextView) rootView.findViewById(R.id.tv_killprice);
        mTvOriginalPrice = (TextView) rootView.findViewById(R.id.tv_originalprice);
        mTvTip = (TextView) rootView.findViewById(R.id.tv_tip);
        mCounter = (CountdownView) rootView.findViewById(R.id.counter);
        initViews(entity);

    }

    private void initViews(SeckillListBean entity) {
        CashTextFormat.setPrice2(mTvKillPrice, entity.getPrice());

        mTvOriginalPrice.setText("¥ " + entity.getMarketPrice());
        // The strike-through and anti-alias flags replace any flags the paint already had.
        mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        if (entity.getActivityState() == 0) {
            // The waiting tip is shown first. If the start is already under 999 away, onWaiting
            // calls onOpen at once, which hides that tip again.
            onClosed(entity.getSmallTip());
            // Both spans are multiplied by 1000 before being compared with Constant.SERVICE_TIME.
            onWaiting(entity.getBeginTimeSpan() * 1000L, entity.getEndTimeSpan() * 1000L);
        } else if (entity.getActivityState() == 2) {
            onClosed("活动已结束");
        } else if (entity.getActivityState() == 1) {
            // An open sale with stock of zero or less shows the sold-out tip instead of a
            // countdown.
            if (entity.getStock() <= 0) {
                onClosed("已抢光");
            } else {
                onOpen(entity.getEndTimeSpan() * 1000L);
            }
        }
    }

    //已经关闭了
    private void onClosed(String tip) {
        mTvTip.setText(tip);
        mTvTip.setVisibility(View.VISIBLE);
        mCounter.setVisibility(View.GONE);
    }

    private void onOpen(final long endTime) {
        mTvTip.setVisibility(View.GONE);
        mCounter.setVisibility(View.VISIBLE);
        // The gap is used as milliseconds. For example, a gap of 500 closes at once, while a gap
        // of 5000 starts the counter at 5300.
        long len = (endTime - Constant.SERVICE_TIME);

        if (len < 999) {
            onClosed("活动已结束");
        } else {
            // Extra time is added so the counter does not hit zero before the end time, and when
            // it finishes the panel switches to the ended tip.
            mCounter.start(len + 300);
            mCounter.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    onClosed("活动已结束");
                }
            });
        }

    }

    private void onWaiting(final long beginTime, final long endTime) {
        long len = (beginTime - Constant.SERVICE_TIME);

        if (len < 999) {
            onOpen(endTime);
        } else {
            // It ticks every 1000 with an empty onTick, so only onFinish matters. That hands off
            // to onOpen using the same end time.
            mCountTimer = new CountDownTimer(len + 300, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    onOpen(endTime);
                }
            };
            mCountTimer.start();
        }
    }

    public void onDestory() {
        // mCountTimer exists only when the waiting path started a timer. Cancelling it stops
        // onFinish from calling onOpen later.
        if (mCountTimer != null) {
            mCountTimer.cancel();
        }
    }
}
