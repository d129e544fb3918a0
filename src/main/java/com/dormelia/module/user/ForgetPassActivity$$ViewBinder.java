/*
 * Connects ForgetPassActivity to its layout. bind looks up each view by id in source and stores it
 * in the matching field of target. For the annotated handlers, it also attaches a click listener
 * that calls the target method. unbind clears the stored fields again. Ids for the graphic-code
 * overlay come from the com.idroid resources, and the rest come from the app's own R.
 */
package com.dormelia.module.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class ForgetPassActivity$$ViewBinder<T extends com.dormelia.module.user.ForgetPassActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup. Each listener is attached to the view found just before it, so each
    // find, cast and listener belong together and must stay in this order.
    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // a renamed id shows up at bind time.
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'mEtdPhoneNumber'");
    target.mEtdPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'mEtdPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_ver_code, "field 'mEtVerCode'");
    target.mEtVerCode = finder.castView(view, R.id.et_ver_code, "field 'mEtVerCode'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.btn_ver_code, "field 'mBtnVerCode' and method 'clkGetVerCode'");
    target.mBtnVerCode = finder.castView(view, R.id.btn_ver_code, "field 'mBtnVerCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clkGetVerCode();
        }
      });
    view = finder.findRequiredView(source, com.idroid.R.id.iv_graphic_code, "field 'mIvGraphicCode' and method 'clkReGetGraphicCode'");
    target.mIvGraphicCode = finder.castView(view, com.idroid.R.id.iv_graphic_code, "field 'mIvGraphicCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clkReGetGraphicCode();
        }
      });
    // Bound without a listener, because the target reads its text when the graphic code is
    // submitted.
    view = finder.findRequiredView(source, com.idroid.R.id.et_graphic_code, "field 'mEtGraphicCode'");
    target.mEtGraphicCode = finder.castView(view, com.idroid.R.id.et_graphic_code, "field 'mEtGraphicCode'");
    view = finder.findRequiredView(source, com.idroid.R.id.rl_graphic, "field 'mRlGraphicView' and method 'clkGraphicGone'");
    target.mRlGraphicView = finder.castView(view, com.idroid.R.id.rl_graphic, "field 'mRlGraphicView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clkGraphicGone();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_eye_pass, "field 'mIvEye' and method 'clkEyePass'");
    target.mIvEye = finder.castView(view, R.id.iv_eye_pass, "field 'mIvEye'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clkEyePass();
        }
      });
    // Only a handler is bound here and no field, so nothing for this view is cleared in unbind.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'clkSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clkSubmit();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ver_login, "method 'clkVerLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clkVerLogin();
        }
      });
    view = finder.findRequiredView(source, com.idroid.R.id.btn_graphic_submit, "method 'clkGraphicCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clkGraphicCode();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mEtdPhoneNumber = null;
    target.mEtVerCode = null;
    target.mEtPassword = null;
    target.mBtnVerCode = null;
    target.mIvGraphicCode = null;
    target.mEtGraphicCode = null;
    target.mRlGraphicView = null;
    target.mIvEye = null;
  }
}
