/*
 * Fills ShoppingAdFrgm's slider and its custom page indicator from the inflated layout, and clears
 * them again. Each view is looked up as required and cast to its field's type.
 */
package com.dormelia.module.shopping.frgm;

import android.view.View;

import butterknife.ButterKnife;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.dormelia.service.R;

public class ShoppingAdFrgm$$ViewBinder<T extends ShoppingAdFrgm> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.slider_shop_ad, "field 'mSliderLayout'");
    target.mSliderLayout = (SliderLayout) finder.castView(view, R.id.slider_shop_ad, "field 'mSliderLayout'");
    view = (View) finder.findRequiredView(source, R.id.custom_shop_indicator, "field 'mPagerIndicator'");
    target.mPagerIndicator = (PagerIndicator) finder.castView(view, R.id.custom_shop_indicator, "field 'mPagerIndicator'");
  }

  @Override
  public void unbind(T target) {
    target.mSliderLayout = null;
    target.mPagerIndicator = null;
  }
}
