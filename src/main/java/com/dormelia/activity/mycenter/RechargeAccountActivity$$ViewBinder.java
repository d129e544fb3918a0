/*
 * Binds the seven views of the recharge screen to the activity's fields by resource id and casts
 * each one to its field type. Three of them, img_delete, tv_next and text_getfund, also get a
 * DebouncingOnClickListener that forwards the click to the activity's clickEvent, which tells them
 * apart by view id. unbind nulls all seven fields but leaves the listeners on the views.
 */
package com.dormelia.activity.mycenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class RechargeAccountActivity$$ViewBinder<T extends RechargeAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.onChargeLayout, "field 'onChargeLayout'");
    target.onChargeLayout = finder.castView(view, R.id.onChargeLayout, "field 'onChargeLayout'");
    view = finder.findRequiredView(source, R.id.edit_inputAmount, "field 'edit_inputAmount'");
    target.edit_inputAmount = finder.castView(view, R.id.edit_inputAmount, "field 'edit_inputAmount'");
    // The description names both the field and the method, so an error for a missing view also
    // reports that clickEvent has lost a source.
    view = finder.findRequiredView(source, R.id.img_delete, "field 'img_delete' and method 'clickEvent'");
    target.img_delete = finder.castView(view, R.id.img_delete, "field 'img_delete'");
    // The listener captures target. DebouncingOnClickListener drops a second tap that arrives
    // before it has re-enabled itself, which keeps a quick double tap from calling clickEvent
    // twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickEvent(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'clickEvent'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickEvent(p0);
        }
      });
    // These two views belong to the post-payment layout that onPayBack makes visible and
    // getRechargeResult fills.
    view = finder.findRequiredView(source, R.id.chargeOverLayout, "field 'chargeOverLayout'");
    target.chargeOverLayout = finder.castView(view, R.id.chargeOverLayout, "field 'chargeOverLayout'");
    view = finder.findRequiredView(source, R.id.text_kufunds, "field 'text_kufunds'");
    target.text_kufunds = finder.castView(view, R.id.text_kufunds, "field 'text_kufunds'");
    view = finder.findRequiredView(source, R.id.text_getfund, "field 'text_getfund' and method 'clickEvent'");
    target.text_getfund = finder.castView(view, R.id.text_getfund, "field 'text_getfund'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickEvent(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.onChargeLayout = null;
    target.edit_inputAmount = null;
    target.img_delete = null;
    target.tv_next = null;
    target.chargeOverLayout = null;
    target.text_kufunds = null;
    target.text_getfund = null;
  }
}
