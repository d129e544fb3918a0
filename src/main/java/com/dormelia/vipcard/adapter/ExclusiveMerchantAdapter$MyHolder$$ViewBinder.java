/*
 * Binds each view of an exclusive merchant row to the matching field of
 * ExclusiveMerchantAdapter.MyHolder, and later releases those fields. bind runs once per holder:
 * for every view id it asks the Finder for the view, then casts it to the field's declared type.
 * unbind sets each field that bind assigned back to null, so the holder no longer keeps references
 * to the row's views.
 */
package com.dormelia.vipcard.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class ExclusiveMerchantAdapter$MyHolder$$ViewBinder<T extends ExclusiveMerchantAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the layout has no view with
    // this id. Each id in item_exclusive_merchan must therefore exist, or binding the holder
    // throws.
    view = finder.findRequiredView(source, R.id.rl_view, "field 'view'");
    // castView converts the found View to the field's type, so a layout view whose type does not
    // match the declared field fails here rather than later.
    target.view = finder.castView(view, R.id.rl_view, "field 'view'");
    view = finder.findRequiredView(source, R.id.iv_checked, "field 'ivChecked'");
    target.ivChecked = finder.castView(view, R.id.iv_checked, "field 'ivChecked'");
    view = finder.findRequiredView(source, R.id.service_img, "field 'serviceImg'");
    target.serviceImg = finder.castView(view, R.id.service_img, "field 'serviceImg'");
    view = finder.findRequiredView(source, R.id.service_name, "field 'serviceName'");
    target.serviceName = finder.castView(view, R.id.service_name, "field 'serviceName'");
    view = finder.findRequiredView(source, R.id.service_rating, "field 'serviceRating'");
    target.serviceRating = finder.castView(view, R.id.service_rating, "field 'serviceRating'");
    view = finder.findRequiredView(source, R.id.service_mark, "field 'serviceMark'");
    target.serviceMark = finder.castView(view, R.id.service_mark, "field 'serviceMark'");
    view = finder.findRequiredView(source, R.id.service_distance, "field 'serviceDistance'");
    target.serviceDistance = finder.castView(view, R.id.service_distance, "field 'serviceDistance'");
    view = finder.findRequiredView(source, R.id.service_address, "field 'serviceAddress'");
    target.serviceAddress = finder.castView(view, R.id.service_address, "field 'serviceAddress'");
    view = finder.findRequiredView(source, R.id.rl_checked, "field 'rlChecked'");
    target.rlChecked = finder.castView(view, R.id.rl_checked, "field 'rlChecked'");
    // The field named view is bound to rl_view above, while rl is a separate layout; the two are
    // easy to confuse when editing the layout.
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    view = finder.findRequiredView(source, R.id.iv_store, "field 'ivStore'");
    target.ivStore = finder.castView(view, R.id.iv_store, "field 'ivStore'");
  }

  /**
   * Clears the same eleven fields that bind assigns, in the same order; a field added to bind
   * needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.view = null;
    target.ivChecked = null;
    target.serviceImg = null;
    target.serviceName = null;
    target.serviceRating = null;
    target.serviceMark = null;
    target.serviceDistance = null;
    target.serviceAddress = null;
    target.rlChecked = null;
    target.rl = null;
    target.ivStore = null;
  }
}
