/*
 * Generated ButterKnife binder for MyCenterMyOrderRefundLogisticsActivity. bind looks up six views
 * by id in source and stores each in the matching field of the target, and unbind clears the same
 * six fields. ButterKnife.bind(this) in the activity reaches this code, so the layout must be set
 * before that call.
 */
package com.dormelia.module.myorder.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class MyCenterMyOrderRefundLogisticsActivity$$ViewBinder<T extends MyCenterMyOrderRefundLogisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses findRequiredView, so a layout without one of these ids fails here with a
    // message that names the field, instead of leaving a null field. castView then converts the
    // view to the type the field declares.
    view = finder.findRequiredView(source, R.id.order_return_logistices_frist, "field 'order_return_logistices_frist'");
    target.order_return_logistices_frist = finder.castView(view, R.id.order_return_logistices_frist, "field 'order_return_logistices_frist'");
    view = finder.findRequiredView(source, R.id.return_logistices_lin, "field 'return_logistices_lin'");
    target.return_logistices_lin = finder.castView(view, R.id.return_logistices_lin, "field 'return_logistices_lin'");
    view = finder.findRequiredView(source, R.id.return_logistices_message_editext, "field 'return_logistices_message_editext'");
    target.return_logistices_message_editext = finder.castView(view, R.id.return_logistices_message_editext, "field 'return_logistices_message_editext'");
    view = finder.findRequiredView(source, R.id.order_return_logisctices_textview, "field 'order_return_logisctices_textview'");
    target.order_return_logisctices_textview = finder.castView(view, R.id.order_return_logisctices_textview, "field 'order_return_logisctices_textview'");
    view = finder.findRequiredView(source, R.id.order_return_logistices_button, "field 'order_return_logistices_button'");
    target.order_return_logistices_button = finder.castView(view, R.id.order_return_logistices_button, "field 'order_return_logistices_button'");
    view = finder.findRequiredView(source, R.id.order_return_logistices_edittest2, "field 'order_return_logistices_edittest2'");
    target.order_return_logistices_edittest2 = finder.castView(view, R.id.order_return_logistices_edittest2, "field 'order_return_logistices_edittest2'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, so the target no longer holds references to these views.
    target.order_return_logistices_frist = null;
    target.return_logistices_lin = null;
    target.return_logistices_message_editext = null;
    target.order_return_logisctices_textview = null;
    target.order_return_logistices_button = null;
    target.order_return_logistices_edittest2 = null;
  }
}
