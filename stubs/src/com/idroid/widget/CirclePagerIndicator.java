// Stand-in for the maker's library com.idroid: row of dots, one per ViewPager page, the current one filled.
package com.idroid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CirclePagerIndicator extends View {

    private ViewPager mPager;
    private int mCurrent;
    private final float mRadius;
    private final float mSpacing;
    private final Paint mFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEmpty = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePagerIndicator(Context context) {
        this(context, null);
    }

    public CirclePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mSpacing = 8 * density;
        mFill.setColor(0xFFFF8026);
        mEmpty.setColor(0xFFCCCCCC);
    }

    /** Shows one dot per page of pager's adapter. */
    public void setViewFlow(ViewPager pager) {
        mPager = pager;
        mCurrent = pager == null ? 0 : pager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    /** Marks page position as the current one. */
    public void onSwitched(int position) {
        mCurrent = position;
        invalidate();
    }

    private int count() {
        return mPager == null || mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = count();
        int w = (int) (n * 2 * mRadius + Math.max(0, n - 1) * mSpacing) + getPaddingLeft() + getPaddingRight();
        int h = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        if (n == 0) {
            return;
        }
        float total = n * 2 * mRadius + (n - 1) * mSpacing;
        float x = (getWidth() - total) / 2f + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < n; i++) {
            canvas.drawCircle(x, y, mRadius, i == mCurrent ? mFill : mEmpty);
            x += 2 * mRadius + mSpacing;
        }
    }
}
