// Stand-in for the maker's library com.idroid: vertical picker wheel showing the rows around the current item; drag or tap to change it.
package com.idroid.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.idroid.wheelview.adapters.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends LinearLayout {

    private AbstractWheelAdapter mAdapter;
    private int mCurrentItem;
    private int mVisibleItems = 5;
    private int mItemHeight;
    private final List<OnWheelChangedListener> mListeners = new ArrayList<>();

    private GradientDrawable mTopShadow;
    private GradientDrawable mBottomShadow;
    private final Paint mLinePaint = new Paint();

    private final int mTouchSlop;
    private float mDownY;
    private float mLastY;
    private float mDragOffset;
    private boolean mDragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLinePaint.setColor(0xFFDDDDDD);
        mLinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        setShadowColor(0xEFFFFFFF, 0xAFFFFFFF, 0x00FFFFFF);
    }

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        mAdapter = adapter;
        mItemHeight = 0;
        int count = getItemsCount();
        if (mCurrentItem >= count) {
            setCurrentItem(Math.max(0, count - 1));
        }
        rebuild();
    }

    public AbstractWheelAdapter getViewAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /** Selects index (kept within the items) and tells the listeners when it changed. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        int next = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        if (next == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = next;
        rebuild();
        for (OnWheelChangedListener listener : new ArrayList<>(mListeners)) {
            listener.onChanged(this, old, next);
        }
    }

    public void setVisibleItems(int count) {
        mVisibleItems = Math.max(1, count);
        rebuild();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mListeners.add(listener);
    }

    /** Gradient over the outer rows: start at the edge, through middle, to end toward the centre. */
    public void setShadowColor(int start, int middle, int end) {
        int[] colors = {start, middle, end};
        mTopShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        mBottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        invalidate();
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    /** Shows the visible rows centred on the current item; rows outside the items are blank. */
    private void rebuild() {
        removeAllViews();
        int half = mVisibleItems / 2;
        int first = mCurrentItem - half;
        for (int i = 0; i < mVisibleItems; i++) {
            int index = first + i;
            View row = null;
            if (mAdapter != null && index >= 0 && index < getItemsCount()) {
                row = mAdapter.getItem(index, null, this);
            }
            if (row == null) {
                row = new View(getContext());
            } else {
                final int target = index;
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentItem(target);
                    }
                });
            }
            if (row.getParent() instanceof ViewGroup) {
                ((ViewGroup) row.getParent()).removeView(row);
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight()));
        }
        requestLayout();
        invalidate();
    }

    /** Height of one row: the first real row's own height, else 40 dp. */
    private int itemHeight() {
        if (mItemHeight > 0) {
            return mItemHeight;
        }
        int fallback = (int) (40 * getResources().getDisplayMetrics().density);
        if (mAdapter != null && getItemsCount() > 0) {
            View sample = mAdapter.getItem(0, null, this);
            if (sample != null) {
                sample.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                mItemHeight = sample.getMeasuredHeight() > 0 ? sample.getMeasuredHeight() : fallback;
                return mItemHeight;
            }
        }
        return fallback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                mDragOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragOffset = 0;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                mDragOffset += y - mLastY;
                mLastY = y;
                int h = itemHeight();
                // Dragging down one row height shows the previous item, up the next.
                while (mDragOffset >= h && mCurrentItem > 0) {
                    mDragOffset -= h;
                    setCurrentItem(mCurrentItem - 1);
                }
                while (mDragOffset <= -h && mCurrentItem < getItemsCount() - 1) {
                    mDragOffset += h;
                    setCurrentItem(mCurrentItem + 1);
                }
                scrollTo(0, (int) -Math.max(-h, Math.min(h, mDragOffset)));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (Math.abs(mDragOffset) > itemHeight() / 2f) {
                    setCurrentItem(mCurrentItem + (mDragOffset > 0 ? -1 : 1));
                }
                mDragOffset = 0;
                scrollTo(0, 0);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        int sy = getScrollY();
        int item = itemHeight();
        int shadow = Math.max(0, (h - item) / 2);
        if (mTopShadow != null) {
            mTopShadow.setBounds(0, sy, w, sy + shadow);
            mTopShadow.draw(canvas);
        }
        if (mBottomShadow != null) {
            mBottomShadow.setBounds(0, sy + h - shadow, w, sy + h);
            mBottomShadow.draw(canvas);
        }
        float top = sy + (h - item) / 2f;
        canvas.drawLine(0, top, w, top, mLinePaint);
        canvas.drawLine(0, top + item, w, top + item, mLinePaint);
    }
}
