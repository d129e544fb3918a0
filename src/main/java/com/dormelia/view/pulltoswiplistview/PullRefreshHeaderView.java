/*
 * Tracks the refresh header's state and height for the list that owns it. The pulled distance is
 * the layout height of mContainer, which the list sets while dragging and animates back later.
 * setState moves between normal, ready and refreshing, turning the arrow half a turn and back,
 * swapping it for a spinner while refreshing and changing the hint.
 */
package com.dormelia.view.pulltoswiplistview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dormelia.service.R;

/**
 * Header of {@link PullToRefreshSwipeMenuListView}: hidden (height 0) until the list is pulled down;
 * shows an arrow and "下拉刷新", "松开刷新数据" past the threshold, and a spinner while refreshing.
 */
class PullRefreshHeaderView extends LinearLayout {

    static final int STATE_NORMAL = 0;
    static final int STATE_READY = 1;
    static final int STATE_REFRESHING = 2;

    private static final int ROTATE_ANIM_DURATION = 180;

    private final LinearLayout mContainer;
    private final View mContent;
    private final TextView mArrow;
    private final ProgressBar mProgress;
    private final TextView mHint;
    private final View mTimeRow;
    private final TextView mTime;
    private final Animation mRotateUp;
    private final Animation mRotateDown;
    private int mState = STATE_NORMAL;

    PullRefreshHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.shared_ptr_header, this, false);
        // Height 0 at first, so the header takes no space until pulled.
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);
        mContent = mContainer.findViewById(R.id.shared_ptr_header_content);
        mArrow = (TextView) mContainer.findViewById(R.id.shared_ptr_header_arrow);
        mProgress = (ProgressBar) mContainer.findViewById(R.id.shared_ptr_header_progress);
        mHint = (TextView) mContainer.findViewById(R.id.shared_ptr_header_hint);
        mTimeRow = mContainer.findViewById(R.id.shared_ptr_header_time_row);
        mTime = (TextView) mContainer.findViewById(R.id.shared_ptr_header_time);

        mRotateUp = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateUp.setDuration(ROTATE_ANIM_DURATION);
        // Fill-after keeps the arrow at its end angle after each 180 ms turn, so it stays turned
        // while ready.
        mRotateUp.setFillAfter(true);
        mRotateDown = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateDown.setDuration(ROTATE_ANIM_DURATION);
        mRotateDown.setFillAfter(true);
    }

    void setState(int state) {
        // Same-state calls return early; the list calls this on every move event, and restarting
        // the turn each time would keep the arrow twitching.
        if (state == mState) {
            return;
        }
        if (state == STATE_REFRESHING) {
            mArrow.clearAnimation();
            mArrow.setVisibility(View.INVISIBLE);
            mProgress.setVisibility(View.VISIBLE);
        } else {
            mArrow.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.INVISIBLE);
        }
        switch (state) {
            case STATE_NORMAL:
                // Only leaving READY turns the arrow back; after REFRESHING its rotation was
                // already cleared, so it simply reappears unturned.
                if (mState == STATE_READY) {
                    mArrow.startAnimation(mRotateDown);
                } else if (mState == STATE_REFRESHING) {
                    mArrow.clearAnimation();
                }
                mHint.setText(R.string.shared_ptr_header_hint_normal);
                break;
            case STATE_READY:
                // Cleared first so the turn always starts from 0 degrees.
                mArrow.clearAnimation();
                mArrow.startAnimation(mRotateUp);
                mHint.setText(R.string.shared_ptr_header_hint_ready);
                break;
            case STATE_REFRESHING:
                mHint.setText(R.string.shared_ptr_header_hint_loading);
                break;
            default:
                break;
        }
        // Stored last because the switch above reads the previous state.
        mState = state;
    }

    int getState() {
        return mState;
    }

    void setVisibleHeight(int height) {
        // Clamped so a scroll-back or an upward drag never sets a negative height.
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    /** The height last set, which may be ahead of the last layout pass. */
    int getVisibleHeight() {
        return ((LayoutParams) mContainer.getLayoutParams()).height;
    }

    /** Height of the header's content; pulling past it arms the refresh. */
    int getContentHeight() {
        // A positive height set in the content's layout wins; wrap or match values, which are
        // negative, fall back to the dimension resource.
        int h = mContent.getLayoutParams().height;
        return h > 0 ? h : getResources().getDimensionPixelSize(R.dimen.shared_ptr_header_height);
    }

    void setRefreshTime(String time) {
        mTime.setText(time);
        // An empty or null time hides the whole time row.
        mTimeRow.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
    }

    String getRefreshTime() {
        return mTime.getText().toString();
    }
}
