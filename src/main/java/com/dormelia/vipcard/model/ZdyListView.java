/*
 * Stretches a ListView to the full height of its rows so it can sit inside a scrolling parent, and
 * keeps one footer row with a small spinner and loading text. The footer is built hidden at
 * construction, added to the list once by whichever of setAdapter or onLoading runs first, and
 * afterwards only toggled between VISIBLE and GONE.
 */
package com.dormelia.vipcard.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dormelia.service.R;

/**
 * ListView as tall as all its rows (it lives in a {@link ZdyScrollView}), with a "loading more"
 * footer shown between {@link #onLoading()} and {@link #LoadingComplete()}.
 */
public class ZdyListView extends ListView {

    private LinearLayout mFooter;
    private boolean mFooterAdded;

    public ZdyListView(Context context) {
        super(context);
        init(context);
    }

    public ZdyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZdyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mFooter = new LinearLayout(context);
        mFooter.setOrientation(LinearLayout.HORIZONTAL);
        mFooter.setGravity(Gravity.CENTER);
        // Ten density-independent pixels turned into device pixels, e.g. 20 px at density 2.0,
        // truncated by the int cast.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        mFooter.setPadding(pad, pad, pad, pad);
        mFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mFooter.addView(progress);
        TextView text = new TextView(context);
        text.setText(R.string.shared_zdy_loading);
        text.setPadding(pad, 0, 0, 0);
        mFooter.addView(text);
        mFooter.setVisibility(View.GONE);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The flag keeps the footer from being added twice; passing false makes the footer row
        // unselectable.
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooter, null, false);
        }
        super.setAdapter(adapter);
    }

    /** Shows the "loading more" footer. */
    public void onLoading() {
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooter, null, false);
        }
        mFooter.setVisibility(View.VISIBLE);
    }

    /** Hides the "loading more" footer. */
    public void LoadingComplete() {
        mFooter.setVisibility(View.GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is 536870911, the largest size that fits beside the two mode bits
        // of a MeasureSpec; with AT_MOST the list measures every row and takes their total height
        // instead of a single screen.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
