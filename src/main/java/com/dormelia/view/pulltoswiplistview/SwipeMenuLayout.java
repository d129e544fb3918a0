/*
 * Slides a row's content left by a pixel offset, from 0 (closed) up to the menu's width (open).
 * The content is placed at -offset and the menu just past the content's right edge. Touch events
 * from the list move the offset directly through onSwipe. On release, fling speed or the halfway
 * point chooses open or closed, and a Scroller animates the rest through computeScroll. mState
 * holds the target of the last open or close, and SwipeMenuView passes clicks on only while that
 * target is open.
 */
package com.dormelia.view.pulltoswiplistview;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A list row made of the adapter's view and a {@link SwipeMenuView} to its right. Swiping left
 * slides the content over and reveals the menu; the list forwards the touch events through
 * {@link #onSwipe(MotionEvent)}.
 */
class SwipeMenuLayout extends FrameLayout {

    private static final int STATE_CLOSE = 0;
    private static final int STATE_OPEN = 1;
    private static final int ANIM_DURATION = 300;

    private View mContentView;
    private final SwipeMenuView mMenuView;
    private final Scroller mScroller;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private int mState = STATE_CLOSE;
    private int mOffset;
    private int mStartOffset;
    private float mDownX;
    private int mPosition;

    SwipeMenuLayout(View contentView, SwipeMenuView menuView) {
        super(contentView.getContext());
        mContentView = contentView;
        mMenuView = menuView;
        mMenuView.setLayout(this);
        mScroller = new Scroller(getContext(), new DecelerateInterpolator());
        // The fling threshold is four times the system minimum fling velocity, but never below 400
        // px/s; for example, a minimum of 50 gives 400, and a minimum of 150 gives 600.
        mMinFlingVelocity = Math.max(ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity() * 4, 400);
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mMenuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    View getContentView() {
        return mContentView;
    }

    /** Puts a new content view in place of the old one (the adapter returned another view). */
    void setContentView(View contentView) {
        if (contentView == mContentView) {
            return;
        }
        removeView(mContentView);
        mContentView = contentView;
        addView(mContentView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    SwipeMenuView getMenuView() {
        return mMenuView;
    }

    int getPosition() {
        return mPosition;
    }

    void setPosition(int position) {
        mPosition = position;
        mMenuView.setPosition(position);
    }

    boolean isOpen() {
        return mState == STATE_OPEN;
    }

    /**
     * Handles one touch event of a horizontal swipe. Returns true while the gesture belongs to
     * this row.
     */
    boolean onSwipe(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mDownX = event.getX();
                // The offset at touch-down is the base for every move, so dragging an already open
                // row starts from fully open instead of jumping.
                mStartOffset = mOffset;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left makes mDownX - x positive and grows the offset; for
                // example, starting open at 200 and moving 50 px right gives 150.
                swipe(mStartOffset + (int) (mDownX - event.getX()));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                float vx = mVelocityTracker.getXVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                boolean flingLeft = vx < -mMinFlingVelocity;
                boolean flingRight = vx > mMinFlingVelocity;
                // A leftward fling opens and a rightward fling closes. Without a fling, the menu
                // opens if more than half of it shows; for example, offset 120 of a 200-wide menu
                // opens, and 100 closes.
                if (flingLeft || (!flingRight && mOffset > menuWidth() / 2)) {
                    smoothOpenMenu();
                } else {
                    smoothCloseMenu();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private int menuWidth() {
        int width = mMenuView.getMeasuredWidth();
        return width > 0 ? width : mMenuView.getWidth();
    }

    private void swipe(int offset) {
        int max = menuWidth();
        // Clamping to [0, menu width] keeps both drags and animation frames between fully closed
        // and fully open.
        if (offset > max) {
            offset = max;
        }
        if (offset < 0) {
            offset = 0;
        }
        mOffset = offset;
        layoutChildren();
    }

    private void layoutChildren() {
        int width = getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();
        // The content's left edge is -offset and the menu starts where the content ends, so the
        // two move together; with width 400 and offset 150, the content spans -150..250 and the
        // menu starts at 250.
        mContentView.layout(-mOffset, 0, width - mOffset, height);
        mMenuView.layout(width - mOffset, 0, width - mOffset + menuWidth(), height);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Each animation frame sets the offset through swipe, which keeps clamping and
            // relayout in one place; postInvalidate schedules the next frame.
            swipe(mScroller.getCurrX());
            postInvalidate();
        }
        super.computeScroll();
    }

    void smoothOpenMenu() {
        // The state is set at once, so isOpen reports the target while the animation is still
        // running.
        mState = STATE_OPEN;
        // The animation runs from the current offset over the remaining distance, so an open
        // started halfway covers a shorter run in the same 300 ms.
        mScroller.startScroll(mOffset, 0, menuWidth() - mOffset, 0, ANIM_DURATION);
        postInvalidate();
    }

    void smoothCloseMenu() {
        mState = STATE_CLOSE;
        mScroller.startScroll(mOffset, 0, -mOffset, 0, ANIM_DURATION);
        postInvalidate();
    }

    /** Closes at once, without animation (used when the row view is reused). */
    void closeMenu() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        mState = STATE_CLOSE;
        swipe(0);
    }

    void openMenu() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        mState = STATE_OPEN;
        swipe(menuWidth());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = mContentView.getMeasuredHeight();
        // The menu is measured at its natural width but forced to the content's height, so the
        // buttons fill the row vertically; the row's height follows the content alone.
        mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are placed from the current offset rather than at FrameLayout's default
        // positions, so an open row stays open across layout passes.
        layoutChildren();
    }
}
