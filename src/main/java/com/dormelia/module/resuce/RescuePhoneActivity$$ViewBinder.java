/*
 * Finds five rows by id in the source and gives each one a debounced click listener that passes
 * the clicked view on. The three emergency-number rows go to telCall and the two listing rows go
 * to otherClick, where each handler then tells the rows apart by view id.
 */
package com.dormelia.module.resuce;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class RescuePhoneActivity$$ViewBinder<T extends com.dormelia.module.resuce.RescuePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tel_110, "method 'telCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.telCall(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tel_119, "method 'telCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.telCall(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tel_120, "method 'telCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.telCall(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tel_insurance, "method 'otherClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.otherClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tel_brand, "method 'otherClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.otherClick(view);
      }
    });
  }

  /**
   * Nothing is cleared here, because bind sets only listeners and fills no fields.
   */
  @Override public void unbind(T target) {
  }
}
