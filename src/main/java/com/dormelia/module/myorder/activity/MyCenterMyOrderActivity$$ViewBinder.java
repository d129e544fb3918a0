/*
 * Butter Knife binder for the order screen: bind finds the required view with id orderViewPager in
 * the source, casts it and stores it in orderPager; unbind sets the field back to null.
 */
package com.dormelia.module.myorder.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class MyCenterMyOrderActivity$$ViewBinder<T extends MyCenterMyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.orderViewPager, "field 'orderPager'");
    target.orderPager = finder.castView(view, R.id.orderViewPager, "field 'orderPager'");
  }

  @Override
  public void unbind(T target) {
    target.orderPager = null;
  }
}
