package com.dormelia.vipcard.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that asks its listener for more content when scrolled to the bottom. With mode 0 the
 * listener is called each time the bottom is reached, but not again until
 * {@link #loadingComponent()} reports the load done or the view leaves the bottom; with any other
 * mode it is never called.
 */
public class ZdyScrollView extends ScrollView {

    /** Called when the view reaches its bottom. */
    public interface OnZdyScrollViewListener {
        void ZdyScrollViewListener();
    }

    /** Mode of {@link #setOnZdyScrollViewListener}: load more at the bottom. */
    public static final int MODE_LOAD_MORE = 0;

    private OnZdyScrollViewListener mListener;
    private int mMode = 1;
    private boolean mLoading;
    private boolean mAtBottom;

    public ZdyScrollView(Context context) {
        super(context);
    }

    public ZdyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZdyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param listener called at the bottom
     * @param mode     0 to load more at the bottom, other values to never call the listener
     */
    public void setOnZdyScrollViewListener(OnZdyScrollViewListener listener, int mode) {
        mListener = listener;
        mMode = mode;
        mLoading = false;
    }

    /** The load the listener started is done; reaching the bottom calls it again. */
    public void loadingComponent() {
        mLoading = false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        boolean atBottom = isAtBottom();
        if (!atBottom) {
            // Leaving the bottom re-arms the trigger, e.g. after a load that failed.
            mLoading = false;
        } else if (!mAtBottom && !mLoading && mMode == MODE_LOAD_MORE && mListener != null) {
            mLoading = true;
            mListener.ZdyScrollViewListener();
        }
        mAtBottom = atBottom;
    }

    private boolean isAtBottom() {
        if (getChildCount() == 0) {
            return false;
        }
        View child = getChildAt(0);
        return getScrollY() + getHeight() >= child.getMeasuredHeight() + getPaddingBottom() - 2;
    }
}
