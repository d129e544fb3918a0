/*
 * Both methods ask the view's adapter for each row with no recycled view, measure it, and add up
 * the heights. They then add spacing or dividers and padding, and write the sum into the view's
 * layout params so a scrolling parent lays the view out at full height. They must run after the
 * adapter is set, and again whenever its data changes. With no adapter they do nothing.
 */
package com.dormelia.adapter.shopping;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sets a GridView's or ListView's height to the sum of its rows, for lists nested in a scrolling
 * parent.
 */
public class Utility {

    private Utility() {
    }

    public static void setGridViewHeightBasedOnChildren(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        // A column count of zero or less is treated as one column.
        int columns = Math.max(1, gridView.getNumColumns() > 0 ? gridView.getNumColumns() : 1);
        int count = adapter.getCount();
        // Rounds up: 7 items in 3 columns give (7 + 2) / 3 = 3 rows.
        int rows = (count + columns - 1) / columns;
        // Before layout the width is 0, so cells are measured unbounded; after layout each cell is
        // capped at width / columns, e.g. 720 / 3 = 240 px.
        int width = gridView.getWidth() > 0 ? gridView.getWidth() / columns : 0;
        int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int row = 0; row < rows; row++) {
            // A row is as tall as its tallest cell; the inner loop stops early on a last row that
            // is only partly filled.
            int rowHeight = 0;
            for (int col = 0; col < columns; col++) {
                int position = row * columns + col;
                if (position >= count) {
                    break;
                }
                View item = adapter.getView(position, null, gridView);
                item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                rowHeight = Math.max(rowHeight, item.getMeasuredHeight());
            }
            totalHeight += rowHeight;
        }
        // Spacing sits only between rows, so 3 rows add two gaps.
        if (rows > 1) {
            totalHeight += gridView.getVerticalSpacing() * (rows - 1);
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight);
        }
        // Padding is added on top of the rows, and this height replaces whatever height the params
        // held.
        params.height = totalHeight + gridView.getPaddingTop() + gridView.getPaddingBottom();
        gridView.setLayoutParams(params);
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // Both dimensions are unspecified, so each item takes its natural height rather than
            // one limited by the list's width.
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight);
        }
        // Dividers lie only between items: 4 items with 2 px dividers add 3 × 2 = 6 px, and an
        // empty adapter adds none.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }
}
