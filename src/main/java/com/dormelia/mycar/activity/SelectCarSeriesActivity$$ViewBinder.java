/*
 * Binds the series RecyclerView from source into the target's mRv field, failing with the quoted
 * field name if the id is missing; unbind clears that reference.
 */
package com.dormelia.mycar.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class SelectCarSeriesActivity$$ViewBinder<T extends com.dormelia.mycar.activity.SelectCarSeriesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_seleccarseries, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv_seleccarseries, "field 'mRv'");
  }

  @Override public void unbind(T target) {
    target.mRv = null;
  }
}
