/*
 * Connects VipCardRedPacketFragment to its layout: bind finds the lv_vip_card_redp view in source,
 * casts it to ZdyListView and stores it in myListView, and unbind sets that field back to null.
 */
package com.dormelia.vipcard.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dormelia.service.R;
import com.dormelia.vipcard.model.ZdyListView;

public class VipCardRedPacketFragment$$ViewBinder<T extends VipCardRedPacketFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_vip_card_redp, "field 'myListView'");
    target.myListView = (ZdyListView) finder.castView(view, R.id.lv_vip_card_redp, "field 'myListView'");
  }

  @Override public void unbind(T target) {
    target.myListView = null;
  }
}
