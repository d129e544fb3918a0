/*
 * Holds the load-more row's views and state; the owning list drives it. setState swaps the hint
 * text and shows the spinner only while loading, and the bottom margin of the inner content is the
 * pull distance that the list grows while the user drags up and then animates back to zero. hide
 * and show collapse or restore that content rather than the footer view itself, so the footer
 * stays in the list as its last row.
 */
package com.dormelia.view.pulltoswiplistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dormelia.service.R;

/**
 * Footer of {@link PullToRefreshSwipeMenuListView}: "查看更多" (tap or pull up to load the next
 * page), "松开载入更多" past the threshold, a spinner while loading. Hidden when load-more is off.
 */
class PullLoadFooterView extends LinearLayout {

    static final int STATE_NORMAL = 0;
    static final int STATE_READY = 1;
    static final int STATE_LOADING = 2;

    private final View mContent;
    private final ProgressBar mProgress;
    private final TextView mHint;
    private int mState = STATE_NORMAL;

    PullLoadFooterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // mContent's layout params are cast to LinearLayout.LayoutParams below, which holds
        // because its parent, root, is a LinearLayout.
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.shared_ptr_footer, this, false);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mContent = root.findViewById(R.id.shared_ptr_footer_content);
        mProgress = (ProgressBar) root.findViewById(R.id.shared_ptr_footer_progress);
        mHint = (TextView) root.findViewById(R.id.shared_ptr_footer_hint);
    }

    void setState(int state) {
        mState = state;
        if (state == STATE_LOADING) {
            mProgress.setVisibility(View.VISIBLE);
            mHint.setText(R.string.shared_ptr_footer_hint_loading);
        } else {
            mProgress.setVisibility(View.GONE);
            mHint.setText(state == STATE_READY ? R.string.shared_ptr_footer_hint_ready
                    : R.string.shared_ptr_footer_hint_normal);
        }
    }

    int getState() {
        return mState;
    }

    void setBottomMargin(int margin) {
        // Negative values are clamped to 0, so an overshooting scroll-back can't pull the content
        // upward.
        if (margin < 0) {
            margin = 0;
        }
        LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
        lp.bottomMargin = margin;
        mContent.setLayoutParams(lp);
    }

    int getBottomMargin() {
        return ((LayoutParams) mContent.getLayoutParams()).bottomMargin;
    }

    /** Collapses the footer to nothing. */
    void hide() {
        LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
        // Both height 0 and GONE are set here; show undoes both before the row takes space again.
        lp.height = 0;
        mContent.setLayoutParams(lp);
        mContent.setVisibility(View.GONE);
    }

    void show() {
        LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        mContent.setLayoutParams(lp);
        mContent.setVisibility(View.VISIBLE);
    }

    boolean isContentShown() {
        return mContent.getVisibility() == View.VISIBLE;
    }
}
