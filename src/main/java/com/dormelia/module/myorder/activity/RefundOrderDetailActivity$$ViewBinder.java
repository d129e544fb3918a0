/*
 * Binds the refund detail screen's views to fields of the target activity and wires its click
 * handlers. bind looks up each layout id in source through the finder, casts the view to the
 * field's type and stores it on the target. Three views (shop name, navigation and the service
 * row) also get a DebouncingOnClickListener that forwards to the target's onClick, so the
 * activity's single switch handles all of them. unbind sets each field that bind assigned back to
 * null. bind must run after the layout is inflated, because every lookup is required.
 */
package com.dormelia.module.myorder.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class RefundOrderDetailActivity$$ViewBinder<T extends RefundOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, which throws when the id is not present in source. The
   * quoted text names the field or method in that error, so a missing id fails here rather than
   * later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_refund_state, "field 'mTvRefundState'");
    target.mTvRefundState = finder.castView(view, R.id.tv_refund_state, "field 'mTvRefundState'");
    view = (View) finder.findRequiredView(source, R.id.tv_refund_remark, "field 'mTvRefundRemark'");
    target.mTvRefundRemark = finder.castView(view, R.id.tv_refund_remark, "field 'mTvRefundRemark'");
    view = (View) finder.findRequiredView(source, R.id.tv_refund_id, "field 'mTvRefundId'");
    target.mTvRefundId = finder.castView(view, R.id.tv_refund_id, "field 'mTvRefundId'");
    view = (View) finder.findRequiredView(source, R.id.tv_refund_time, "field 'mTvRefundTime'");
    target.mTvRefundTime = finder.castView(view, R.id.tv_refund_time, "field 'mTvRefundTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_shop_name, "field 'mTvShopName' and method 'onClick'");
    target.mTvShopName = finder.castView(view, R.id.tv_shop_name, "field 'mTvShopName'");
    // The debouncing listener drops a repeated click that arrives before it re-enables itself;
    // other clicks reach target.onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_shop_address, "field 'mTvShopAddress'");
    target.mTvShopAddress = finder.castView(view, R.id.tv_shop_address, "field 'mTvShopAddress'");
    view = (View) finder.findRequiredView(source, R.id.tv_service_name, "field 'mTvServiceName'");
    target.mTvServiceName = finder.castView(view, R.id.tv_service_name, "field 'mTvServiceName'");
    view = (View) finder.findRequiredView(source, R.id.tv_service_price, "field 'mTvServicePrice'");
    target.mTvServicePrice = finder.castView(view, R.id.tv_service_price, "field 'mTvServicePrice'");
    view = (View) finder.findRequiredView(source, R.id.location_navigation, "field 'mNavigation' and method 'onClick'");
    target.mNavigation = finder.castView(view, R.id.location_navigation, "field 'mNavigation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_order_amount, "field 'mTvOrderAmount'");
    target.mTvOrderAmount = finder.castView(view, R.id.tv_order_amount, "field 'mTvOrderAmount'");
    view = (View) finder.findRequiredView(source, R.id.tv_order_pay_amount, "field 'mTvOrderPayAmount'");
    target.mTvOrderPayAmount = finder.castView(view, R.id.tv_order_pay_amount, "field 'mTvOrderPayAmount'");
    view = (View) finder.findRequiredView(source, R.id.tv_pay_amount, "field 'mTvPayAmount'");
    target.mTvPayAmount = finder.castView(view, R.id.tv_pay_amount, "field 'mTvPayAmount'");
    view = (View) finder.findRequiredView(source, R.id.tv_refund_target, "field 'mTvRefundTarget'");
    target.mTvRefundTarget = finder.castView(view, R.id.tv_refund_target, "field 'mTvRefundTarget'");
    view = (View) finder.findRequiredView(source, R.id.tv_refund_desc, "field 'mTvRefundDesc'");
    target.mTvRefundDesc = finder.castView(view, R.id.tv_refund_desc, "field 'mTvRefundDesc'");
    // The service row has no field on the target. It is looked up only to attach the click
    // listener, which is why unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.ll_service, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fourteen view fields so the target stops holding the views. The listeners set in
   * bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTvRefundState = null;
    target.mTvRefundRemark = null;
    target.mTvRefundId = null;
    target.mTvRefundTime = null;
    target.mTvShopName = null;
    target.mTvShopAddress = null;
    target.mTvServiceName = null;
    target.mTvServicePrice = null;
    target.mNavigation = null;
    target.mTvOrderAmount = null;
    target.mTvOrderPayAmount = null;
    target.mTvPayAmount = null;
    target.mTvRefundTarget = null;
    target.mTvRefundDesc = null;
  }
}
