/*
 * Binds the required TextView with id textView3 into the target's textView field, and nulls that
 * field on unbind. bind fails with an error naming the field if the layout lacks the id.
 */
package com.dormelia.activity.mycenter;

import android.view.View;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class MyCenterAgreeActivity$$ViewBinder<T extends com.dormelia.activity.mycenter.MyCenterAgreeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView3, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView3, "field 'textView'");
  }

  @Override public void unbind(T target) {
    target.textView = null;
  }
}
