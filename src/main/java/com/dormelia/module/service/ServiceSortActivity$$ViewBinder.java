/*
 * Assigns the activity's list view from the layout during bind and clears the field in unbind;
 * findRequiredView fails at bind time if the layout has no service_sort_listview.
 */
package com.dormelia.module.service;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class ServiceSortActivity$$ViewBinder<T extends com.dormelia.module.service.ServiceSortActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.service_sort_listview, "field 'service_sort_listview'");
    target.service_sort_listview = finder.castView(view, R.id.service_sort_listview, "field 'service_sort_listview'");
  }

  @Override public void unbind(T target) {
    target.service_sort_listview = null;
  }
}
