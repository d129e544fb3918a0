/*
 * Connects the settings screen's layout to its activity. bind looks up each required view by id
 * and stores the version label and the logout button in the target's fields. It also gives each
 * clickable view a debouncing listener that forwards to the matching handler on the target. unbind
 * later clears the two stored fields. bind needs the layout to be in place first, because
 * findRequiredView throws when an id is not found.
 */
package com.dormelia.activity.mycenter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class MyCenterSettingActivity$$ViewBinder<T extends com.dormelia.activity.mycenter.MyCenterSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the error message ButterKnife raises when the view is
    // absent, so a layout missing this id fails at bind time rather than on first use.
    view = finder.findRequiredView(source, R.id.checkUpdateTextView, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.checkUpdateTextView, "field 'mTvVersion'");
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'mBtnLogingOut' and method 'loginOut'");
    target.mBtnLogingOut = finder.castView(view, R.id.btn_logout, "field 'mBtnLogingOut'");
    // The logout button is both a field and a click target, so the same view reference gets the
    // listener. DebouncingOnClickListener suppresses rapid repeat clicks before they reach the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.loginOut(p0);
      }
    });
    // Views bound only for clicks are not kept in any field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.tv_feedback, "method 'onFeedBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onFeedBack();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_checkUpdateLayout, "method 'checkUpdateClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.checkUpdateClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agreeLayout, "method 'userAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.userAgreement(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.remove_agree, "method 'clearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clearCache(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_call_me, "method 'callMe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.callMe(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_about, "method 'aboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.aboutUs(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share, "method 'clkShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clkShare(p0);
      }
    });
  }

  /**
   * Only the two stored fields are nulled; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.mTvVersion = null;
    target.mBtnLogingOut = null;
  }
}
