/*
 * Copies the order list view from the inflated layout into the fragment's mListView field on bind,
 * and clears it again on unbind.
 */
package com.dormelia.module.myorder.other;

import android.view.View;

import butterknife.ButterKnife;

import com.dormelia.service.R;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;

public class MyCenterOrderPageFragment$$ViewBinder<T extends MyCenterOrderPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with an error that quotes this description string if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.orderListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.orderListView, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
