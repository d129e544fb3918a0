/*
 * Binds the aggregation list view into the activity's mListView field and sets that field back to
 * null on unbind.
 */
package com.dormelia.module.kuweb;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class AggregationActivity$$ViewBinder<T extends com.dormelia.module.kuweb.AggregationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aggregation_listView, "field 'mListView'");
    // castView converts the found view to the field's type, ListView, and fails if the view is not
    // one.
    target.mListView = finder.castView(view, R.id.aggregation_listView, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
  }
}
