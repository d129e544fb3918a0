/*
 * Binds the three views of the set-password screen to the activity's fields by resource id and
 * casts each one to the field's declared type. unbind sets the same three fields back to null, so
 * the activity stops holding the views.
 */
package com.dormelia.activity.mycenter;

import android.view.View;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class MycenterSetPasswordActivity$$ViewBinder<T extends MycenterSetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes this description string when the id is
    // not in the layout. A renamed id therefore shows up at bind time, not as a later null field.
    view = finder.findRequiredView(source, R.id.et_register_firstpassword, "field 'mEtFirstPassword'");
    target.mEtFirstPassword = finder.castView(view, R.id.et_register_firstpassword, "field 'mEtFirstPassword'");
    view = finder.findRequiredView(source, R.id.et_register_secondpassword, "field 'mEtSecondPassword'");
    target.mEtSecondPassword = finder.castView(view, R.id.et_register_secondpassword, "field 'mEtSecondPassword'");
    view = finder.findRequiredView(source, R.id.btn_register_complete, "field 'mBtnComplete'");
    target.mBtnComplete = finder.castView(view, R.id.btn_register_complete, "field 'mBtnComplete'");
  }

  @Override public void unbind(T target) {
    target.mEtFirstPassword = null;
    target.mEtSecondPassword = null;
    target.mBtnComplete = null;
  }
}
