/*
 * Wires the station-list fragment's views from its layout into the fragment's fields and routes
 * taps to its handlers. bind has to run before any bound field is read, and unbind clears those
 * field references afterwards. Each lookup is required: an id absent from the source layout raises
 * an error instead of leaving a field null.
 */
package com.dormelia.module.oilstation.frgm;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class OilElectricStationListFragment$$ViewBinder<T extends OilElectricStationListFragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The quoted description is used only in the error message raised when the id cannot be
		// found.
		view = finder.findRequiredView(source, com.dormelia.service.R.id.oil_station_youjia_xians, "field 'mStationYoujiaXians'");
		target.mStationYoujiaXians = finder.castView(view, com.dormelia.service.R.id.oil_station_youjia_xians, "field 'mStationYoujiaXians'");
		view = finder.findRequiredView(source, com.dormelia.service.R.id.oil_station_youjia, "field 'mStationOil'");
		target.mStationOil = finder.castView(view, com.dormelia.service.R.id.oil_station_youjia, "field 'mStationOil'");
		view = finder.findRequiredView(source, com.dormelia.service.R.id.orderListView, "field 'mListView'");
		target.mListView = finder.castView(view, com.dormelia.service.R.id.orderListView, "field 'mListView'");
		// All three tabs share one handler, and titleClick tells them apart by the id of the
		// clicked view.
		view = finder.findRequiredView(source, com.dormelia.service.R.id.radio01, "field 'mTitle01' and method 'titleClick'");
		target.mTitle01 = finder.castView(view, com.dormelia.service.R.id.radio01, "field 'mTitle01'");
		// The debouncing listener ignores further clicks until the current one has been
		// dispatched, so a double tap triggers titleClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.titleClick(view);
			}
		});
		view = finder.findRequiredView(source, com.dormelia.service.R.id.radio02, "field 'mTitle02' and method 'titleClick'");
		target.mTitle02 = finder.castView(view, com.dormelia.service.R.id.radio02, "field 'mTitle02'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.titleClick(view);
			}
		});
		view = finder.findRequiredView(source, com.dormelia.service.R.id.radio03, "field 'mTitle03' and method 'titleClick'");
		target.mTitle03 = finder.castView(view, com.dormelia.service.R.id.radio03, "field 'mTitle03'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.titleClick(view);
			}
		});
		// This id comes from the com.idroid resource package, not the service package, and only a
		// click handler is attached, with no field.
		view = finder.findRequiredView(source, com.idroid.R.id.textView1, "method 'changeClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.changeClick();
			}
		});
	}

	/**
	 * Only the six fields are cleared here; the click listeners stay on the views.
	 */
	@Override public void unbind(T target) {
		target.mStationYoujiaXians = null;
		target.mStationOil = null;
		target.mListView = null;
		target.mTitle01 = null;
		target.mTitle02 = null;
		target.mTitle03 = null;
	}
}
