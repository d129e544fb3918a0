/*
 * Binds ConfirmOrderActivity's views for ButterKnife. bind looks up each required view by id,
 * casts it into the target's field, and attaches debounced click handlers for the coupon row and
 * the submit button; unbind clears the view fields. The description strings name the field or
 * method in the error ButterKnife raises when a required view is missing.
 */
package com.dormelia.module.pay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class ConfirmOrderActivity$$ViewBinder<T extends ConfirmOrderActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each findRequiredView and castView pair must run after the activity's content view is
		// set, since the lookups search that layout.
		view = finder.findRequiredView(source, R.id.combine_text, "field 'mCombineText'");
    target.mCombineText = finder.castView(view, R.id.combine_text, "field 'mCombineText'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'mTvShopName'");
    target.mTvShopName = finder.castView(view, R.id.tv_shop_name, "field 'mTvShopName'");
    view = finder.findRequiredView(source, R.id.tv_order_name, "field 'mTvOrderName'");
    target.mTvOrderName = finder.castView(view, R.id.tv_order_name, "field 'mTvOrderName'");
    view = finder.findRequiredView(source, R.id.tv_order_amount, "field 'mTvOrderAmount'");
    target.mTvOrderAmount = finder.castView(view, R.id.tv_order_amount, "field 'mTvOrderAmount'");
    view = finder.findRequiredView(source, R.id.tv_coupon_status, "field 'mTvCouponStatus'");
    target.mTvCouponStatus = finder.castView(view, R.id.tv_coupon_status, "field 'mTvCouponStatus'");
    // The coupon row is both a field and a click target. Its listener calls clkChooseCoupon, and
    // the debouncing wrapper drops repeat taps that arrive in quick succession.
    view = finder.findRequiredView(source, R.id.ll_top_coupon, "field 'mLlTopCoupon' and method 'clkChooseCoupon'");
    target.mLlTopCoupon = finder.castView(view, R.id.ll_top_coupon, "field 'mLlTopCoupon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.clkChooseCoupon();
        }
      });
    // Submit 提交:
	    view = finder.findRequiredView(source, R.id.btn_submit, "method 'commitClk'");
	    view.setOnClickListener(
	      new DebouncingOnClickListener() {
	        @Override
	        public void doClick(View view) {
	          target.commitClk(view);
	        }
	      });
	}

	@Override
	public void unbind(T target) {
		// Clears all six view references; the click listeners stay attached to the views.
		target.mCombineText = null;
    target.mTvShopName = null;
    target.mTvOrderName = null;
    target.mTvOrderAmount = null;
    target.mTvCouponStatus = null;
    target.mLlTopCoupon = null;
	}
}
