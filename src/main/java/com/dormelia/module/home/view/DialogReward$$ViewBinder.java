/*
 * Binds the three views of the reward dialog layout to DialogReward's fields by resource id,
 * failing through findRequiredView when a view is missing, and clears those fields again in unbind
 * so the target no longer holds the views.
 */
package com.dormelia.module.home.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class DialogReward$$ViewBinder<T extends com.dormelia.module.home.view.DialogReward> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_dialog_reward_leftbtn, "field 'mTvLeft'");
    target.mTvLeft = finder.castView(view, R.id.tv_dialog_reward_leftbtn, "field 'mTvLeft'");
    view = finder.findRequiredView(source, R.id.tv_dialog_reward_rightbtn, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_dialog_reward_rightbtn, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.et_dialog_reward_money, "field 'mEtMoney'");
    target.mEtMoney = finder.castView(view, R.id.et_dialog_reward_money, "field 'mEtMoney'");
  }

  /**
   * Only the references are cleared; click listeners already set on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.mTvLeft = null;
    target.mTvRight = null;
    target.mEtMoney = null;
  }
}
