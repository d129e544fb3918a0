/*
 * Drives one seckill panel inside an existing layout: the constructor finds the panel's views and
 * gives them a shared click listener, setBean stores the offer, and process renders it. process
 * either shows only a large image or shows the name, prices and a countdown whose text depends on
 * the activity state. When a countdown ends, its listener advances the bean's state from 0 to 1 or
 * from 1 to 2 and calls process again, so the panel moves on without outside calls. setBean must
 * come before process, which draws nothing while no bean is set.
 */
package com.dormelia.home.seckill;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.idroid.Constant;
import com.idroid.utils.NoDoubleClickListener;
import com.idroid.utils.RouteManager;
import com.dormelia.home.bean.HomeSeckillBean;
import com.dormelia.service.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 秒杀view
 */
public class SeckillUtils  {
    Context mContext;
    ImageView mIvBigImg,mIvIconImg;
    TextView mTvTitle,mTvPrice1,mTvPrice2,mTvNone,mTvMaskTtitle;
    CountdownView mCountDown;
    HomeSeckillBean.SeckillBean mSeckillBean;
    int mPosition=0;
    View mLlLeft;

    public SeckillUtils(Context context,View rootView,int position){
        this.mContext=context;
        this.mPosition=position;
        initView(rootView);
    }
    public void setBean(HomeSeckillBean.SeckillBean bean){
        this.mSeckillBean= bean;
    }
    private void initView(View rootView){
        mLlLeft=rootView.findViewById(R.id.ll_countdown);
        mIvBigImg=(ImageView)rootView.findViewById(R.id.iv_trailer_img1);
        mIvIconImg=(ImageView)rootView.findViewById(R.id.iv_trailer_img2);
        mTvTitle= (TextView)rootView.findViewById(R.id.tv_seckill_title);
        mTvMaskTtitle= (TextView)rootView.findViewById(R.id.tv_mask_title);
        mTvPrice1= (TextView)rootView.findViewById(R.id.tv_price1);
        mTvPrice2= (TextView)rootView.findViewById(R.id.tv_price2);
        mTvNone= (TextView)rootView.findViewById(R.id.tv_seckill_none);
        // setFlags replaces all paint flags with strike-through alone, so anti-aliasing has to be
        // switched back on afterwards; swapping these two lines would lose it.
        mTvPrice2.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);///划线
        mTvPrice2.getPaint().setAntiAlias(true);
        mCountDown=(CountdownView)rootView.findViewById(R.id.cv_countdownView);

        mLlLeft.setOnClickListener(listener);
        mIvIconImg.setOnClickListener(listener);
        mIvBigImg.setOnClickListener(listener);

        mTvTitle.setOnClickListener(listener);
        mTvPrice1.setOnClickListener(listener);
        mTvPrice2.setOnClickListener(listener);
        mCountDown.setOnClickListener(listener);
    }

    /**
     * Reads mSeckillBean at tap time, not when the listener is built, so a tap opens the action of
     * whichever bean was set last.
     */
    NoDoubleClickListener listener=new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            RouteManager.startActivity(mContext,mSeckillBean.getToAction());
        }
    };


    public void process(){
        if(mSeckillBean!=null){
            // Boolean.parseBoolean gives true only for the text "true" in any letter case; null or
            // any other value gives false, which selects the detailed layout here and hides the
            // stock count below.
            boolean isOnlyShowPic=Boolean.parseBoolean(mSeckillBean.getIsOnlyShowPic());
            boolean isShowStock=Boolean.parseBoolean(mSeckillBean.getIsShowStock());
            if(isOnlyShowPic){///只显示大图
                mLlLeft.setVisibility(View.GONE);
                mCountDown.setVisibility(View.GONE);
                mIvBigImg.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mSeckillBean.getImage())
                        .placeholder(R.drawable.seckill_graph)
                        .into(mIvBigImg);

                // Replaces the shared listener on the big image with one that also records the
                // funnel_Seckill analytics event before routing.
                mIvBigImg.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        MobclickAgent.onEvent(mContext,"funnel_Seckill");
                        RouteManager.startActivity(mContext,mSeckillBean.getToAction());
                    }
                });
            }else{
                mLlLeft.setVisibility(View.VISIBLE);
                mIvBigImg.setVisibility(View.GONE);
                Glide.with(mContext).load(mSeckillBean.getImage()).placeholder(R.drawable.seckill_graph).into(mIvIconImg);
                mTvTitle.setText(mSeckillBean.getName());
                mTvPrice1.setText("¥"+mSeckillBean.getPrice());
                mTvPrice2.setText("¥"+mSeckillBean.getMarketPrice());
                // Likewise replaces the shared listener on the countdown block only, so taps on
                // the title, price and icon views still route without recording the event.
                mLlLeft.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        MobclickAgent.onEvent(mContext,"funnel_Seckill");
                        RouteManager.startActivity(mContext,mSeckillBean.getToAction());
                    }
                });

                if(mSeckillBean.getActivityState()==0){//活动未开始显示活动未开始,倒计时
                    mCountDown.setVisibility(View.GONE);
                    processView(isShowStock);
                    processCountDown();
                }else if(mSeckillBean.getActivityState()==1){///活动进行中显示活动进行中,倒计时,还剩XX份
                    processView(isShowStock);
                    // Remaining time in milliseconds: 1000L forces long arithmetic when scaling
                    // the end span, and Constant.SERVICE_TIME is then subtracted; for example, a
                    // span of 1,700,000,100 and a service time of 1,700,000,000,000 give 100,000
                    // ms.
                    long times=mSeckillBean.getEndTimeSpan()*1000L-Constant.SERVICE_TIME;
                    mCountDown.start(times);
                    mCountDown.setVisibility(View.VISIBLE);
                    mCountDown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            // Calling process again re-renders through the state-2 branch, which
                            // hides the countdown and shows the ended text.
                            mSeckillBean.setActivityState(2);//倒计时结束,设置已结束
                            process();
                        }
                    });

                }else if(mSeckillBean.getActivityState()==2){//活动结束
                    mTvMaskTtitle.setVisibility(View.GONE);
                    mCountDown.setVisibility(View.GONE);
                    mTvNone.setText("活动\n结束");
                    mTvNone.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Sold out takes precedence: with stock at or below zero, the stock text is hidden again and
     * the countdown is hidden, even when isShowStock is true.
     */
    private void processView(boolean isShowStock){
        if(isShowStock){//查看多余份数
            mTvMaskTtitle.setText("共"+mSeckillBean.getStock()+"份");
            mTvMaskTtitle.setVisibility(View.VISIBLE);
        }else{
            mTvMaskTtitle.setVisibility(View.GONE);
        }
        if(mSeckillBean.getStock()<=0){//已抢光
            mTvNone.setText("已抢光");
            mTvNone.setVisibility(View.VISIBLE);
            mTvMaskTtitle.setVisibility(View.GONE);
            mCountDown.setVisibility(View.GONE);
        }else {
            mTvNone.setVisibility(View.GONE);
        }
    }
    /**
     * Starts the countdown to the begin time only in state 0, then registers an end listener that
     * moves the bean to state 1 and re-renders, which starts the running countdown to the end
     * time.
     */
    private void processCountDown(){
        if(mSeckillBean.getActivityState()==0){
            long times=mSeckillBean.getBeginTimeSpan()*1000L-Constant.SERVICE_TIME;
            mCountDown.start(times);
        }
        mCountDown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                mSeckillBean.setActivityState(1);//倒计时结束,设置进行中
                process();
            }
        });

    }



}
