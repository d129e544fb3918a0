/*
 * Connects VipCardInfoFragment to its layout. bind finds seven views by id in source, casts six of
 * them to TextView and one to RelativeLayout, and stores each in the matching field. unbind sets
 * all seven fields back to null.
 */
package com.dormelia.vipcard.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class VipCardInfoFragment$$ViewBinder<T extends VipCardInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws when the id is absent, and the quoted field text goes
    // into the error message. Each id here must therefore exist in the inflated view_vipcard_info
    // layout.
    view = (View) finder.findRequiredView(source, R.id.tv_month_used, "field 'tvMonthUsed'");
    target.tvMonthUsed = (TextView) finder.castView(view, R.id.tv_month_used, "field 'tvMonthUsed'");
    view = (View) finder.findRequiredView(source, R.id.tv_month_usable, "field 'tvMonthUsable'");
    target.tvMonthUsable = (TextView) finder.castView(view, R.id.tv_month_usable, "field 'tvMonthUsable'");
    view = (View) finder.findRequiredView(source, R.id.tv_wash_count, "field 'tvWashCount'");
    target.tvWashCount = (TextView) finder.castView(view, R.id.tv_wash_count, "field 'tvWashCount'");
    view = (View) finder.findRequiredView(source, R.id.vip_card_total, "field 'vipCardTotal'");
    target.vipCardTotal = (TextView) finder.castView(view, R.id.vip_card_total, "field 'vipCardTotal'");
    view = (View) finder.findRequiredView(source, R.id.vip_card_used_money, "field 'vipCardUsedMoney'");
    target.vipCardUsedMoney = (TextView) finder.castView(view, R.id.vip_card_used_money, "field 'vipCardUsedMoney'");
    view = (View) finder.findRequiredView(source, R.id.vip_card_start_time, "field 'vipCardStartTime'");
    target.vipCardStartTime = (TextView) finder.castView(view, R.id.vip_card_start_time, "field 'vipCardStartTime'");
    view = (View) finder.findRequiredView(source, R.id.rl_vip, "field 'rlVip'");
    target.rlVip = (RelativeLayout) finder.castView(view, R.id.rl_vip, "field 'rlVip'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView, so these fields are null
   * once the view is gone until the next bind.
   */
  @Override public void unbind(T target) {
    target.tvMonthUsed = null;
    target.tvMonthUsable = null;
    target.tvWashCount = null;
    target.vipCardTotal = null;
    target.vipCardUsedMoney = null;
    target.vipCardStartTime = null;
    target.rlVip = null;
  }
}
