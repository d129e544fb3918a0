/*
 * Butter Knife binder that sets InputDialog's limit label, confirm button and input field from
 * views under source. findRequiredView fails if an id is missing, and castView gives each view its
 * field type, TextView or EditText.
 */
package com.dormelia.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class InputDialog$$ViewBinder<T extends InputDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_amountLimit, "field 'tv_amountLimit'");
    target.tv_amountLimit = finder.castView(view, R.id.tv_amountLimit, "field 'tv_amountLimit'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm'");
    target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'et_input'");
    target.et_input = finder.castView(view, R.id.et_input, "field 'et_input'");
  }

  /**
   * InputDialog's methods would meet null fields after this until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tv_amountLimit = null;
    target.btn_confirm = null;
    target.et_input = null;
  }
}
