/*
 * Binds the shop report screen's eight views into the target activity's fields by resource id. It
 * wires the delete-tips and commit views to the activity's click methods. Those two views are used
 * only for their clicks and are never stored, so unbind touches only the eight fields.
 */
package com.dormelia.module.service;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class ShopErrorReportActivity$$ViewBinder<T extends ShopErrorReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView is followed by a castView that stores the result under the field named
    // in the description string.
    view = finder.findRequiredView(source, R.id.sv_shopreport, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.sv_shopreport, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.lyt_shopreport_tips, "field 'mLytTips'");
    target.mLytTips = finder.castView(view, R.id.lyt_shopreport_tips, "field 'mLytTips'");
    view = finder.findRequiredView(source, R.id.et_shopreport_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_shopreport_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.et_shopreport_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_shopreport_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_shopreport_address, "field 'mEtAddress'");
    target.mEtAddress = finder.castView(view, R.id.et_shopreport_address, "field 'mEtAddress'");
    view = finder.findRequiredView(source, R.id.et_shopreport_speak, "field 'mEtSpeak'");
    target.mEtSpeak = finder.castView(view, R.id.et_shopreport_speak, "field 'mEtSpeak'");
    view = finder.findRequiredView(source, R.id.rv_shopreport, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv_shopreport, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.mv_shopreport, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mv_shopreport, "field 'mMapView'");
    // No field is assigned for this view; it is looked up only to attach the listener.
    view = finder.findRequiredView(source, R.id.iv_report_delete, "method 'clickDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // The tapped view is passed through to clickDelete, which ignores it.
          target.clickDelete(p0);
        }
      });
    // This view is also click-only; a debounced tap calls clickCommit once even if several taps
    // arrive quickly.
    view = finder.findRequiredView(source, R.id.tv_shopreport_commit, "method 'clickCommit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.clickCommit(p0);
        }
      });
  }

  /**
   * The listeners set in bind stay on their views; only the eight field references are dropped.
   */
  @Override public void unbind(T target) {
    target.mScrollView = null;
    target.mLytTips = null;
    target.mEtName = null;
    target.mEtPhone = null;
    target.mEtAddress = null;
    target.mEtSpeak = null;
    target.mRv = null;
    target.mMapView = null;
  }
}
