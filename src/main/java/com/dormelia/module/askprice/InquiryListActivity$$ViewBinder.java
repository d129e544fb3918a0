/*
 * Wires the inquiry list screen's views: bind looks up the list and the back-to-top image by id,
 * stores them in the target's fields, and routes debounced clicks on the image to toTop. unbind
 * clears both fields.
 */
package com.dormelia.module.askprice;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;

public class InquiryListActivity$$ViewBinder<T extends com.dormelia.module.askprice.InquiryListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    // One required lookup serves both the field and the click handler, so the layout must contain
    // this id.
    view = finder.findRequiredView(source, R.id.totop, "field 'mTop' and method 'toTop'");
    target.mTop = finder.castView(view, R.id.totop, "field 'mTop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toTop();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mTop = null;
  }
}
