/*
 * Looks up the pull-to-refresh message list and the empty-state layout by resource id, fails
 * through findRequiredView if either is missing, casts them into the activity's fields, and sets
 * both fields back to null in unbind.
 */
package com.dormelia.module.info.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dormelia.service.R;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;

public class ActionMessageListActivity$$ViewBinder<T extends com.dormelia.module.info.activity.ActionMessageListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only labels the error reported when the lookup or cast fails.
    view = finder.findRequiredView(source, R.id.lv_msglist_action, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_msglist_action, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.lyt_msglist_action_nodata, "field 'mLytNoData'");
    target.mLytNoData = finder.castView(view, R.id.lyt_msglist_action_nodata, "field 'mLytNoData'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mLytNoData = null;
  }
}
