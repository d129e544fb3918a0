/*
 * Binds the shop introduction screen's six views into the target activity's fields by resource id.
 * It also hooks the expand/collapse text view to the activity's onClick. bind must run before the
 * activity reads any of these fields, and unbind sets all six back to null.
 */
package com.dormelia.module.service;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class ServiceShopIntroductionActivity$$ViewBinder<T extends com.dormelia.module.service.ServiceShopIntroductionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.service_img, "field 'serviceImg'");
    target.serviceImg = finder.castView(view, R.id.service_img, "field 'serviceImg'");
    view = finder.findRequiredView(source, R.id.service_scopes, "field 'serviceScopes'");
    target.serviceScopes = finder.castView(view, R.id.service_scopes, "field 'serviceScopes'");
    // The description names both the field and the method because this one view is stored in a
    // field and also given the click listener below.
    view = finder.findRequiredView(source, R.id.service_more, "field 'serviceMore' and method 'onClick'");
    target.serviceMore = finder.castView(view, R.id.service_more, "field 'serviceMore'");
    // A debouncing listener ignores a second tap until the first has been handled, so rapid taps
    // do not toggle the label flow twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.sercice_introduct, "field 'serciceIntroduct'");
    target.serciceIntroduct = finder.castView(view, R.id.sercice_introduct, "field 'serciceIntroduct'");
    view = finder.findRequiredView(source, R.id.outlayout, "field 'outlayout'");
    target.outlayout = finder.castView(view, R.id.outlayout, "field 'outlayout'");
    view = finder.findRequiredView(source, R.id.tv_business, "field 'mTvBusiness'");
    target.mTvBusiness = finder.castView(view, R.id.tv_business, "field 'mTvBusiness'");
  }

  /**
   * Only the field references are cleared here; the click listener stays attached to the view
   * itself.
   */
  @Override public void unbind(T target) {
    target.serviceImg = null;
    target.serviceScopes = null;
    target.serviceMore = null;
    target.serciceIntroduct = null;
    target.outlayout = null;
    target.mTvBusiness = null;
  }
}
