/*
 * Binds the eight widget fields of a PairListActivity to views looked up by resource id, and wires
 * the switch-car row so that a click calls clkSwitchCar. bind must run before the activity touches
 * any of these fields; unbind clears the same eight fields afterwards.
 */
package com.dormelia.module.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;

public class PairListActivity$$ViewBinder<T extends PairListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, and the quoted text names the
    // field in that error; castView then casts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.service_list, "field 'mServiceList'");
    target.mServiceList = finder.castView(view, R.id.service_list, "field 'mServiceList'");
    view = finder.findRequiredView(source, R.id.iv_car_icon, "field 'mIvCarIcon'");
    target.mIvCarIcon = finder.castView(view, R.id.iv_car_icon, "field 'mIvCarIcon'");
    view = finder.findRequiredView(source, R.id.iv_car_add, "field 'mIvCarAdd'");
    target.mIvCarAdd = finder.castView(view, R.id.iv_car_add, "field 'mIvCarAdd'");
    view = finder.findRequiredView(source, R.id.tv_car_title, "field 'mTvCarTitle'");
    target.mTvCarTitle = finder.castView(view, R.id.tv_car_title, "field 'mTvCarTitle'");
    view = finder.findRequiredView(source, R.id.tv_car_subtitile, "field 'mTvCarSubTitle'");
    target.mTvCarSubTitle = finder.castView(view, R.id.tv_car_subtitile, "field 'mTvCarSubTitle'");
    view = finder.findRequiredView(source, R.id.ll_error, "field 'mLlError'");
    target.mLlError = finder.castView(view, R.id.ll_error, "field 'mLlError'");
    view = finder.findRequiredView(source, R.id.tv_error_title, "field 'mTvErrorTitle'");
    target.mTvErrorTitle = finder.castView(view, R.id.tv_error_title, "field 'mTvErrorTitle'");
    view = finder.findRequiredView(source, R.id.tv_error_content, "field 'mTvErrorContent'");
    target.mTvErrorContent = finder.castView(view, R.id.tv_error_content, "field 'mTvErrorContent'");
    // The switch-car row is looked up only to attach a listener, so no field keeps it and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_switch_car, "method 'clkSwitchCar'");
    // A debouncing listener ignores rapid repeat clicks, so a double tap does not open two car
    // pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clkSwitchCar();
      }
    });
  }

  /**
   * Only the fields are nulled here; the click listener set in bind stays attached to the row.
   */
  @Override public void unbind(T target) {
    target.mServiceList = null;
    target.mIvCarIcon = null;
    target.mIvCarAdd = null;
    target.mTvCarTitle = null;
    target.mTvCarSubTitle = null;
    target.mLlError = null;
    target.mTvErrorTitle = null;
    target.mTvErrorContent = null;
  }
}
