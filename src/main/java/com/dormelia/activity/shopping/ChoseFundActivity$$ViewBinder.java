/*
 * Binds ChoseFundActivity's voucher list view by its layout id when the activity binds, and clears
 * that field again on unbind.
 */
package com.dormelia.activity.shopping;

import android.view.View;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class ChoseFundActivity$$ViewBinder<T extends com.dormelia.activity.shopping.ChoseFundActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, citing the quoted field name, if the layout has no view with this id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.voucher_packet_listview, "field 'voucher_packet_listview'");
    target.voucher_packet_listview = finder.castView(view, R.id.voucher_packet_listview, "field 'voucher_packet_listview'");
  }

  @Override public void unbind(T target) {
    target.voucher_packet_listview = null;
  }
}
