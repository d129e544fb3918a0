/*
 * Butter Knife binder that fills CustomDialog's view fields from an inflated layout and clears
 * them again. bind looks up each id with findRequiredView, which fails when the view is absent,
 * and castView gives each view the field's TextView type. unbind sets every field back to null.
 */
package com.dormelia.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class CustomDialog$$ViewBinder<T extends CustomDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mView is a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.v_center_of_left_and_right, "field 'mView'");
    target.mView = view;
    view = finder.findRequiredView(source, R.id.tv_custondialog_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_custondialog_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_custondialog_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_custondialog_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_customdialog_leftbtn, "field 'mTvLeft'");
    target.mTvLeft = finder.castView(view, R.id.tv_customdialog_leftbtn, "field 'mTvLeft'");
    view = finder.findRequiredView(source, R.id.tv_customdialog_rightbtn, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_customdialog_rightbtn, "field 'mTvRight'");
  }

  /**
   * After this, the dialog's setters would meet null fields until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mView = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvLeft = null;
    target.mTvRight = null;
  }
}
