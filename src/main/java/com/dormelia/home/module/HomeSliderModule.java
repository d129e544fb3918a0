/*
 * Runs the home ad carousel. initView sets up the SliderLayout with a custom indicator, a
 * description animation and a duration of 5000. setAdData rebuilds the slides from an ad list.
 * Each slide carries its ToAction string in a bundle, which the shared click listener reads back
 * and hands to RouteManager. onDestory stops cycling, clears both views and nulls them, after
 * which setAdData does nothing because of its null check.
 */
package com.dormelia.home.module;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.idroid.utils.RouteManager;
import com.dormelia.entity.AdvertisingEnty;
import com.dormelia.service.R;

import java.util.List;

public class HomeSliderModule {
    private Context mContext;
    private RelativeLayout mRootView;
    private SliderLayout mSliderLayout;

    private PagerIndicator mPagerIndicator;
    public HomeSliderModule(Context context, RelativeLayout view) {
        this.mContext = context;
        this.mRootView = view;
        initView();
    }
    private void initView() {
        mSliderLayout = (SliderLayout) mRootView.findViewById(R.id.slider_ad);
        mPagerIndicator = (PagerIndicator) mRootView.findViewById(R.id.custom_indicator);
        mSliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        mSliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
        mSliderLayout.setCustomIndicator(mPagerIndicator);
        mSliderLayout.setCustomAnimation(new DescriptionAnimation());
        mSliderLayout.setDuration(5000);
    }

    public void setAdData(List<AdvertisingEnty.Advertisinglist> adList) {
        initGuideImg(adList);
    }
    private void initGuideImg(List<AdvertisingEnty.Advertisinglist> adList) {
        if (mSliderLayout != null) {
            // Existing slides are removed first, so each call replaces the carousel rather than
            // appending to it.
            mSliderLayout.removeAllSliders();
            // adList must be non-null; an empty list leaves the carousel with no slides.
            for (AdvertisingEnty.Advertisinglist bean : adList) {
                String s;
                // An ad without an image source falls back to a fixed banner URL.
                if(TextUtils.isEmpty(bean.getImageSrc())){
                    s="http://images.shop.example/mobileAdPic/OTHER/bannerInviteCarOwners.png";
                }else {
                    s=bean.getImageSrc();
                }
                Bundle bundle = new Bundle();
                bundle.putString("ToAction", bean.getToAction());
                // Each slide uses center-crop scaling, gets banner1_graph as its empty image,
                // carries its own bundle and shares the one click listener.
                mSliderLayout.addSlider(new DefaultSliderView(mContext).setScaleType(BaseSliderView.ScaleType.CenterCrop).empty(R.drawable.banner1_graph).image(s).bundle(bundle).setOnSliderClickListener(listener));
            }
        }
    }
    BaseSliderView.OnSliderClickListener listener = new BaseSliderView.OnSliderClickListener() {
        @Override
        public void onSliderClick(BaseSliderView slider) {
            // The route comes from the clicked slide's own bundle, so one listener serves every
            // slide.
            RouteManager.startActivity(mContext, slider.getBundle().getString("ToAction"));
        }
    };

    public void onDestory() {
        mSliderLayout.stopAutoCycle();
        mSliderLayout.removeAllViews();
        mPagerIndicator.removeAllViews();
        mPagerIndicator = null;
        mSliderLayout = null;
    }
}
