/*
 * Binds TipsDialog's content and confirm TextViews by id from the inflated view, and clears them
 * again on unbind. The fields are package-visible so that this class, in the same package, can
 * assign them.
 */
package com.dormelia.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class TipsDialog$$ViewBinder<T extends TipsDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is missing from the view.
    view = finder.findRequiredView(source, R.id.tv_tipsdialog_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_tipsdialog_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_tipsdialog_confirm, "field 'mTvConfirm'");
    target.mTvConfirm = finder.castView(view, R.id.tv_tipsdialog_confirm, "field 'mTvConfirm'");
  }

  @Override public void unbind(T target) {
    target.mTvContent = null;
    target.mTvConfirm = null;
  }
}
