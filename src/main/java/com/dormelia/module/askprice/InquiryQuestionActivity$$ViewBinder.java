/*
 * Binds the question screen's text field: bind looks up the required view text_question and stores
 * it in the target's mEditText, and unbind sets the field back to null.
 */
package com.dormelia.module.askprice;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class InquiryQuestionActivity$$ViewBinder<T extends com.dormelia.module.askprice.InquiryQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_question, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.text_question, "field 'mEditText'");
  }

  @Override public void unbind(T target) {
    target.mEditText = null;
  }
}
