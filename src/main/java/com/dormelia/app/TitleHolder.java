/*
 * Helper over a title bar view: the constructor binds its five child views, and the define methods
 * set text, icons, colours and click listeners. The text-based methods do nothing when given null
 * or empty text. The icon methods always apply and make their image visible. Only the one-argument
 * defineTitle and the right-text methods make text visible; the other two defineTitle overloads
 * change content but not visibility.
 */
package com.dormelia.app;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dormelia.service.R;

public class TitleHolder {

    @Bind(R.id.left_image)
    ImageView mLeftImage;
    @Bind(R.id.right_image)
    ImageView mRightImage;
    @Bind(R.id.title_text)
    public TextView mTitleText;

    public TextView getTitleText() {
        return mTitleText;
    }

    @Bind(R.id.right_text)
    TextView mRightText;
    @Bind(R.id.titlebar)
    RelativeLayout mTitleBar;


    /**
     * rootView must contain all five ids, or be the titlebar view itself.
     */
    public TitleHolder(View rootView){
        ButterKnife.bind(this, rootView);
    }

    /**
     * 设置标题并显示
     *
     * @param title 标题
     */
    public void defineTitle(String title) {
        // An empty title leaves the previous text and visibility unchanged.
        if(!TextUtils.isEmpty(title)){
            mTitleText.setVisibility(View.VISIBLE);
            mTitleText.setText(title);
        }
    }

    /**
     * 设置标题、白色文字和标题栏背景
     *
     * @param title 标题
     * @param backColor 标题栏背景资源
     */
    public void defineTitle(String title, int backColor) {
        // backColor is a drawable or colour resource id for setBackgroundResource, not a colour
        // value. The right text also turns white so it matches the title.
        if(!TextUtils.isEmpty(title)){
            mTitleText.setText(title);
            mTitleText.setTextColor(Color.WHITE);
            mRightText.setTextColor(Color.WHITE);
            mTitleBar.setBackgroundResource(backColor);
        }
    }

    /**
     * 设置标题及其点击事件
     *
     * @param title 标题
     * @param listener 点击事件
     */
    public void defineTitle(String title, View.OnClickListener listener) {
        // The title is not made visible here, so it stays hidden if the layout hides it.
        if(!TextUtils.isEmpty(title)){
            mTitleText.setText(title);
            mTitleText.setOnClickListener(listener);
        }
    }


    /**
     * Expects View.VISIBLE, INVISIBLE or GONE.
     */
    public void setLeftVisiblity(int visiblity){
        mLeftImage.setVisibility(visiblity);
    }
    /**
     * 设置左侧图标及其点击事件
     *
     * @param resId 图标资源
     * @param listener 点击事件
     */
    public void defineLeft(int resId, View.OnClickListener listener) {
        // No empty check: the icon is always shown, and a null listener removes click handling.
        mLeftImage.setVisibility(View.VISIBLE);
        mLeftImage.setImageResource(resId);
        mLeftImage.setOnClickListener(listener);
    }


    public void defineRight(int resId, View.OnClickListener listener) {
        mRightImage.setVisibility(View.VISIBLE);
        mRightImage.setImageResource(resId);
        mRightImage.setOnClickListener(listener);

    }

    public void defineRight(String text, View.OnClickListener listener) {
        if(!TextUtils.isEmpty(text)){
            mRightText.setVisibility(View.VISIBLE);
            mRightText.setText(text);
            mRightText.setOnClickListener(listener);
        }
    }

    /**
     * color is a colour value for setTextColor, unlike the resource id that defineTitle(String,
     * int) takes.
     */
    public void defineRightTextAndColor(String text, View.OnClickListener listener , int color) {
        if(!TextUtils.isEmpty(text)){
            mRightText.setVisibility(View.VISIBLE);
            mRightText.setText(text);
            mRightText.setTextColor(color);
            mRightText.setOnClickListener(listener);
        }
    }
}
