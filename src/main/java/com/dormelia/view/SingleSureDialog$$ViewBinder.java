/*
 * Butter Knife binder for SingleSureDialog. The message field comes from the title id and the
 * button from the right-button id, each required and cast to TextView; unbind nulls both.
 */
package com.dormelia.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class SingleSureDialog$$ViewBinder<T extends SingleSureDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_custondialog_title, "field 'mMsgText'");
    target.mMsgText = finder.castView(view, R.id.tv_custondialog_title, "field 'mMsgText'");
    view = finder.findRequiredView(source, R.id.tv_customdialog_rightbtn, "field 'mOkBtn'");
    target.mOkBtn = finder.castView(view, R.id.tv_customdialog_rightbtn, "field 'mOkBtn'");
  }

  /**
   * After this, setTitle and setBtn meet null fields.
   */
  @Override public void unbind(T target) {
    target.mMsgText = null;
    target.mOkBtn = null;
  }
}
