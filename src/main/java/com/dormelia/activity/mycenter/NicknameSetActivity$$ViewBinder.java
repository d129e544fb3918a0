/*
 * Binds the nickname editor. It stores the text field in mEditText and forwards debounced taps on
 * the submit button to commit(), which takes no view argument.
 */
package com.dormelia.activity.mycenter;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class NicknameSetActivity$$ViewBinder<T extends com.dormelia.activity.mycenter.NicknameSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edittext, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.edittext, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.commit_btn, "method 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.commit();
      }
    });
  }

  /**
   * Only mEditText is nulled; the submit button's listener stays attached.
   */
  @Override public void unbind(T target) {
    target.mEditText = null;
  }
}
