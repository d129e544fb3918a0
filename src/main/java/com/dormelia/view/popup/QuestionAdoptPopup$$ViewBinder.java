/*
 * Assigns the two text views of QuestionAdoptPopup by id when the popup is bound and sets both to
 * null on unbind.
 */
package com.dormelia.view.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

/**
 * Binds the views of {@link QuestionAdoptPopup} annotated with {@code @Bind}.
 */
public class QuestionAdoptPopup$$ViewBinder<T extends QuestionAdoptPopup> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the source view and names the field in the
   * message; castView then casts the found view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.adopt_msg, "field '_msg'");
    target._msg = finder.castView(view, R.id.adopt_msg, "field '_msg'");
    view = finder.findRequiredView(source, R.id.adopt_jifen, "field '_jifen'");
    target._jifen = finder.castView(view, R.id.adopt_jifen, "field '_jifen'");
  }

  @Override public void unbind(T target) {
    target._msg = null;
    target._jifen = null;
  }
}
