/*
 * Header for a pull-to-refresh list. It holds a container whose height the list sets while the
 * user drags, plus a hint text that follows a three-value state. initView inflates the layout,
 * starts the arrow drawable's frame animation and prepares two rotation animations. setState
 * changes the hint text only when the state actually changes.
 */
package com.dormelia.view.pulltoswiplistview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.idroid.R;

/**
 * 下拉刷新ListView head view
 */

public class PullToRefreshListHeader extends LinearLayout {

    private LinearLayout mContainer;
    private ImageView mArrowImageView;
    private TextView mHintTextView; // hint显示的信息

    /**
     * 标识状态的值
     */
    private int mState = STATE_NORMAL;

    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;

    private final int ROTATE_ANIM_DURATION = 180;

    /**
     * 状态常亮的值
     */
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;

    public PullToRefreshListHeader(Context context) {
        super(context);
        initView(context);
    }

    public PullToRefreshListHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Height 0 keeps the header hidden until setVisiableHeight grows it.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, new LinearLayout(context), false);
        addView(mContainer, lp);
        // Bottom gravity keeps the content pinned to the lower edge as the container grows
        // downward.
        setGravity(Gravity.BOTTOM);
        mArrowImageView = (ImageView) findViewById(R.id.xlistview_header_arrow);

        // The arrow's drawable must be an AnimationDrawable, or this cast throws; the animation
        // starts right away and is never stopped here.
        AnimationDrawable animationDrawable = (AnimationDrawable) mArrowImageView.getDrawable();
        animationDrawable.start();

        mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);

        // Type 1 is Animation.RELATIVE_TO_SELF, so rotation pivots on the view centre; fillAfter
        // keeps the final angle once the 180 ms run ends.
        mRotateUpAnim = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 1, 0.5F);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateUpAnim.setFillAfter(true);


        mRotateDownAnim = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);

    }

    /**
     * 设置状态
     *
     * @param state stater
     */
    public void setState(int state) {
        // A repeated state returns early, leaving the text and arrow as they are.
        if (state == mState) return;

        // The arrow is shown in all three states, including while refreshing.
        mArrowImageView.setVisibility(View.VISIBLE);

        switch (state) {
            case STATE_NORMAL:
                mHintTextView.setText(R.string.xlistview_header_hint_normal);
                break;
            case STATE_READY:
                if (mState != STATE_READY) {
                    mHintTextView.setText(R.string.xlistview_header_hint_ready);
                }
                break;
            case STATE_REFRESHING:
                mHintTextView.setText(R.string.xlistview_header_hint_loading);
                break;
        }

        mState = state;
    }


    public void setVisiableHeight(int height) {
        // Negative heights from overscroll are clamped, e.g. -15 becomes 0.
        if (height < 0) height = 0;
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Returns the laid-out height, which can differ from the value last set until the next
        // layout pass.
        return mContainer.getHeight();
    }

}
