/*
 * ButterKnife binding for RefundFragment. bind finds the required orderListView under source and
 * casts it into mListView. unbind sets that field back to null, so the fragment stops holding the
 * view after teardown.
 */
package com.dormelia.module.myorder.other;

import android.view.View;

import butterknife.ButterKnife;

import com.dormelia.service.R;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;

public class RefundFragment$$ViewBinder<T extends com.dormelia.module.myorder.other.RefundFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.orderListView, "field 'mListView'");
    target.mListView = (PullToRefreshSwipeMenuListView) finder.castView(view, R.id.orderListView, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
