/*
 * ButterKnife binder for CouponCenterActivity. It fills the activity's five view fields from
 * source and routes both radio buttons' checked changes to switchCoupon. findRequiredView fails
 * with the quoted description if an id is missing, and castView converts each view to its field's
 * type.
 */
package com.dormelia.module.coupon;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class CouponCenterActivity$$ViewBinder<T extends com.dormelia.module.coupon.CouponCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.srv_view, "field 'mSwipeRefreshView'");
    target.mSwipeRefreshView = finder.castView(view, R.id.srv_view, "field 'mSwipeRefreshView'");
    view = finder.findRequiredView(source, R.id.rv_red_package_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_red_package_list, "field 'mRecyclerView'");
    // The same view becomes the mRbShop field and the source of checked-change events.
    view = finder.findRequiredView(source, R.id.rb_shop_package, "field 'mRbShop' and method 'switchCoupon'");
    target.mRbShop = finder.castView(view, R.id.rb_shop_package, "field 'mRbShop'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.switchCoupon(p0, p1);
        }
      });
    // Both buttons share switchCoupon, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.rb_platform_package, "field 'mRbPlayform' and method 'switchCoupon'");
    target.mRbPlayform = finder.castView(view, R.id.rb_platform_package, "field 'mRbPlayform'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.switchCoupon(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = finder.castView(view, R.id.tv_empty, "field 'mTvEmpty'");
  }

  /**
   * Clears the view references only; the checked-change listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mSwipeRefreshView = null;
    target.mRecyclerView = null;
    target.mRbShop = null;
    target.mRbPlayform = null;
    target.mTvEmpty = null;
  }
}
