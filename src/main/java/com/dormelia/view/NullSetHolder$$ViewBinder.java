/*
 * Butter Knife binder for NullSetHolder. bind finds the text, button, image and nullset views by
 * id under source and fails on a missing id; it casts all but mNull. unbind nulls all four fields.
 */
package com.dormelia.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class NullSetHolder$$ViewBinder<T extends NullSetHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nullset_tv, "field 'mNullText'");
    target.mNullText = finder.castView(view, R.id.nullset_tv, "field 'mNullText'");
    view = finder.findRequiredView(source, R.id.nullset_btn, "field 'mNullBtn'");
    target.mNullBtn = finder.castView(view, R.id.nullset_btn, "field 'mNullBtn'");
    view = finder.findRequiredView(source, R.id.nullset_img, "field 'mNullImg'");
    target.mNullImg = finder.castView(view, R.id.nullset_img, "field 'mNullImg'");
    // mNull is kept as a plain View, so no cast is done.
    view = finder.findRequiredView(source, R.id.nullset, "field 'mNull'");
    target.mNull = view;
  }

  @Override public void unbind(T target) {
    target.mNullText = null;
    target.mNullBtn = null;
    target.mNullImg = null;
    target.mNull = null;
  }
}
