/*
 * Fragment that shows a rotating banner of adverts fetched from the server. onCreateView binds the
 * slider and its indicator, configures the slider in initView and then starts the request in
 * reqDatas. On success, the first parsed entry supplies the slides, and each slide carries its
 * ToAction string in a Bundle that the shared click listener routes on. Auto-cycling is stopped in
 * onDetach.
 */
package com.dormelia.module.shopping.frgm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.idroid.utils.RouteManager;
import com.dormelia.activity.BasicFrgm;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.AdvertisingEnty;
import com.dormelia.service.R;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.List;

/** Banner 轮播广告
 */
public  class ShoppingAdFrgm extends BasicFrgm {

    @Bind(R.id.slider_shop_ad)         SliderLayout mSliderLayout;
    @Bind(R.id.custom_shop_indicator)   PagerIndicator mPagerIndicator;

    private List<AdvertisingEnty> mAdList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.shopping_ad, container, false);
        ButterKnife.bind(this, mRootView);
        // initView runs before reqDatas so that the slider is configured before any slide can
        // arrive from the callback.
        initView();
        reqDatas();
        return mRootView;
    }


    private void reqDatas(){
        Params params = new Params();
        // AdsTypes is sent as 10 with the GET request; a failure is ignored and leaves the slider
        // without slides.
        params.add("AdsTypes", 10);
        OkHttp.get(UrlPool.HOME_ACTIVElIST, params, new DataJson_Cb() {
            @Override public void onSuccess(String data) {
                // The response's list field holds an array of AdvertisingEnty. Only the first
                // element's inner list becomes slides, and a null or empty result adds nothing.
                mAdList = JSON.parseArray(JSON.parseObject(data).getString("list"), AdvertisingEnty.class);
                if(!ListUtils.isEmpty(mAdList)) {
                    initAdImg(mAdList.get(0).getList());
                }
            }
            @Override public void onFailure(int errorCode, String msg) {}
        }, TAG);
    }


    private void initView(){
        mSliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        mSliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
        mSliderLayout.setCustomIndicator(mPagerIndicator);
        mSliderLayout.setCustomAnimation(new DescriptionAnimation());
        // Five seconds between automatic slide changes.
        mSliderLayout.setDuration(5000);
    }

    /**
     * One listener serves every slide: it reads the ToAction string stored with the clicked slide
     * and passes it to RouteManager to open the target screen.
     */
    BaseSliderView.OnSliderClickListener listener = new BaseSliderView.OnSliderClickListener() {
        @Override public void onSliderClick(BaseSliderView slider) {
            RouteManager.startActivity(mBaseContext, slider.getBundle().getString("ToAction"));
        }
    };

    private void initAdImg(List<AdvertisingEnty.Advertisinglist> adList) {

        for(AdvertisingEnty.Advertisinglist bean : adList) {
            Bundle bundle = new Bundle();
            // The action travels with the slide in its Bundle, which is how the shared listener
            // knows where each slide leads.
            bundle.putString("ToAction", bean.getToAction());
            mSliderLayout.addSlider(new DefaultSliderView(mBaseContext).
                    setScaleType(BaseSliderView.ScaleType.CenterCrop).empty(R.drawable.ic_default_rect)
                    .image(bean.getImageSrc()).bundle(bundle)
                    .setOnSliderClickListener(listener));
        }
        // Returns the slider to the first slide once all slides are added.
        mSliderLayout.setCurrentPosition(0);
    }


    @Override
    public void onDetach() {
        // Stops the slider's automatic cycling before the fragment leaves its activity.
        mSliderLayout.stopAutoCycle();
        super.onDetach();
    }
}
