/*
 * Binds the four views that ChoseRedPocketActivity needs (the voucher list, the confirm button and
 * two text views) by layout id, and sets them all back to null on unbind.
 */
package com.dormelia.activity.shopping;

import android.view.View;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class ChoseRedPocketActivity$$ViewBinder<T extends com.dormelia.activity.shopping.ChoseRedPocketActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.voucher_packet_listview, "field 'voucher_packet_listview'");
    target.voucher_packet_listview = finder.castView(view, R.id.voucher_packet_listview, "field 'voucher_packet_listview'");
    view = finder.findRequiredView(source, R.id.voucher_button, "field 'voucher_button'");
    target.voucher_button = finder.castView(view, R.id.voucher_button, "field 'voucher_button'");
    view = finder.findRequiredView(source, R.id.cash_money_tv, "field 'cash_money_tv'");
    target.cash_money_tv = finder.castView(view, R.id.cash_money_tv, "field 'cash_money_tv'");
    // The cash_tv1 view lands in the field mTvCash, so any missing-view error quotes the field
    // name, not the id.
    view = finder.findRequiredView(source, R.id.cash_tv1, "field 'mTvCash'");
    target.mTvCash = finder.castView(view, R.id.cash_tv1, "field 'mTvCash'");
  }

  /**
   * Clearing every field drops the view references once the activity unbinds.
   */
  @Override public void unbind(T target) {
    target.voucher_packet_listview = null;
    target.voucher_button = null;
    target.cash_money_tv = null;
    target.mTvCash = null;
  }
}
