/*
 * Butter Knife binder for SingleNewBtnDialog. It takes the message text from the content id and
 * the OK button from the right-button id, the same ids CustomDialog binds. unbind clears both
 * fields.
 */
package com.dormelia.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class SingleNewBtnDialog$$ViewBinder<T extends SingleNewBtnDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_custondialog_content, "field 'mMsgText'");
    target.mMsgText = finder.castView(view, R.id.tv_custondialog_content, "field 'mMsgText'");
    view = finder.findRequiredView(source, R.id.tv_customdialog_rightbtn, "field 'mOkBtn'");
    target.mOkBtn = finder.castView(view, R.id.tv_customdialog_rightbtn, "field 'mOkBtn'");
  }

  /**
   * After this, the dialog's setters meet null fields.
   */
  @Override public void unbind(T target) {
    target.mMsgText = null;
    target.mOkBtn = null;
  }
}
