/*
 * Image viewer that receives a list of image strings in its intent extras for Glide and the slider
 * to load. With one image it loads that image into a single ImageView through Glide; with more it
 * fills a SliderLayout with one slide per string. Tapping the slider leaves the activity like the
 * back key, and onDestroy stops the slider's auto cycling.
 */
package com.dormelia.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.dormelia.activity.BasicActivity;
import com.dormelia.service.R;

import java.util.ArrayList;

public class GalleryActivity extends BasicActivity {
    private SliderLayout mSliderLayout;
    private ImageView mIvImag;
    private ArrayList<String> mImgList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        Bundle bundle=intent.getExtras();
        // The key is "image". The extras must exist and hold an ArrayList of strings under it; a
        // missing key leaves mImgList null, and initView then fails on size().
        mImgList=(ArrayList<String>)bundle.getSerializable("image".toLowerCase());
        setContentView(R.layout.activity_gallery);
        initView();
    }

    private void initView(){
        mIvImag=(ImageView)findViewById(R.id.iv_image);
        mSliderLayout=(SliderLayout)findViewById(R.id.slider);
        // The list must hold at least one entry, because a size of 0 also takes this branch, where
        // get(0) needs index 0.
        if(mImgList.size()<=1){
            mSliderLayout.setVisibility(View.GONE);
            mIvImag.setVisibility(View.VISIBLE);
            Glide.with(mBaseContext).load(mImgList.get(0)).placeholder(R.drawable.ic_default_rect).into(mIvImag);
        }else {
            mSliderLayout.setVisibility(View.VISIBLE);
            mIvImag.setVisibility(View.GONE);
            initData();
        }
    }

    private void initData(){
        for (String s : mImgList) {
            //add a slide for each image
            mSliderLayout.addSlider(new DefaultSliderView(mBaseContext).setScaleType(BaseSliderView.ScaleType.FitCenterCrop).empty(R.drawable.ic_default_rect).image(s));
        }

        mSliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        mSliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mSliderLayout.setCustomIndicator((PagerIndicator) findViewById(R.id.custom_indicator));
        mSliderLayout.setCustomAnimation(new DescriptionAnimation());
        mSliderLayout.setCurrentPosition(0);
        // A click on the slider acts like the back key and finishes the gallery.
        mSliderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stopping the cycle first keeps the slider from advancing after the activity is torn
        // down.
        mSliderLayout.stopAutoCycle();
        super.onDestroy();
    }
}
