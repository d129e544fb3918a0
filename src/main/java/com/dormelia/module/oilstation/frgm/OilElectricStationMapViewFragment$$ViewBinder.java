/*
 * Binds the map fragment's views and clicks: each view is looked up by id in the source, cast to
 * the field's type and stored on the target. The three tab views and a text view get click
 * listeners that call back into the fragment. The unbind step clears the stored fields again.
 */
package com.dormelia.module.oilstation.frgm;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;
import com.dormelia.view.AutoScrollViewPager;

public class OilElectricStationMapViewFragment$$ViewBinder<T extends com.dormelia.module.oilstation.frgm.OilElectricStationMapViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with the quoted description in its message, when the id is absent
    // from source, so every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.oil_station_youjia_xians, "field 'mStationYoujiaXians'");
    target.mStationYoujiaXians = finder.castView(view, R.id.oil_station_youjia_xians, "field 'mStationYoujiaXians'");
    view = finder.findRequiredView(source, R.id.oil_station_youjia, "field 'mStationOil'");
    target.mStationOil = finder.castView(view, R.id.oil_station_youjia, "field 'mStationOil'");
    // Each of the three tabs is both stored in a field and given a listener, and all three call
    // the same titleClick, which tells them apart by the clicked view's id.
    view = finder.findRequiredView(source, R.id.radio01, "field 'mTitle01' and method 'titleClick'");
    target.mTitle01 = finder.castView(view, R.id.radio01, "field 'mTitle01'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.titleClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.radio02, "field 'mTitle02' and method 'titleClick'");
    target.mTitle02 = finder.castView(view, R.id.radio02, "field 'mTitle02'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.titleClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.radio03, "field 'mTitle03' and method 'titleClick'");
    target.mTitle03 = finder.castView(view, R.id.radio03, "field 'mTitle03'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.titleClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.viewpager, "field 'mPager'");
    // This id comes from a different package's R class and the view is not kept in a field, so
    // unbind has nothing to clear for it; its click goes to changeClick.
    view = finder.findRequiredView(source, com.idroid.R.id.textView1, "method 'changeClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeClick();
        }
      });
  }

  /**
   * Only the six fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mStationYoujiaXians = null;
    target.mStationOil = null;
    target.mTitle01 = null;
    target.mTitle02 = null;
    target.mTitle03 = null;
    target.mPager = null;
  }
}
