/*
 * Looks up the activity's list view and no-data layout by id in the given source and assigns them
 * to its fields. ButterKnife's finder raises an error that names the field when a view is absent
 * or has another type. unbind clears both fields again.
 */
package com.dormelia.module.info.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dormelia.service.R;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;

public class SolveMessageListActivity$$ViewBinder<T extends com.dormelia.module.info.activity.SolveMessageListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_msglist_solve, "field 'mListView'");
    target.mListView = (PullToRefreshSwipeMenuListView) finder.castView(view, R.id.lv_msglist_solve, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.lyt_msglist_solve_nodata, "field 'mLytNoData'");
    target.mLytNoData = (RelativeLayout) finder.castView(view, R.id.lyt_msglist_solve_nodata, "field 'mLytNoData'");
  }

  /**
   * Nulling the fields drops the activity's hold on both views once the binding is released.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mLytNoData = null;
  }
}
