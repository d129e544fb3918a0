/*
 * Combines three behaviours in one ListView, all driven from onTouchEvent. A down event picks the
 * touched row; sideways movement past a few dp hands the gesture to that row when it is a
 * SwipeMenuLayout, while vertical movement grows the header at the top or the footer's bottom
 * margin at the last row, and on release a Scroller animates them back through computeScroll.
 * Refresh and load-more each run from their start until the caller's stop call, and the adapter
 * passed in is wrapped so rows can carry menus.
 */
package com.dormelia.view.pulltoswiplistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * ListView with pull-down-to-refresh, load-more (pull up past the end or tap the footer) and rows
 * that reveal a menu when swiped left.
 * <p>
 * The refresh header is the list's first header view, so item click positions start at 1; the
 * positions given to {@link OnMenuItemClickListener} and {@link OnSwipeListener} are adapter
 * positions (the header not counted).
 */
public class PullToRefreshSwipeMenuListView extends ListView implements AbsListView.OnScrollListener {

    /** Refresh and load-more requests. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** A menu button of a swiped row was tapped: row {@code position}, button {@code index}. */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /** A row started or stopped being swiped. */
    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    /** Scroll listener that is also told while the header or footer moves. */
    public interface OnXScrollListener extends AbsListView.OnScrollListener {
        void onXScrolling(View view);
    }

    /**
     * Tells computeScroll where to apply the Scroller's current value: the header's height or the
     * footer's bottom margin.
     */
    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLLBACK_FOOTER = 1;
    private static final int SCROLL_DURATION = 400;
    /**
     * Pull-up distance in dp past which releasing starts a load-more.
     */
    private static final int PULL_LOAD_MORE_DELTA_DP = 50;
    /**
     * Drag distance is divided by this, so a finger move of 90 px moves the header or footer by 50
     * px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * Whether the current gesture is claimed by a row swipe (X), by list scrolling or pulling (Y),
     * or not decided yet.
     */
    private static final int TOUCH_STATE_NONE = 0;
    private static final int TOUCH_STATE_X = 1;
    private static final int TOUCH_STATE_Y = 2;

    private Scroller mScroller;
    private int mScrollBack;
    /**
     * -1 means no drag is in progress; onTouchEvent reseeds it from the first event it sees.
     */
    private float mLastY = -1;
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;

    private PullRefreshHeaderView mHeaderView;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    private PullLoadFooterView mFooterView;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    private boolean mIsFooterReady = false;
    private int mPullLoadMoreDelta;

    /**
     * Latest totalItemCount from onScroll, header and footer included; compared with the last
     * visible position to detect the end of the list.
     */
    private int mTotalItemCount;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnSwipeListener mOnSwipeListener;
    /**
     * Movement thresholds in pixels (3 dp sideways, 5 dp vertical) for deciding a gesture's
     * direction.
     */
    private int mMaxX;
    private int mMaxY;
    private float mDownX;
    private float mDownY;
    private int mTouchState = TOUCH_STATE_NONE;
    /**
     * List position, header counted, of the row the gesture began on, and that row's swipe layout
     * when it has one.
     */
    private int mTouchPosition = INVALID_POSITION;
    private SwipeMenuLayout mTouchView;

    public PullToRefreshSwipeMenuListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // The list listens to its own scroll events and forwards them, because setOnScrollListener
        // below is overridden to store the caller's listener instead.
        super.setOnScrollListener(this);
        mMaxX = dp2px(3);
        mMaxY = dp2px(5);
        mPullLoadMoreDelta = dp2px(PULL_LOAD_MORE_DELTA_DP);

        mHeaderView = new PullRefreshHeaderView(context);
        // Added before any adapter, so it is always list position 0 and can't be selected.
        addHeaderView(mHeaderView, null, false);

        mFooterView = new PullLoadFooterView(context);
        // Starts collapsed; setPullLoadEnable(true) shows it.
        mFooterView.hide();
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap goes through the same guards as a pull, so it does nothing while loading
                // or refreshing.
                startLoadMore();
            }
        });
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, before the first adapter, so it is always the last row.
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        // A null adapter is passed on as null rather than wrapped.
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(getContext(), adapter, this));
    }

    // ---- pull to refresh / load more ----

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    /** Turns pull-down-to-refresh on or off. */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            // mPullRefreshing is left as it is, so stopRefresh is still needed to end a running
            // refresh.
            mHeaderView.setVisibleHeight(0);
        }
    }

    /** Turns load-more on (footer "查看更多" shown) or off (footer hidden). */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            mFooterView.hide();
            mFooterView.setClickable(false);
        } else {
            // Enabling also clears a running load-more flag, so the footer returns to its normal
            // hint.
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(PullLoadFooterView.STATE_NORMAL);
            mFooterView.setClickable(true);
        }
    }

    public boolean isPullLoadEnable() {
        return mEnablePullLoad;
    }

    public boolean isPullRefreshEnable() {
        return mEnablePullRefresh;
    }

    /** Text shown after "上次更新时间：" in the header. */
    public void setRefreshTime(String time) {
        mHeaderView.setRefreshTime(time);
    }

    /** Ends a refresh: the header scrolls back out of sight. */
    public void stopRefresh() {
        // Only acts while a refresh is running, so a second call or a call without a refresh does
        // nothing.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderView.setState(PullRefreshHeaderView.STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    /** Ends a load-more: the footer shows "查看更多" again. */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(PullLoadFooterView.STATE_NORMAL);
        }
    }

    /** Ends whichever of refresh and load-more is running. */
    public void onLoadComplete() {
        // Each stop call checks its own flag, so only the running one changes anything.
        stopRefresh();
        stopLoadMore();
    }

    /** Starts a refresh as if the user had pulled the list down: header shown, onRefresh called. */
    public void autoRefresh() {
        if (!mEnablePullRefresh || mPullRefreshing) {
            return;
        }
        mPullRefreshing = true;
        mHeaderView.setState(PullRefreshHeaderView.STATE_REFRESHING);
        // The header jumps straight to its full content height without animation, the height
        // resetHeaderHeight leaves a refreshing header at.
        mHeaderView.setVisibleHeight(mHeaderView.getContentHeight());
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    public boolean isRefreshing() {
        return mPullRefreshing;
    }

    public boolean isLoadingMore() {
        return mPullLoading;
    }

    private void startLoadMore() {
        // Refuses while a refresh runs, so a page request can't overlap it, and while a load
        // already runs, so taps and pulls don't start two.
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(PullLoadFooterView.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    /**
     * Only a listener that also implements OnXScrollListener hears about header and footer
     * movement.
     */
    private void invokeOnScrolling() {
        if (mScrollListener instanceof OnXScrollListener) {
            ((OnXScrollListener) mScrollListener).onXScrolling(this);
        }
    }

    private void updateHeaderHeight(float delta) {
        // delta is already divided by OFFSET_RADIO; setVisibleHeight clamps the sum at 0.
        mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            // Past the content height the header is armed (READY) and dragging back below it
            // disarms; while refreshing the state is left alone.
            if (mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()) {
                mHeaderView.setState(PullRefreshHeaderView.STATE_READY);
            } else {
                mHeaderView.setState(PullRefreshHeaderView.STATE_NORMAL);
            }
        }
        // Keeps the list at its top, so the growing header pushes the rows down.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = mHeaderView.getVisibleHeight();
        if (height == 0) {
            return;
        }
        // While refreshing and only partly shown, leave it as it is.
        if (mPullRefreshing && height <= mHeaderView.getContentHeight()) {
            return;
        }
        // A running refresh settles at the content height, e.g. pulled to 300 px with content 200
        // px it scrolls back by 100 px; otherwise it scrolls to 0.
        int finalHeight = mPullRefreshing ? mHeaderView.getContentHeight() : 0;
        mScrollBack = SCROLLBACK_HEADER;
        // startScroll only records the animation; invalidate leads to computeScroll, which steps
        // the height on each frame.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            if (height > mPullLoadMoreDelta) {
                mFooterView.setState(PullLoadFooterView.STATE_READY);
            } else {
                mFooterView.setState(PullLoadFooterView.STATE_NORMAL);
            }
        }
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        // Nothing to animate when the footer isn't stretched.
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame applies its current value to the view mScrollBack
        // names and asks for another frame.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisibleHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    // ---- swipe menu ----

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public SwipeMenuCreator getMenuCreator() {
        return mMenuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public OnMenuItemClickListener getOnMenuItemClickListener() {
        return mOnMenuItemClickListener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    /** Opens the menu of the row at adapter position {@code position}, if it is on screen. */
    public void smoothOpenMenu(int position) {
        // Adapter position to list position to child index, e.g. position 5 with one header and
        // first visible 3 gives child 3; an off-screen row gives no SwipeMenuLayout, so nothing
        // opens.
        View view = getChildAt(position + getHeaderViewsCount() - getFirstVisiblePosition());
        if (view instanceof SwipeMenuLayout) {
            // Only one menu is open at a time: the previous one closes first.
            closeOpenedMenu();
            mTouchPosition = position + getHeaderViewsCount();
            mTouchView = (SwipeMenuLayout) view;
            mTouchView.smoothOpenMenu();
        }
    }

    /** Closes the menu that is open, if any. */
    public void closeOpenedMenu() {
        if (mTouchView != null && mTouchView.isOpen()) {
            mTouchView.smoothCloseMenu();
        }
        mTouchView = null;
        // Also forgets the touched row, so the next down event won't treat it as the open row.
        mTouchPosition = INVALID_POSITION;
    }

    /**
     * Removes the header rows, e.g. list position 3 becomes adapter position 2 with one header.
     */
    private int adapterPosition(int listPosition) {
        return listPosition - getHeaderViewsCount();
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Seeds mLastY on down even when a child goes on to handle the gesture, so the first
            // move's delta is measured from the real start.
            mLastY = ev.getRawY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers a gesture whose down was never seen here, so the first delta is 0 instead of
        // measured from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mLastY = ev.getRawY();
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTouchState = TOUCH_STATE_NONE;
                int oldPosition = mTouchPosition;
                // A list position with the header counted, or INVALID_POSITION over empty space.
                mTouchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (mTouchPosition == oldPosition && mTouchView != null && mTouchView.isOpen()) {
                    // Touching the open row again: the gesture drives its menu.
                    mTouchState = TOUCH_STATE_X;
                    mTouchView.onSwipe(ev);
                    return true;
                }
                if (mTouchView != null && mTouchView.isOpen()) {
                    // Touching elsewhere closes the open menu and ends this gesture.
                    mTouchView.smoothCloseMenu();
                    mTouchView = null;
                    // The list itself gets a cancel, so it drops the press and no row click fires
                    // for this touch.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                // Only a child that is a SwipeMenuLayout can swipe; any other child, or none,
                // leaves mTouchView null.
                View view = getChildAt(mTouchPosition - getFirstVisiblePosition());
                if (view instanceof SwipeMenuLayout) {
                    mTouchView = (SwipeMenuLayout) view;
                    mTouchView.onSwipe(ev);
                } else {
                    mTouchView = null;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // Once the gesture is a swipe, every move goes to the row and the list gets a
                // cancel, which stops its scrolling and clears the pressed highlight.
                if (mTouchState == TOUCH_STATE_X) {
                    if (mTouchView != null) {
                        mTouchView.onSwipe(ev);
                    }
                    getSelector().setState(new int[]{0});
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                if (mTouchState == TOUCH_STATE_NONE) {
                    // Vertical is tested first, so once more than 5 dp of vertical travel is seen
                    // the gesture stays a list scroll even if it also moved sideways.
                    if (dy > mMaxY) {
                        mTouchState = TOUCH_STATE_Y;
                    } else if (dx > mMaxX && mTouchView != null) {
                        mTouchState = TOUCH_STATE_X;
                        if (mOnSwipeListener != null) {
                            mOnSwipeListener.onSwipeStart(adapterPosition(mTouchPosition));
                        }
                        mLastY = ev.getRawY();
                        // Returning skips both the pull logic and the list's own handling for this
                        // event.
                        return true;
                    }
                }
                // mLastY is the previous event's raw Y, so deltaY is per event; e.g. a 9 px move
                // down grows the header by 5 px.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header pull needs the list at its top and either a downward move or a header
                // already open, so moving up shrinks an open header before the list scrolls.
                if (getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)
                        && mEnablePullRefresh) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    invokeOnScrolling();
                } else if (mEnablePullLoad && !mPullLoading && mTotalItemCount > 0
                        && getLastVisiblePosition() == mTotalItemCount - 1
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // At the end the last list position, footer included, must be visible and the
                    // move must be upward or the footer already stretched; the sign flips so
                    // moving up grows the margin.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Ends the drag, so the next gesture reseeds mLastY.
                mLastY = -1;
                if (mTouchState == TOUCH_STATE_X) {
                    // Saved first, since the row may be forgotten below when it ends up closed.
                    int swipedPosition = mTouchPosition;
                    if (mTouchView != null) {
                        mTouchView.onSwipe(ev);
                        // A swipe released short of open leaves nothing tracked; an open row stays
                        // tracked for the next down.
                        if (!mTouchView.isOpen()) {
                            mTouchPosition = INVALID_POSITION;
                            mTouchView = null;
                        }
                    }
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onSwipeEnd(adapterPosition(swipedPosition));
                    }
                    // The list gets a cancel instead of the up, so releasing a swipe never counts
                    // as a row click.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                if (mTouchView != null && !mTouchView.isOpen()) {
                    mTouchView = null;
                }
                // Release at the top with the header showing: if pulled past the content height
                // the refresh starts, then the header scrolls to its resting height.
                if (getFirstVisiblePosition() == 0 && mHeaderView.getVisibleHeight() > 0) {
                    if (mEnablePullRefresh && !mPullRefreshing
                            && mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()) {
                        mPullRefreshing = true;
                        mHeaderView.setState(PullRefreshHeaderView.STATE_REFRESHING);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                } else if (mFooterView.getBottomMargin() > 0) {
                    // Release with the footer stretched: beyond 50 dp it starts a load-more, and
                    // the margin always animates back to 0.
                    if (mEnablePullLoad && mFooterView.getBottomMargin() > mPullLoadMoreDelta) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
            }
            default:
                break;
        }
        // Any other gesture reaches ListView's own scrolling and click handling.
        return super.onTouchEvent(ev);
    }
}
