/*
 * Connects the merchant validation screen's views to MerchantsValidationServiceActivity's fields.
 * bind finds the shop name, address and code text views plus the code image view by id, and casts
 * each to its field type. unbind sets those four fields back to null.
 */
package com.dormelia.module.myorder.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class MerchantsValidationServiceActivity$$ViewBinder<T extends com.dormelia.module.myorder.activity.MerchantsValidationServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id, or a view of another type under that id, makes this lookup throw with the
    // quoted field name in the message.
    view = finder.findRequiredView(source, R.id.validation_service_shop_mane, "field 'mValidationServiceShopMane'");
    target.mValidationServiceShopMane = finder.castView(view, R.id.validation_service_shop_mane, "field 'mValidationServiceShopMane'");
    view = finder.findRequiredView(source, R.id.validation_service_address, "field 'mValidationServiceAddress'");
    target.mValidationServiceAddress = finder.castView(view, R.id.validation_service_address, "field 'mValidationServiceAddress'");
    view = finder.findRequiredView(source, R.id.validation_service_code, "field 'mValidationServiceCode'");
    target.mValidationServiceCode = finder.castView(view, R.id.validation_service_code, "field 'mValidationServiceCode'");
    view = finder.findRequiredView(source, R.id.validation_service_code_img, "field 'mValidationServiceCodeImg'");
    target.mValidationServiceCodeImg = finder.castView(view, R.id.validation_service_code_img, "field 'mValidationServiceCodeImg'");
  }

  @Override public void unbind(T target) {
    target.mValidationServiceShopMane = null;
    target.mValidationServiceAddress = null;
    target.mValidationServiceCode = null;
    target.mValidationServiceCodeImg = null;
  }
}
