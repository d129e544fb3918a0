// Stand-in for the maker's library com.idroid: vertical layout whose top child scrolls away (down to a kept size) before the nested list scrolls.
package com.idroid.widget;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class KuNestedParentView extends LinearLayout implements NestedScrollingParent {

    private final NestedScrollingParentHelper mHelper = new NestedScrollingParentHelper(this);
    /** Pixels of the top child that stay visible when it is scrolled away. */
    private int mNestedSize;

    public KuNestedParentView(Context context) {
        this(context, null);
    }

    public KuNestedParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setNestedSize(int px) {
        mNestedSize = Math.max(0, px);
        requestLayout();
    }

    private int maxScroll() {
        if (getChildCount() < 2) {
            return 0;
        }
        return Math.max(0, getChildAt(0).getMeasuredHeight() - mNestedSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() < 2 || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return;
        }
        // The last child fills what is left once the top child is scrolled away.
        View last = getChildAt(getChildCount() - 1);
        int others = 0;
        for (int i = 1; i < getChildCount() - 1; i++) {
            others += getChildAt(i).getMeasuredHeight();
        }
        int height = Math.max(0, getMeasuredHeight() - mNestedSize - others);
        last.measure(MeasureSpec.makeMeasureSpec(last.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        mHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        mHelper.onStopNestedScroll(target);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        int scrollY = getScrollY();
        boolean hide = dy > 0 && scrollY < maxScroll();
        boolean show = dy < 0 && scrollY > 0 && !ViewCompat.canScrollVertically(target, -1);
        if (hide || show) {
            int to = Math.max(0, Math.min(maxScroll(), scrollY + dy));
            consumed[1] = to - scrollY;
            scrollTo(0, to);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return mHelper.getNestedScrollAxes();
    }
}
