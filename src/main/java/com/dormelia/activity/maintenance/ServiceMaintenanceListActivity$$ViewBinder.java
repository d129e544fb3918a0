/*
 * Attaches the maintenance order list screen's views. bind looks up the pager, the tab radio group
 * and the horizontal scroll view holding the tabs, casts each one and assigns it to the matching
 * activity field, failing with the quoted field name if an id is missing. unbind sets all three
 * fields back to null.
 */
package com.dormelia.activity.maintenance;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class ServiceMaintenanceListActivity$$ViewBinder<T extends ServiceMaintenanceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.maintenance_list_viewPager, "field 'mMaintenanceViewPager'");
    target.mMaintenanceViewPager = finder.castView(view, R.id.maintenance_list_viewPager, "field 'mMaintenanceViewPager'");
    view = finder.findRequiredView(source, R.id.maintenance_rp_order, "field 'mMaintenaneRpOrder'");
    target.mMaintenaneRpOrder = finder.castView(view, R.id.maintenance_rp_order, "field 'mMaintenaneRpOrder'");
    view = finder.findRequiredView(source, R.id.maintenance_tab_scrolview, "field 'mMaintenanceTabScorlview'");
    target.mMaintenanceTabScorlview = finder.castView(view, R.id.maintenance_tab_scrolview, "field 'mMaintenanceTabScorlview'");
  }

  @Override public void unbind(T target) {
    target.mMaintenanceViewPager = null;
    target.mMaintenaneRpOrder = null;
    target.mMaintenanceTabScorlview = null;
  }
}
