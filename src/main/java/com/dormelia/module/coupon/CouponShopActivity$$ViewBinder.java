/*
 * ButterKnife binder for CouponShopActivity. bind finds the required swipe-refresh view
 * (R.id.srv_view) and list (R.id.rv_coupon) in source and casts them into target's two fields;
 * unbind sets both back to null.
 */
package com.dormelia.module.coupon;

import android.view.View;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class CouponShopActivity$$ViewBinder<T extends com.dormelia.module.coupon.CouponShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.srv_view, "field 'mSwipeRefreshView'");
    target.mSwipeRefreshView = finder.castView(view, R.id.srv_view, "field 'mSwipeRefreshView'");
    view = finder.findRequiredView(source, R.id.rv_coupon, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_coupon, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mSwipeRefreshView = null;
    target.mRecyclerView = null;
  }
}
