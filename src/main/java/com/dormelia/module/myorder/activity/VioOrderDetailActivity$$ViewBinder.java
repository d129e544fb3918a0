/*
 * Connects every view field of VioOrderDetailActivity to the view with the matching id inside the
 * source, then clears those fields again. bind looks up each id with findRequiredView, which
 * throws if the id is absent, and casts the view to the field's type. The bottom button also gets
 * a click listener that forwards to target.onClick. unbind nulls the same sixteen fields that bind
 * set, so it should only follow a bind on the same target.
 */
package com.dormelia.module.myorder.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class VioOrderDetailActivity$$ViewBinder<T extends com.dormelia.module.myorder.activity.VioOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The third argument to each lookup names the field, so a missing or mistyped view produces an
   * error that points at the field concerned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'");
    target.mTvTip = finder.castView(view, R.id.tv_tip, "field 'mTvTip'");
    view = finder.findRequiredView(source, R.id.tv_orderid, "field 'mTvOrderid'");
    target.mTvOrderid = finder.castView(view, R.id.tv_orderid, "field 'mTvOrderid'");
    view = finder.findRequiredView(source, R.id.tv_orderstate, "field 'mTvOrderstate'");
    target.mTvOrderstate = finder.castView(view, R.id.tv_orderstate, "field 'mTvOrderstate'");
    view = finder.findRequiredView(source, R.id.tv_ordertime, "field 'mTvOrdertime'");
    target.mTvOrdertime = finder.castView(view, R.id.tv_ordertime, "field 'mTvOrdertime'");
    view = finder.findRequiredView(source, R.id.tv_carid, "field 'mTvCarid'");
    target.mTvCarid = finder.castView(view, R.id.tv_carid, "field 'mTvCarid'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'mTvAmount'");
    target.mTvAmount = finder.castView(view, R.id.tv_amount, "field 'mTvAmount'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'mTvPosition'");
    target.mTvPosition = finder.castView(view, R.id.tv_position, "field 'mTvPosition'");
    view = finder.findRequiredView(source, R.id.img_event, "field 'mImgEvent'");
    target.mImgEvent = finder.castView(view, R.id.img_event, "field 'mImgEvent'");
    view = finder.findRequiredView(source, R.id.tv_event, "field 'mTvEvent'");
    target.mTvEvent = finder.castView(view, R.id.tv_event, "field 'mTvEvent'");
    view = finder.findRequiredView(source, R.id.tv_dealway, "field 'mTvDealway'");
    target.mTvDealway = finder.castView(view, R.id.tv_dealway, "field 'mTvDealway'");
    view = finder.findRequiredView(source, R.id.gl_penalty, "field 'mGridLayout'");
    target.mGridLayout = finder.castView(view, R.id.gl_penalty, "field 'mGridLayout'");
    view = finder.findRequiredView(source, R.id.tv_totalprice, "field 'mTvTotalprice'");
    target.mTvTotalprice = finder.castView(view, R.id.tv_totalprice, "field 'mTvTotalprice'");
    view = finder.findRequiredView(source, R.id.tv_refundway, "field 'mTvRefundway'");
    target.mTvRefundway = finder.castView(view, R.id.tv_refundway, "field 'mTvRefundway'");
    view = finder.findRequiredView(source, R.id.layout_refundtip, "field 'mLayoutRefundTip'");
    target.mLayoutRefundTip = finder.castView(view, R.id.layout_refundtip, "field 'mLayoutRefundTip'");
    // This description names both the field and the onClick method because the same view supplies
    // the field and the click handler.
    view = finder.findRequiredView(source, R.id.btn_bottom, "field 'mBtnBottom' and method 'onClick'");
    target.mBtnBottom = finder.castView(view, R.id.btn_bottom, "field 'mBtnBottom'");
    // DebouncingOnClickListener drops repeat clicks that come too quickly before calling doClick.
    // onClick in the activity then applies a second fast-click check of its own.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * After this runs, every bound field is null, so any activity code that touches these views
   * later fails with a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mTvTip = null;
    target.mTvOrderid = null;
    target.mTvOrderstate = null;
    target.mTvOrdertime = null;
    target.mTvCarid = null;
    target.mTvAmount = null;
    target.mTvTime = null;
    target.mTvPosition = null;
    target.mImgEvent = null;
    target.mTvEvent = null;
    target.mTvDealway = null;
    target.mGridLayout = null;
    target.mTvTotalprice = null;
    target.mTvRefundway = null;
    target.mLayoutRefundTip = null;
    target.mBtnBottom = null;
  }
}
