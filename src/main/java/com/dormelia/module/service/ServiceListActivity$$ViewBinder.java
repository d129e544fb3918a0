/*
 * Connects the list activity's annotated fields to views in its layout, and sends clicks on four
 * of those views to the activity's single onClick handler. bind looks up each id through the
 * finder, which treats every view here as required, and casts it to the field's type. unbind
 * clears the six view fields so the activity no longer holds them.
 */
package com.dormelia.module.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;

public class ServiceListActivity$$ViewBinder<T extends com.dormelia.module.service.ServiceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text argument names the field, and it appears in the error that is raised if the view
    // with this id cannot be found or cast.
    view = finder.findRequiredView(source, R.id.pop_tv1, "field 'mPopTv1'");
    target.mPopTv1 = finder.castView(view, R.id.pop_tv1, "field 'mPopTv1'");
    view = finder.findRequiredView(source, R.id.pop_tv2, "field 'mPopTv2'");
    target.mPopTv2 = finder.castView(view, R.id.pop_tv2, "field 'mPopTv2'");
    view = finder.findRequiredView(source, R.id.service_list, "field 'mServiceList'");
    target.mServiceList = finder.castView(view, R.id.service_list, "field 'mServiceList'");
    view = finder.findRequiredView(source, R.id.car_tv, "field 'mCarTv'");
    target.mCarTv = finder.castView(view, R.id.car_tv, "field 'mCarTv'");
    view = finder.findRequiredView(source, R.id.car_sel_btn, "field 'mCarSelBtn' and method 'onClick'");
    target.mCarSelBtn = finder.castView(view, R.id.car_sel_btn, "field 'mCarSelBtn'");
    // The debouncing listener ignores further clicks until the main thread has handled the
    // previous one, which adds to the activity's own fast-double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.to_top, "field 'mTotop' and method 'onClick'");
    target.mTotop = finder.castView(view, R.id.to_top, "field 'mTotop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // pop_lay1 and pop_lay2 have no field and are looked up only to attach the click listener, so
    // the activity tells them apart by view id.
    view = finder.findRequiredView(source, R.id.pop_lay1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pop_lay2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.mPopTv1 = null;
    target.mPopTv2 = null;
    target.mServiceList = null;
    target.mCarTv = null;
    target.mCarSelBtn = null;
    target.mTotop = null;
  }
}
