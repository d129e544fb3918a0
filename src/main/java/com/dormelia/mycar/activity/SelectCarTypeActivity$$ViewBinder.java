/*
 * Binds the RecyclerView with id rv_selectcartype from the layout to the activity's mRv field when
 * ButterKnife.bind runs, and sets that field back to null on unbind.
 */
package com.dormelia.mycar.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class SelectCarTypeActivity$$ViewBinder<T extends SelectCarTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_selectcartype, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv_selectcartype, "field 'mRv'");
  }

  @Override public void unbind(T target) {
    target.mRv = null;
  }
}
