/*
 * Fills the feedback activity's two EditText fields by looking each one up by id in the source and
 * casting it. A missing or wrongly typed view makes bind fail with a message naming the field.
 * unbind sets both fields back to null.
 */
package com.dormelia.activity.mycenter;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class MyCenterMoreFeedBackActivity$$ViewBinder<T extends MyCenterMoreFeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feedbackContentEditText, "field 'feedbackContentEditText'");
    target.feedbackContentEditText = finder.castView(view, R.id.feedbackContentEditText, "field 'feedbackContentEditText'");
    view = finder.findRequiredView(source, R.id.contactInfoEditText, "field 'contactInfoEditText'");
    target.contactInfoEditText = finder.castView(view, R.id.contactInfoEditText, "field 'contactInfoEditText'");
  }

  @Override public void unbind(T target) {
    target.feedbackContentEditText = null;
    target.contactInfoEditText = null;
  }
}
