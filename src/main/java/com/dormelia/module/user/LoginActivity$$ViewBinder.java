/*
 * Connects a LoginActivity to the views of its inflated layout. bind looks up each view by
 * resource id through the finder, casts it to the field's type and stores it on the target. For
 * clickable views it also installs a listener that forwards the click to the matching target
 * method. unbind later clears the stored view fields so the target stops holding them. Some ids
 * come from com.idroid.R rather than the app's own R, so the layout must contain those
 * graphic-code views as well.
 */
package com.dormelia.module.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;
import com.dormelia.view.EditTextDel;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description if the id is absent, so every listed view
   * must exist in source. The single local view is reused for each lookup, which is why each
   * listener is attached right after its lookup and before the next one replaces the reference.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'mEtdPhoneNumber'");
    target.mEtdPhoneNumber = (EditTextDel) finder.castView(view, R.id.et_phone_number, "field 'mEtdPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_ver_code, "field 'mEtVerCode'");
    target.mEtVerCode = (EditText) finder.castView(view, R.id.et_ver_code, "field 'mEtVerCode'");
    view = finder.findRequiredView(source, R.id.btn_ver_code, "field 'mBtnVerCode' and method 'clkGetVerCode'");
    target.mBtnVerCode = (Button) finder.castView(view, R.id.btn_ver_code, "field 'mBtnVerCode'");
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so a
    // rapid double tap calls clkGetVerCode once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clkGetVerCode();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'mTvAgreement' and method 'clkAgreement'");
    target.mTvAgreement = (TextView) finder.castView(view, R.id.tv_agreement, "field 'mTvAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clkAgreement();
      }
    });
    // These three overlay views and the submit button are looked up with com.idroid.R ids, so they
    // come from a layout resource outside the app's own R.
    view = finder.findRequiredView(source, com.idroid.R.id.rl_graphic, "field 'mRlGraphicView' and method 'clkGraphicGone'");
    target.mRlGraphicView = (RelativeLayout) finder.castView(view, com.idroid.R.id.rl_graphic, "field 'mRlGraphicView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clkGraphicGone();
      }
    });
    view = finder.findRequiredView(source, com.idroid.R.id.iv_graphic_code, "field 'mIvGraphicCode' and method 'clkReGetGraphicCode'");
    target.mIvGraphicCode = (ImageView) finder.castView(view, com.idroid.R.id.iv_graphic_code, "field 'mIvGraphicCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clkReGetGraphicCode();
      }
    });
    view = finder.findRequiredView(source, com.idroid.R.id.et_graphic_code, "field 'mEtGraphicCode'");
    target.mEtGraphicCode = (EditText) finder.castView(view, com.idroid.R.id.et_graphic_code, "field 'mEtGraphicCode'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = (EditTextDel) finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.btn_switch_login, "field 'mBtnSwitch' and method 'clkSwitchLogin'");
    // The switch control is cast to TextView here, not Button, so the field's declared type must
    // stay TextView or castView fails.
    target.mBtnSwitch = (TextView) finder.castView(view, R.id.btn_switch_login, "field 'mBtnSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clkSwitchLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pass, "field 'mTvForgetPass' and method 'clkForwardPass'");
    target.mTvForgetPass = (TextView) finder.castView(view, R.id.tv_forget_pass, "field 'mTvForgetPass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clkForwardPass();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_eye_pass, "field 'mIvEyePass' and method 'clkEyePass'");
    target.mIvEyePass = (ImageView) finder.castView(view, R.id.iv_eye_pass, "field 'mIvEyePass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clkEyePass();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pass_style, "field 'mIvPassStyle'");
    target.mIvPassStyle = (ImageView) finder.castView(view, R.id.iv_pass_style, "field 'mIvPassStyle'");
    // The back arrow, the login button and the graphic submit button are only wired to methods and
    // never stored in fields, which is why unbind does not touch them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'clkFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clkFinish();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'clkLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clkLogin();
      }
    });
    view = finder.findRequiredView(source, com.idroid.R.id.btn_graphic_submit, "method 'clkGraphicCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clkGraphicCode();
      }
    });
  }

  /**
   * Nulls exactly the twelve fields that bind assigned. The click listeners stay on the views
   * themselves, so they can still reach the target until the view tree is released.
   */
  @Override public void unbind(T target) {
    target.mEtdPhoneNumber = null;
    target.mEtVerCode = null;
    target.mBtnVerCode = null;
    target.mTvAgreement = null;
    target.mRlGraphicView = null;
    target.mIvGraphicCode = null;
    target.mEtGraphicCode = null;
    target.mEtPassword = null;
    target.mBtnSwitch = null;
    target.mTvForgetPass = null;
    target.mIvEyePass = null;
    target.mIvPassStyle = null;
  }
}
