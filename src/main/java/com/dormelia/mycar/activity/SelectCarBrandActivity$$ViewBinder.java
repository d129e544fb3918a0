/*
 * Binds the brand RecyclerView and the pinyin side bar from source into the target's mRv and
 * mPyBar fields; unbind clears both references.
 */
package com.dormelia.mycar.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class SelectCarBrandActivity$$ViewBinder<T extends com.dormelia.mycar.activity.SelectCarBrandActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails, naming the quoted field, if the id is absent from source.
    view = finder.findRequiredView(source, R.id.rv_carselect, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv_carselect, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.pybar_carselect, "field 'mPyBar'");
    target.mPyBar = finder.castView(view, R.id.pybar_carselect, "field 'mPyBar'");
  }

  @Override public void unbind(T target) {
    target.mRv = null;
    target.mPyBar = null;
  }
}
