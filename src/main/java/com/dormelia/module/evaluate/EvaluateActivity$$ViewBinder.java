/*
 * Binds EvaluateActivity's annotated fields and click methods to the inflated layout. bind looks
 * up each view by id, casts it into the matching target field and wires clicks on btn_submit,
 * v_mask and tv_title to the activity's handlers. unbind nulls the fields again but leaves the
 * click listeners attached to their views.
 */
package com.dormelia.module.evaluate;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class EvaluateActivity$$ViewBinder<T extends EvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted description names
    // the field or method in that error.
    view = finder.findRequiredView(source, R.id.ll_normal_content, "field 'mLlNormalContent'");
    target.mLlNormalContent = view;
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'mRbCheck'");
    target.mRbCheck = finder.castView(view, R.id.ratingBar, "field 'mRbCheck'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'clkSubmit'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has settled,
    // which limits rapid repeat taps on submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clkSubmit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'");
    target.mTvTip = finder.castView(view, R.id.tv_tip, "field 'mTvTip'");
    view = finder.findRequiredView(source, R.id.rv_evaluate_label, "field 'mRvLabel'");
    target.mRvLabel = finder.castView(view, R.id.rv_evaluate_label, "field 'mRvLabel'");
    view = finder.findRequiredView(source, R.id.et_evaluate, "field 'mEtEvaluate'");
    target.mEtEvaluate = finder.castView(view, R.id.et_evaluate, "field 'mEtEvaluate'");
    view = finder.findRequiredView(source, R.id.iv_success, "field 'mTvSuccess'");
    target.mTvSuccess = finder.castView(view, R.id.iv_success, "field 'mTvSuccess'");
    // Both the mask and the title call clkMsk, and neither is stored in a field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.v_mask, "method 'clkMsk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clkMsk();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "method 'clkMsk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clkMsk();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLlNormalContent = null;
    target.mRbCheck = null;
    target.mBtnSubmit = null;
    target.mTvTip = null;
    target.mRvLabel = null;
    target.mEtEvaluate = null;
    target.mTvSuccess = null;
  }
}
