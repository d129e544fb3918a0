/*
 * Fills NullSetHolder's four view fields from a source view by id, and clears them again in
 * unbind. findRequiredView throws when an id is absent from the layout.
 */
package com.dormelia.module.askprice.util;

import android.view.View;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class NullSetHolder$$ViewBinder<T extends com.dormelia.module.askprice.util.NullSetHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nullset_tv, "field 'mNullText'");
    target.mNullText = finder.castView(view, R.id.nullset_tv, "field 'mNullText'");
    view = finder.findRequiredView(source, R.id.nullset_btn, "field 'mNullBtn'");
    target.mNullBtn = finder.castView(view, R.id.nullset_btn, "field 'mNullBtn'");
    view = finder.findRequiredView(source, R.id.nullset_img, "field 'mNullImg'");
    target.mNullImg = finder.castView(view, R.id.nullset_img, "field 'mNullImg'");
    // mNull is a plain View, so no cast step is needed.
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
