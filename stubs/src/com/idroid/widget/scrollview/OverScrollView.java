// Stand-in for the maker's library com.idroid: ScrollView whose content can be pulled past its top or bottom edge and springs back, reporting the pull.
package com.idroid.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class OverScrollView extends ScrollView {

    /** Share of the finger's travel that moves the content. */
    private static final float DAMPING = 0.5f;

    private View mContent;
    private float mLastY = Float.NaN;
    /** Content offset: positive when pulled down at the top, negative when pulled up at the bottom. */
    private float mOffset;
    private OverScrollTinyListener mTinyListener;
    private OverScrollListener mOverScrollListener;
    private OnScrollListener mScrollListener;

    public OverScrollView(Context context) {
        super(context);
    }

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Takes the first child as the content that is pulled. */
    public void initOverScrollLayout() {
        setOverScrollMode(OVER_SCROLL_NEVER);
        mContent = getChildCount() > 0 ? getChildAt(0) : null;
    }

    public void setOverScrollTinyListener(OverScrollTinyListener listener) {
        mTinyListener = listener;
    }

    public void setOverScrollListener(OverScrollListener listener) {
        mOverScrollListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mContent == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                float dy = Float.isNaN(mLastY) ? 0 : y - mLastY;
                mLastY = y;
                if (pull(dy)) {
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = Float.NaN;
                if (mOffset != 0) {
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Moves the content by a finger move of dy; true when the move went to the pull. */
    private boolean pull(float dy) {
        boolean atTop = !canScrollVertically(-1);
        boolean atBottom = !canScrollVertically(1);
        float before = mOffset;
        if (mOffset > 0 || (mOffset == 0 && atTop && dy > 0)) {
            mOffset = Math.max(0, mOffset + dy * DAMPING);
        } else if (mOffset < 0 || (mOffset == 0 && atBottom && dy < 0)) {
            mOffset = Math.min(0, mOffset + dy * DAMPING);
        } else {
            return false;
        }
        mContent.setTranslationY(mOffset);
        if (mTinyListener != null && mOffset != before) {
            // Reported negative while pulling down, as the callers expect.
            mTinyListener.scrollDistance((int) -(mOffset - before), (int) -mOffset);
        }
        return true;
    }

    private void release() {
        float offset = mOffset;
        mOffset = 0;
        mContent.animate().translationY(0).setDuration(200).start();
        if (mTinyListener != null) {
            mTinyListener.scrollLoosen();
        }
        if (mOverScrollListener != null) {
            if (offset > 0) {
                mOverScrollListener.headerScroll();
            } else {
                mOverScrollListener.footerScroll();
            }
        }
    }

    /** Told about each step of a pull and about its release. */
    public interface OverScrollTinyListener {
        /** tinyDistance: this step; totalDistance: the whole pull, negative when pulled down. */
        void scrollDistance(int tinyDistance, int totalDistance);

        void scrollLoosen();
    }

    /** Told when a pull at the top (header) or at the bottom (footer) is released. */
    public interface OverScrollListener {
        void headerScroll();

        void footerScroll();
    }

    public interface OnScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
