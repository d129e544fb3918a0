// Stand-in for the maker's library com.idroid: lays an adapter's views out in wrapping lines, optionally showing only the first N lines.
package com.idroid.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public class LabelFlowLayout extends ViewGroup {

    private ListAdapter mAdapter;
    private AdapterView.OnItemClickListener mItemClickListener;
    /** 0 shows every line. */
    private int mLimitLines;
    /** Lines that all the items need, limited or not. */
    private int mCurLines;
    private final int mSpacing;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public LabelFlowLayout(Context context) {
        this(context, null);
    }

    public LabelFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        rebuild();
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    /** listener gets a null parent, the item view, its position and the adapter's id. */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setLimitLines(int lines) {
        mLimitLines = Math.max(0, lines);
        requestLayout();
    }

    /** Lines the items take when all are shown (known after layout). */
    public int getCurLines() {
        return mCurLines;
    }

    private void rebuild() {
        removeAllViews();
        if (mAdapter == null) {
            requestLayout();
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            final View child = mAdapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(null, child, position, mAdapter.getItemId(position));
                    }
                }
            });
            addView(child);
        }
        requestLayout();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        java.util.List<Integer> lineHeights = new java.util.ArrayList<>();
        int lineWidth = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            int last = lineHeights.size() - 1;
            if (last < 0 || (lineWidth > 0 && lineWidth + mSpacing + cw > maxLineWidth)) {
                lineHeights.add(ch);
                lineWidth = cw;
            } else {
                lineWidth += mSpacing + cw;
                lineHeights.set(last, Math.max(lineHeights.get(last), ch));
            }
            widest = Math.max(widest, lineWidth);
        }
        mCurLines = lineHeights.size();
        int shown = mLimitLines == 0 ? mCurLines : Math.min(mLimitLines, mCurLines);
        int contentHeight = 0;
        for (int i = 0; i < shown; i++) {
            contentHeight += lineHeights.get(i) + (i > 0 ? mSpacing : 0);
        }
        int w = widthMode == MeasureSpec.EXACTLY ? widthSize
                : widthMode == MeasureSpec.AT_MOST ? Math.min(widest + getPaddingLeft() + getPaddingRight(), widthSize)
                : widest + getPaddingLeft() + getPaddingRight();
        int h = contentHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(w, resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int line = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (line == 0) {
                line = 1;
            } else if (x > getPaddingLeft() && x + cw > maxRight) {
                line++;
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            if (mLimitLines > 0 && line > mLimitLines) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += cw + mSpacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
