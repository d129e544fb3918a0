/*
 * Connects a MyCenterFragment to its inflated layout. bind finds each required view by resource
 * id, stores it in the matching target field and attaches click listeners that call the fragment's
 * handlers. unbind clears those view fields again. Some ids get both a field and a listener
 * (tv_history, iv_head), others only a listener, and clkHistory and clkUserInfo are each reached
 * from two ids. bind must run before the fragment touches any bound field.
 */
package com.dormelia.home;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.idroid.widget.scrollview.OverScrollView;
import com.dormelia.service.R;

public class MyCenterFragment$$ViewBinder<T extends MyCenterFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused for every lookup. findRequiredView fails through the Finder when an
   * id is absent from source, so a layout missing any of these ids stops binding rather than
   * leaving a null field. The description string names the field or method for that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.osv_layout, "field 'mOsvLayout'");
    target.mOsvLayout = finder.castView(view, R.id.osv_layout, "field 'mOsvLayout'");
    view = finder.findRequiredView(source, R.id.gv_function, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gv_function, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.ll_function_bg, "field 'mLlFunctionBg'");
    target.mLlFunctionBg = finder.castView(view, R.id.ll_function_bg, "field 'mLlFunctionBg'");
    view = finder.findRequiredView(source, R.id.include_login, "field 'mLlLogin'");
    target.mLlLogin = finder.castView(view, R.id.include_login, "field 'mLlLogin'");
    view = finder.findRequiredView(source, R.id.tv_clk_sign, "field 'mTvClkSign'");
    target.mTvClkSign = finder.castView(view, R.id.tv_clk_sign, "field 'mTvClkSign'");
    view = finder.findRequiredView(source, R.id.tv_sign_animation, "field 'mTvSignAnimation'");
    target.mTvSignAnimation = finder.castView(view, R.id.tv_sign_animation, "field 'mTvSignAnimation'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'mTvLevel'");
    target.mTvLevel = finder.castView(view, R.id.tv_level, "field 'mTvLevel'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'mTvScore'");
    target.mTvScore = finder.castView(view, R.id.tv_score, "field 'mTvScore'");
    view = finder.findRequiredView(source, R.id.tv_history, "field 'mTvHistory' and method 'clkHistory'");
    target.mTvHistory = finder.castView(view, R.id.tv_history, "field 'mTvHistory'");
    // The listener goes on the same view just stored in mTvHistory, so tapping the history count
    // calls clkHistory; DebouncingOnClickListener suppresses rapid repeat clicks.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.clkHistory();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'clkUserInfo'");
    target.mIvHead = finder.castView(view, R.id.iv_head, "field 'mIvHead'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.clkUserInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.ll_my_business, "field 'mLlmMyBusiness'");
    target.mLlmMyBusiness = finder.castView(view, R.id.ll_my_business, "field 'mLlmMyBusiness'");
    view = finder.findRequiredView(source, R.id.tv_business_hint, "field 'mTvBusinessHint'");
    target.mTvBusinessHint = finder.castView(view, R.id.tv_business_hint, "field 'mTvBusinessHint'");
    // From here on, views are looked up only to attach listeners and no field keeps them, so
    // unbind has nothing to clear for these four ids.
    view = finder.findRequiredView(source, R.id.iv_setting, "method 'clkSetting'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          // clkSetting and clkSign receive the clicked view, while clkHistory and clkUserInfo take
          // no argument.
          target.clkSetting(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_history_title, "method 'clkHistory'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.clkHistory();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_sign, "method 'clkSign'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.clkSign(view);
        }
      });
    // Second entry point for clkUserInfo, besides the avatar listener above.
    view = finder.findRequiredView(source, R.id.tv_mycenter, "method 'clkUserInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.clkUserInfo();
        }
      });
  }

  /**
   * Nulls the thirteen view fields set in bind. The click listeners stay attached to their views
   * and still capture target.
   */
  @Override public void unbind(T target) {
    target.mOsvLayout = null;
    target.mGridView = null;
    target.mLlFunctionBg = null;
    target.mLlLogin = null;
    target.mTvClkSign = null;
    target.mTvSignAnimation = null;
    target.mTvLevel = null;
    target.mTvScore = null;
    target.mTvHistory = null;
    target.mIvHead = null;
    target.mTvUserName = null;
    target.mLlmMyBusiness = null;
    target.mTvBusinessHint = null;
  }
}
