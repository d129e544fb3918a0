/*
 * Fills GoodsDetailsFrgm's two buttons and two marker views from the inflated layout, and clears
 * them again. Each id is looked up as a required view, so a missing view fails during bind.
 */
package com.dormelia.module.shopping.frgm;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class GoodsDetailsFrgm$$ViewBinder<T extends GoodsDetailsFrgm> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn1, "field 'mBtn1'");
    target.mBtn1 = (Button) finder.castView(view, R.id.btn1, "field 'mBtn1'");
    view = (View) finder.findRequiredView(source, R.id.btn2, "field 'mBtn2'");
    target.mBtn2 = (Button) finder.castView(view, R.id.btn2, "field 'mBtn2'");
    view = (View) finder.findRequiredView(source, R.id.photo_dome_view1, "field 'photo_dome_view1'");
    // The marker fields are plain View, so no cast is needed; the buttons are cast to Button.
    target.photo_dome_view1 = view;
    view = (View) finder.findRequiredView(source, R.id.photo_dome_view2, "field 'photo_dome_view2'");
    target.photo_dome_view2 = view;
  }

  @Override
  public void unbind(T target) {
    target.mBtn1 = null;
    target.mBtn2 = null;
    target.photo_dome_view1 = null;
    target.photo_dome_view2 = null;
  }
}
