/*
 * Binds the road-rescue screen's views to RescueRoadActivity fields: the position text and the
 * pull-to-refresh list. It also routes a debounced click on the road_refresh view to refresh with
 * the clicked view. Every view is required, so a layout missing any of these ids fails at bind
 * time. unbind clears the two fields; the click listener stays attached.
 */
package com.dormelia.module.resuce;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class RescueRoadActivity$$ViewBinder<T extends com.dormelia.module.resuce.RescueRoadActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    /**
     * 数据绑定
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        //<TextView>
        View positionView = (View) finder.findRequiredView(source, R.id.road_position, "field 'mPosition'");
        target.mPosition = finder.castView(positionView, R.id.road_position, "field 'mPosition'");

        //<PullToRefreshSwipeMenuListView>
        View listView = (View) finder.findRequiredView(source, R.id.listview, "field 'mListView'");
        target.mListView = finder.castView(listView, R.id.listview, "field 'mListView'");

        // The refresh button has no field, only a click handler, so unbind does not touch it.
        View refresh = (View) finder.findRequiredView(source, R.id.road_refresh, "method 'refresh'");
        refresh.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.refresh(p0);
            }
        });
    }

    /**
     * 数据解绑
     */
    @Override
    public void unbind(T target) {
        target.mPosition = null;
        target.mListView = null;
    }

}
