/*
 * Connects EmergencyRescueActivity to its layout. It stores the address TextView from rescue_tv2
 * in mAddress and sends clicks on seven views, rescue_phone through rescue_tv4, to the single
 * rescueClick method, which tells them apart by view id. Each listener is a ButterKnife
 * DebouncingOnClickListener. unbind clears only mAddress; the click listeners stay attached to
 * their views.
 */
package com.dormelia.module.resuce;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class EmergencyRescueActivity$$ViewBinder<T extends com.dormelia.module.resuce.EmergencyRescueActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails if its id is absent from the activity's content view, so
    // every listed id must exist in the layout that is set before binding.
    view = finder.findRequiredView(source, R.id.rescue_tv2, "field 'mAddress'");
    target.mAddress = (TextView) finder.castView(view, R.id.rescue_tv2, "field 'mAddress'");
    // The same view variable is reused for each id, and each listener passes the clicked view
    // through, so rescueClick can switch on its id.
    view = finder.findRequiredView(source, R.id.rescue_phone, "method 'rescueClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rescueClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rescue_photo, "method 'rescueClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rescueClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rescue_road, "method 'rescueClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rescueClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rescue_service, "method 'rescueClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rescueClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rescue_warn, "method 'rescueClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rescueClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rescue_tv3, "method 'rescueClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rescueClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rescue_tv4, "method 'rescueClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rescueClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mAddress = null;
  }
}
