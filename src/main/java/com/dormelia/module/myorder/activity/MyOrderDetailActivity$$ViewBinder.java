/*
 * Finds each view the order detail screen needs by resource id, casts it to its field's type and
 * stores it on the target. Clicks on the shop name, the navigation row and both bottom buttons all
 * go to the target's single onClick. bind fills nineteen fields in layout order and attaches four
 * click listeners; unbind clears the same nineteen fields. bind must run before the target reads
 * any of these fields.
 */
package com.dormelia.module.myorder.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.idroid.widget.MeasureListView;
import com.dormelia.service.R;

/**
 * The type bound lets bind write the activity's package-private fields directly, so each field
 * named here must exist there with a matching view type.
 */
public class MyOrderDetailActivity$$ViewBinder<T extends com.dormelia.module.myorder.activity.MyOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is only needed long enough to cast
    // it and, for clickable ones, attach a listener.
    View view;
    // findRequiredView throws with the quoted description if the id is absent from the source, so
    // a layout missing any of these ids stops binding there instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.detail_lay, "field 'mDetailLay'");
    target.mDetailLay = finder.castView(view, R.id.detail_lay, "field 'mDetailLay'");
    view = finder.findRequiredView(source, R.id.detail_order_state, "field 'mDetailOrderState'");
    target.mDetailOrderState = finder.castView(view, R.id.detail_order_state, "field 'mDetailOrderState'");
    view = finder.findRequiredView(source, R.id.detail_order_remark, "field 'mDetailOrderRemark'");
    target.mDetailOrderRemark = finder.castView(view, R.id.detail_order_remark, "field 'mDetailOrderRemark'");
    view = finder.findRequiredView(source, R.id.detail_order_id, "field 'mDetailOrderId'");
    target.mDetailOrderId = finder.castView(view, R.id.detail_order_id, "field 'mDetailOrderId'");
    view = finder.findRequiredView(source, R.id.tv_order_lasttime, "field 'mOrderLastTime'");
    target.mOrderLastTime = finder.castView(view, R.id.tv_order_lasttime, "field 'mOrderLastTime'");
    // The description names the method as well because this view is also a click source; the cast
    // on the next line uses the field-only wording.
    view = finder.findRequiredView(source, R.id.detail_shopname, "field 'mDetailShopname' and method 'onClick'");
    target.mDetailShopname = finder.castView(view, R.id.detail_shopname, "field 'mDetailShopname'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, then passes the view to onClick, which tells sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shopaddress, "field 'mTvShopAddress'");
    target.mTvShopAddress = finder.castView(view, R.id.tv_shopaddress, "field 'mTvShopAddress'");
    view = finder.findRequiredView(source, R.id.location_navigation, "field 'mNavigation' and method 'onClick'");
    target.mNavigation = finder.castView(view, R.id.location_navigation, "field 'mNavigation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The layout element behind this id must be a MeasureListView or a subclass, or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.detail_goods_list, "field 'mLvOrderList'");
    target.mLvOrderList = finder.castView(view, R.id.detail_goods_list, "field 'mLvOrderList'");
    view = finder.findRequiredView(source, R.id.ll_pay_info, "field 'mLlPayInfoLayout'");
    target.mLlPayInfoLayout = finder.castView(view, R.id.ll_pay_info, "field 'mLlPayInfoLayout'");
    view = finder.findRequiredView(source, R.id.ll_coupon, "field 'mLlCoupon'");
    target.mLlCoupon = finder.castView(view, R.id.ll_coupon, "field 'mLlCoupon'");
    view = finder.findRequiredView(source, R.id.ll_score, "field 'mLlScore'");
    target.mLlScore = finder.castView(view, R.id.ll_score, "field 'mLlScore'");
    view = finder.findRequiredView(source, R.id.tv_order_coupon, "field 'mTvOrderCoupon'");
    target.mTvOrderCoupon = finder.castView(view, R.id.tv_order_coupon, "field 'mTvOrderCoupon'");
    view = finder.findRequiredView(source, R.id.tv_order_score, "field 'mTvOrderScore'");
    target.mTvOrderScore = finder.castView(view, R.id.tv_order_score, "field 'mTvOrderScore'");
    view = finder.findRequiredView(source, R.id.detail_bottom, "field 'mDetailBottom'");
    target.mDetailBottom = finder.castView(view, R.id.detail_bottom, "field 'mDetailBottom'");
    // Both bottom buttons share onClick; which action runs depends on the label the activity later
    // writes into them.
    view = finder.findRequiredView(source, R.id.detail_btn01, "field 'mDetailBtn01' and method 'onClick'");
    target.mDetailBtn01 = finder.castView(view, R.id.detail_btn01, "field 'mDetailBtn01'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.detail_btn02, "field 'mDetailBtn02' and method 'onClick'");
    target.mDetailBtn02 = finder.castView(view, R.id.detail_btn02, "field 'mDetailBtn02'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_amount, "field 'mTvOrderAmount'");
    target.mTvOrderAmount = finder.castView(view, R.id.tv_order_amount, "field 'mTvOrderAmount'");
    view = finder.findRequiredView(source, R.id.tv_order_pay_amount, "field 'mTvOrderPayAmount'");
    target.mTvOrderPayAmount = finder.castView(view, R.id.tv_order_pay_amount, "field 'mTvOrderPayAmount'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; listeners set in bind stay on the views and still reference the
    // target.
    target.mDetailLay = null;
    target.mDetailOrderState = null;
    target.mDetailOrderRemark = null;
    target.mDetailOrderId = null;
    target.mOrderLastTime = null;
    target.mDetailShopname = null;
    target.mTvShopAddress = null;
    target.mNavigation = null;
    target.mLvOrderList = null;
    target.mLlPayInfoLayout = null;
    target.mLlCoupon = null;
    target.mLlScore = null;
    target.mTvOrderCoupon = null;
    target.mTvOrderScore = null;
    target.mDetailBottom = null;
    target.mDetailBtn01 = null;
    target.mDetailBtn02 = null;
    target.mTvOrderAmount = null;
    target.mTvOrderPayAmount = null;
  }
}
