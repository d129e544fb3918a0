/*
 * Shows a six-page guide as a popup where each page is a full-size image. Lifting a finger over a
 * hot area either moves to the next page or closes the guide. The pager's adapter registers the
 * popup itself as the touch listener on every page image, so onTouch receives all taps. nextRect
 * follows the selected page and ingoreRect stays fixed; getRect scales both from a 640 by 1136
 * reference layout to the current screen size.
 */
package com.dormelia.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.trinea.android.common.util.ScreenUtils;

import com.bumptech.glide.Glide;
import com.idroid.widget.BasicPopup;
import com.idroid.widget.NoScrollViewPager;
import com.dormelia.service.R;

/**
 * 新手指导
 */

public class NewbieGuidePopup extends BasicPopup implements View.OnTouchListener {
    /**
     * 引导图标
     */
    private static final int[] GUIDE_IAMGES = new int[]{  R.drawable.newguide_0 ,
            R.drawable.newguide_1, R.drawable.newguide_2, R.drawable.newguide_3, R.drawable.newguide_4, R.drawable.newguide_5};
    /**
     * 引导页
     */
    NoScrollViewPager mGuidePage;
    /**
     * 手指点击位置，用于检查点到到了哪一个按钮
     */
    private int finger_X, finger_Y;
    /**
     * 继续按钮、跳过按钮位置信息
     */
    private Rect nextRect, ingoreRect;
    Context mContext;

    public NewbieGuidePopup(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // mContext is set here and getRect reads it, so no Rect can be computed before getView
        // runs.
        mContext = getContext();
        nextRect = getRect(0);
        // Index 6 has no case of its own and falls to the default area, near the top right of the
        // reference layout.
        ingoreRect = getRect(6);
        mGuidePage = new NoScrollViewPager(mContext);
        mGuidePage.setNoScroll(false);
        mGuidePage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the next area in step with the page shown, since each image places its
                // button elsewhere.
                nextRect = getRect(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        mGuidePage.setAdapter(new GuidePagerAdapter());
        return mGuidePage;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only ACTION_UP is acted on, but true is returned for every action, so the image view
        // never handles the touch itself.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // These coordinates are relative to the touched page, while the areas are scaled
                // from the full screen size, so the two line up when the page fills the screen.
                finger_X = (int) event.getX();
                finger_Y = (int) event.getY();
                // The next area is checked first, so a tap inside both areas advances rather than
                // closes.
                if (nextRect.contains(finger_X, finger_Y)) {
                    toNextGuide();
                } else if (ingoreRect.contains(finger_X, finger_Y)) {
                    ignoreGuide();
                }
                break;
            default:
                break;
        }
        // 消化掉该事件
        return true;
    }

    /**
     * 跳转到下一个引导
     */
    private void toNextGuide() {
        int curItem = mGuidePage.getCurrentItem();
        // With six images, a tap on pages 0 to 4 advances by one page, and a tap on page 5 closes
        // the guide.
        if (curItem < GUIDE_IAMGES.length - 1) {
            mGuidePage.setCurrentItem(++curItem);
        } else {
            ignoreGuide();
        }
    }

    /**
     * 跳过引导
     */
    private void ignoreGuide() {
        dismiss();
    }

    private Rect getRect(int index) {
        int left_distance, right_distance, top_distance, borrom_distance;
        switch (index) {
            case 0:
                left_distance = 220;
                right_distance = 420;
                top_distance = 330;
                borrom_distance = 430;
                break;
            case 1:
                left_distance = 220;
                right_distance = 420;
                top_distance = 590;
                borrom_distance = 690;
                break;
            case 2:
                left_distance = 210;
                right_distance = 410;
                top_distance = 640;
                borrom_distance = 730;
                break;
            case 3:
                left_distance = 210;
                right_distance = 410;
                top_distance = 930;
                borrom_distance = 1020;
                break;
            case 4:
                left_distance = 220;
                right_distance = 420;
                top_distance = 960;
                borrom_distance = 1050;
                break;
            case 5:
                left_distance = 260;
                right_distance = 460;
                top_distance = 620;
                borrom_distance = 710;
                break;
            default:
                left_distance = 560;
                right_distance = 630;
                top_distance = 40;
                borrom_distance = 110;
                break;
        }
        int width = ScreenUtils.getScreenWidth(mContext);
        int height = ScreenUtils.getScreenHeight(mContext);
        // Each edge is scaled and then truncated. On a 1080 by 1920 screen, index 0 gives left
        // 1080*220/640 = 371, right 708, top 1920*330/1136 = 557 and bottom 726.
        int left = (int) (width * (left_distance * 1.0 / 640.0));
        int right = (int) (width * (right_distance * 1.0 / 640.0));
        int top = (int) (height * (top_distance * 1.0 / 1136.0));
        int bottom = (int) (height * (borrom_distance * 1.0 / 1136.0));
        return new Rect(left, top, right, bottom);
    }

    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return GUIDE_IAMGES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new ImageView, stretched with FIT_XY to fill the pager so the image
            // scales with the screen like the hot areas do.
            ImageView imageView = new ImageView(mContext);
            Glide.with(mContext).load(GUIDE_IAMGES[position])
                    .dontAnimate().into(imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setOnTouchListener(NewbieGuidePopup.this);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view added in instantiateItem so the pager does not keep pages it has
            // dropped.
            container.removeView((View) object);
        }

    }
}
