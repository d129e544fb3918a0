/*
 * Fills the four view fields of a MyHolder from an item view by id, and clears them again on
 * unbind. A missing view makes findRequiredView fail with the field name in the message.
 */
package com.dormelia.vipcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idroid.R;

public class WashingRecordAdapter$MyHolder$$ViewBinder<T extends WashingRecordAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The icon id comes from com.idroid.R, while the other three ids come from
    // com.dormelia.service.R, matching the annotations on MyHolder.
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, com.dormelia.service.R.id.view_shop_name, "field 'viewShopName'");
    target.viewShopName = finder.castView(view, com.dormelia.service.R.id.view_shop_name, "field 'viewShopName'");
    view = finder.findRequiredView(source, com.dormelia.service.R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, com.dormelia.service.R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, com.dormelia.service.R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, com.dormelia.service.R.id.tv_money, "field 'tvMoney'");
  }

  @Override
  public void unbind(T target) {
    // Unbind nulls the same four fields that bind sets.
    target.icon = null;
    target.viewShopName = null;
    target.tvTime = null;
    target.tvMoney = null;
  }
}
