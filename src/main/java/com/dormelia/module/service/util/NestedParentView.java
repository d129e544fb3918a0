/*
 * A vertical LinearLayout with at most two children, a header and a scrolling child, acting as a
 * nested-scroll parent that scrolls itself between 0 and mTopViewHeight before the child scrolls.
 * A downward pull while at the top becomes zoom amounts for the listener, reset to 0 when the
 * nested scroll stops, and every scrollTo reports a header alpha. onInterceptTouchEvent records
 * the finger direction in smoothUp, which onNestedPreScroll reads to choose whether the zoom may
 * grow or shrink.
 */
package com.dormelia.module.service.util;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.trinea.android.common.util.ScreenUtils;

public class NestedParentView extends LinearLayout implements NestedScrollingParent {
    /**
     * Largest scroll offset; only the two-argument constructor sets it, to 200dp in pixels.
     */
    private int                   mTopViewHeight;
    private OnListener            mListener;
    private boolean               hasZoomed;
    private float                 mCurrentIncrement;
    private float                 mLastY;
    private boolean               smoothUp;
    /**
     * Pixel window over which the reported alpha rises from 0 to 1.
     */
    private final int             TOP_HEIGHT = 250;

    public NestedParentView(Context context) {
        super(context);
    }

    public NestedParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTopViewHeight = ScreenUtils.dpToPxInt(getContext(), 200);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 2) {
            throw new RuntimeException("\"NestedParentView can only have 2 childView !!!\"");
        }
        View recyclerView = getChildAt(1);
        if (recyclerView != null) {
            // Example: a measured height of 1000px with 50dp equal to 150px gives 850, so a 600px
            // second child is remeasured at exactly 850px.
            int height = getMeasuredHeight() - ScreenUtils.dpToPxInt(getContext(), 50);
            // 第二个子view高度不足时撑满剩余高度
            if (recyclerView.getMeasuredHeight() < height) {
                int localWidthSpec = getChildMeasureSpec(widthMeasureSpec, 0,
                        ((LinearLayout.LayoutParams) recyclerView.getLayoutParams()).width);
                int localHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                recyclerView.measure(localWidthSpec, localHeightSpec);

            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void scrollTo(int x, int y) {
        //对scrollTo范围的控制
        if (y < 0) {
            y = 0;
        }
        if (y > mTopViewHeight) {
            y = mTopViewHeight;
        }
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        if (mListener != null) {
            // Alpha starts once less than 250px of header remains: (250 - remaining) / 250.
            // Remaining 200 gives 0.2 and 0 gives 1.0, so the listener gets values from 0 to 1.
            if (mTopViewHeight - getScrollY() < TOP_HEIGHT) {
                float alpha = (TOP_HEIGHT - (mTopViewHeight - getScrollY())) / (float) TOP_HEIGHT;
                mListener.onAlphaChanged(alpha);
            } else {
                mListener.onAlphaChanged(0.0f);
            }
        }
    }

    @Override
    public void onStopNestedScroll(View child) {
        // Sends one zoom of 0 when a gesture ends after any zoom, and clears the stored increment
        // so the next pull starts from zero.
        if (hasZoomed && (mListener != null)) {
            mListener.onImgZoom(0);
            hasZoomed = false;
            mCurrentIncrement = 0;
        }
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {

    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed) {

    }

    @Override
    public int getNestedScrollAxes() {
        return ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return true;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts only the pure vertical axis value; any other flag combination returns false.
        if (nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL) {
            return true;
        }
        return false;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (dy < 0 && getScrollY() <= 0) {//父布局在原始位置时下拉，执行放大
            if (mListener != null) {
                if (smoothUp) {
                    // With the finger moving up the increment may only shrink, otherwise only
                    // grow: from 30, a dy of -10 keeps 30 while pulling and gives 10 while pushing
                    // back.
                    if (-dy < mCurrentIncrement) {
                        mCurrentIncrement = -dy;
                    }
                } else {
                    if (-dy > mCurrentIncrement) {
                        mCurrentIncrement = -dy;
                    }
                }
                mListener.onImgZoom(mCurrentIncrement);
                hasZoomed = true;
            }
            consumed[1] = dy;//父布局消耗全部滚动距离，子布局不滚动
        } else {//当子滑动布局上滑且父布局没有到底部，或者子滑动布局不可下拉且父布局已滚动，父跟随子滚动
            // top: the child scrolls content up while the header still shows; bottom: the child
            // scrolls down but is already at its own top and the parent is scrolled. In either
            // case the parent scrolls by dy and consumes all of it.
            boolean top = (dy > 0 && getScrollY() < mTopViewHeight);
            boolean bottom = (dy < 0 && getScrollY() > 0 && !ViewCompat.canScrollVertically
                    (target, -1));
            if (top || bottom) {
                scrollBy(0, dy);
                consumed[1] = dy;
            }
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Returning true while the header is not fully scrolled away tells the child the parent
        // consumed the fling.
        return getScrollY() < mTopViewHeight;
    }

    //刷新时使用
    public void reqLayout() {
        requestLayout();
    }

    public void setListener(OnListener listener) {
        mListener = listener;
    }

    public interface OnListener {
        /**
         * onImgZoom gets the pull distance, or 0 on release; onAlphaChanged gets the 0..1 alpha
         * computed in scrollTo despite its parameter name.
         */
        void onImgZoom(float incrementHeight);

        void onAlphaChanged(float incrementHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // smoothUp is true when Y decreased since the last intercepted event, meaning the finger
        // moved up.
        smoothUp = mLastY > ev.getY();
        mLastY = ev.getY();
        return super.onInterceptTouchEvent(ev);
    }
}
