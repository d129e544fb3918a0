/*
 * Fills a MyCarAdapter.ViewHolder with the views of one row layout and clears them again. bind
 * looks up each required id under source, casts it to the field's type and assigns it straight to
 * the holder's field; unbind sets the same five fields back to null.
 */
package com.dormelia.module.mycar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class MyCarAdapter$ViewHolder$$ViewBinder<T extends MyCarAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.subname_text, "field 'subnameText'");
    target.subnameText = finder.castView(view, R.id.subname_text, "field 'subnameText'");
    view = finder.findRequiredView(source, R.id.logo_image, "field 'logoImage'");
    target.logoImage = finder.castView(view, R.id.logo_image, "field 'logoImage'");
    view = finder.findRequiredView(source, R.id.edit_btn, "field 'editImage'");
    target.editImage = finder.castView(view, R.id.edit_btn, "field 'editImage'");
    // The moren_image view is kept as a plain View, so no cast is needed; a missing id still makes
    // the required lookup fail with this field description.
    view = finder.findRequiredView(source, R.id.moren_image, "field 'morenView'");
    target.morenView = view;
  }

  @Override public void unbind(T target) {
    target.nameText = null;
    target.subnameText = null;
    target.logoImage = null;
    target.editImage = null;
    target.morenView = null;
  }
}
