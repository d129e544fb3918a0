/*
 * Binds the single pager field orderPager of MyOrderCenterActivity to the view with id
 * orderViewPager, throwing if that view is missing or cannot be cast. unbind clears the field
 * again.
 */
package com.dormelia.module.myorder.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class MyOrderCenterActivity$$ViewBinder<T extends com.dormelia.module.myorder.activity.MyOrderCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.orderViewPager, "field 'orderPager'");
    target.orderPager = finder.castView(view, R.id.orderViewPager, "field 'orderPager'");
  }

  @Override public void unbind(T target) {
    target.orderPager = null;
  }
}
