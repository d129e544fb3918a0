/*
 * Wires the recharge screen's layout into an OilCardRecharge instance. bind looks up each view by
 * resource id in the given source, casts it to the field's declared type and stores it on the
 * target. For seven of the views it also installs a click listener that forwards to the target's
 * single onViewClicked handler. unbind is meant to follow bind and clears only the fourteen view
 * fields, so the activity stops holding the view tree; the listeners stay on the views themselves.
 */
package com.dormelia.module.oilcard.activity;

import android.view.View;

import com.dormelia.service.R;

public class OilCardRecharge$$ViewBinder<T extends com.dormelia.module.oilcard.activity.OilCardRecharge> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout that lacks any of these ids makes
   * binding fail at once instead of leaving a field null. The quoted description names the field
   * or method in that failure message.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recharger_list, "field 'mRechargerList'");
    target.mRechargerList = finder.castView(view, R.id.recharger_list, "field 'mRechargerList'");
    view = finder.findRequiredView(source, R.id.read_me, "field 'mReadMe' and method 'onViewClicked'");
    target.mReadMe = finder.castView(view, R.id.read_me, "field 'mReadMe'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap reaches onViewClicked only once. The view passed along carries the id
    // that onViewClicked switches on to tell the seven sources apart.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.right_text, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.right_text, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.recharger, "field 'mRecharger'");
    target.mRecharger = finder.castView(view, R.id.recharger, "field 'mRecharger'");
    view = finder.findRequiredView(source, R.id.fulecard_ad, "field 'mFulecardAd' and method 'onViewClicked'");
    target.mFulecardAd = finder.castView(view, R.id.fulecard_ad, "field 'mFulecardAd'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fulecard, "field 'mFulecard' and method 'onViewClicked'");
    target.mFulecard = finder.castView(view, R.id.fulecard, "field 'mFulecard'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.no_fulecard, "field 'mNoFulecard' and method 'onViewClicked'");
    target.mNoFulecard = finder.castView(view, R.id.no_fulecard, "field 'mNoFulecard'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.check_img, "field 'mCheckImg' and method 'onViewClicked'");
    target.mCheckImg = finder.castView(view, R.id.check_img, "field 'mCheckImg'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fulecard_name, "field 'mFulecardName'");
    target.mFulecardName = finder.castView(view, R.id.fulecard_name, "field 'mFulecardName'");
    view = finder.findRequiredView(source, R.id.fulecard_id, "field 'mFulecardId'");
    target.mFulecardId = finder.castView(view, R.id.fulecard_id, "field 'mFulecardId'");
    view = finder.findRequiredView(source, R.id.fulecard_icon, "field 'mFulecardIcon'");
    target.mFulecardIcon = finder.castView(view, R.id.fulecard_icon, "field 'mFulecardIcon'");
    view = finder.findRequiredView(source, R.id.no_service_rl, "field 'mNoServiceRl'");
    target.mNoServiceRl = finder.castView(view, R.id.no_service_rl, "field 'mNoServiceRl'");
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.oil_card_view, "field 'mOilCardView'");
    target.mOilCardView = finder.castView(view, R.id.oil_card_view, "field 'mOilCardView'");
    // The back arrow and the station entry row get a listener but no field. Nothing is stored for
    // them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.left_image, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_oil_card_char, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Nulls exactly the fields assigned in bind, in the same order; the listener-only views were
   * never stored.
   */
  @Override public void unbind(T target) {
    target.mRechargerList = null;
    target.mReadMe = null;
    target.mRightTv = null;
    target.mRecharger = null;
    target.mFulecardAd = null;
    target.mFulecard = null;
    target.mNoFulecard = null;
    target.mCheckImg = null;
    target.mFulecardName = null;
    target.mFulecardId = null;
    target.mFulecardIcon = null;
    target.mNoServiceRl = null;
    target.mWebView = null;
    target.mOilCardView = null;
  }
}
