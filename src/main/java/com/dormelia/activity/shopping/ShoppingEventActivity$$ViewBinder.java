/*
 * Wires the shopping_event_top_next view to ShoppingEventActivity.eventTopNextClk through a
 * debouncing listener; unbind has nothing to clear because no fields are bound.
 */
package com.dormelia.activity.shopping;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class ShoppingEventActivity$$ViewBinder<T extends com.dormelia.activity.shopping.ShoppingEventActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shopping_event_top_next, "method 'eventTopNextClk'");
    // DebouncingOnClickListener drops quick repeat clicks, so a double tap does not start the main
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.eventTopNextClk(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
