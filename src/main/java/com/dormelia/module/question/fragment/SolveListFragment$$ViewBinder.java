/*
 * Binds the list view with id fragment_volice_listView into the fragment's FragVoiceListView
 * field, and sets that field back to null on unbind.
 */
package com.dormelia.module.question.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dormelia.service.R;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;

public class SolveListFragment$$ViewBinder<T extends com.dormelia.module.question.fragment.SolveListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the inflated layout, rather than leaving
    // the field null.
    view = finder.findRequiredView(source, R.id.fragment_volice_listView, "field 'FragVoiceListView'");
    target.FragVoiceListView = (PullToRefreshSwipeMenuListView) finder.castView(view, R.id.fragment_volice_listView, "field 'FragVoiceListView'");
  }

  @Override public void unbind(T target) {
    target.FragVoiceListView = null;
  }
}
