/*
 * ButterKnife binder for ImageEditActivity. bind finds the required view R.id.image_edit in source
 * and casts it into target.img; unbind sets that field back to null.
 */
package com.dormelia.module.confirm.util;

import android.view.View;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class ImageEditActivity$$ViewBinder<T extends com.dormelia.module.confirm.util.ImageEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_edit, "field 'img'");
    target.img = finder.castView(view, R.id.image_edit, "field 'img'");
  }

  @Override public void unbind(T target) {
    target.img = null;
  }
}
