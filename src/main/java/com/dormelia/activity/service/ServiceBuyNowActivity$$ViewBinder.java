/*
 * Binds the seven annotated widgets of ServiceBuyNowActivity to views from the inflated layout,
 * and clears the same fields again on unbind. bind must run after the layout is set, because every
 * lookup here is a required one.
 */
package com.dormelia.activity.service;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

/**
 * The type parameter T lets this binder fill the package-visible fields of the activity or of any
 * subclass.
 */
public class ServiceBuyNowActivity$$ViewBinder<T extends com.dormelia.activity.service.ServiceBuyNowActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps: findRequiredView finds the view by id, then castView
   * converts it to the field's declared type. The quoted text names the field in the error raised
   * when either step fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.service_buynow_textView_name, "field 'service_buynow_textView_name'");
    target.service_buynow_textView_name = finder.castView(view, R.id.service_buynow_textView_name, "field 'service_buynow_textView_name'");
    view = finder.findRequiredView(source, R.id.service_buynow_textView_price, "field 'service_buynow_textView_price'");
    target.service_buynow_textView_price = finder.castView(view, R.id.service_buynow_textView_price, "field 'service_buynow_textView_price'");
    view = finder.findRequiredView(source, R.id.service_buynow_imageView, "field 'service_buynow_imageView'");
    target.service_buynow_imageView = finder.castView(view, R.id.service_buynow_imageView, "field 'service_buynow_imageView'");
    view = finder.findRequiredView(source, R.id.shopping_servive_jianTextVie_lin, "field 'shopping_servive_jianTextVie_lin'");
    target.shopping_servive_jianTextVie_lin = finder.castView(view, R.id.shopping_servive_jianTextVie_lin, "field 'shopping_servive_jianTextVie_lin'");
    view = finder.findRequiredView(source, R.id.shopping_service_plusTextView_lin, "field 'shopping_service_plusTextView_lin'");
    target.shopping_service_plusTextView_lin = finder.castView(view, R.id.shopping_service_plusTextView_lin, "field 'shopping_service_plusTextView_lin'");
    // The resource id starts with a capital S but the field does not. Only this pairing links
    // them, so renaming either one means editing both lines.
    view = finder.findRequiredView(source, R.id.Shopping_ervice_numberEditText, "field 'shopping_ervice_numberEditText'");
    target.shopping_ervice_numberEditText = finder.castView(view, R.id.Shopping_ervice_numberEditText, "field 'shopping_ervice_numberEditText'");
    view = finder.findRequiredView(source, R.id.shopping_service_buy_ok, "field 'shopping_service_buy_ok'");
    target.shopping_service_buy_ok = finder.castView(view, R.id.shopping_service_buy_ok, "field 'shopping_service_buy_ok'");
  }

  /**
   * Nulls every field set in bind, so the activity keeps no view references afterwards. A field
   * added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.service_buynow_textView_name = null;
    target.service_buynow_textView_price = null;
    target.service_buynow_imageView = null;
    target.shopping_servive_jianTextVie_lin = null;
    target.shopping_service_plusTextView_lin = null;
    target.shopping_ervice_numberEditText = null;
    target.shopping_service_buy_ok = null;
  }
}
