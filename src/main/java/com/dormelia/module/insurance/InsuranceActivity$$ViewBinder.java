/*
 * Connects InsuranceActivity to its layout. bind looks up six views by id and stores them in the
 * activity's fields. It also gives two buttons click listeners that both call toMyCar, which tells
 * them apart by view id. unbind clears the same six fields so the activity no longer holds the
 * views.
 */
package com.dormelia.module.insurance;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;

public class InsuranceActivity$$ViewBinder<T extends InsuranceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout; the quoted field or method
    // name goes into that error message.
    view = finder.findRequiredView(source, R.id.insurance_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.insurance_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.insurance_lay1, "field 'mLayCar'");
    target.mLayCar = finder.castView(view, R.id.insurance_lay1, "field 'mLayCar'");
    view = finder.findRequiredView(source, R.id.insurance_lay2, "field 'mLayNone'");
    target.mLayNone = finder.castView(view, R.id.insurance_lay2, "field 'mLayNone'");
    view = finder.findRequiredView(source, R.id.insurance_num, "field 'mCarNum'");
    target.mCarNum = finder.castView(view, R.id.insurance_num, "field 'mCarNum'");
    view = finder.findRequiredView(source, R.id.insurance_hint, "field 'mCarHint'");
    target.mCarHint = finder.castView(view, R.id.insurance_hint, "field 'mCarHint'");
    view = finder.findRequiredView(source, R.id.insurance_img, "field 'mCarImg'");
    target.mCarImg = finder.castView(view, R.id.insurance_img, "field 'mCarImg'");
    view = finder.findRequiredView(source, R.id.insurance_btn, "method 'toMyCar'");
    // The debouncing listener drops rapid repeat clicks, so one tap starts at most one toMyCar
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toMyCar(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.insurance_btn1, "method 'toMyCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toMyCar(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mLayCar = null;
    target.mLayNone = null;
    target.mCarNum = null;
    target.mCarHint = null;
    target.mCarImg = null;
  }
}
