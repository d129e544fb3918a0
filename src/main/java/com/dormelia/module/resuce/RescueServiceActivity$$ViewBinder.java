/*
 * Binds the nearby-services screen's views to RescueServiceActivity fields: the pull-to-refresh
 * list and the position text. A debounced click on road_refresh calls the no-argument refresh.
 * Each view is required, so a missing id fails during bind. unbind clears both fields and leaves
 * the click listener attached.
 */
package com.dormelia.module.resuce;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class RescueServiceActivity$$ViewBinder<T extends com.dormelia.module.resuce.RescueServiceActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    /**
     * 数据绑定
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        //<PullToRefreshSwipeMenuListView>
        View listView = (View) finder.findRequiredView(source, R.id.listview, "field 'mListView'");
        target.mListView = finder.castView(listView, R.id.listview, "field 'mListView'");

        //<TextView>
        View positionView = (View) finder.findRequiredView(source, R.id.road_position, "field 'mPosition'");
        target.mPosition = finder.castView(positionView, R.id.road_position, "field 'mPosition'");

        // This view is bound only for its click, so unbind has no field to reset for it.
        View refresh = (View) finder.findRequiredView(source, R.id.road_refresh, "method 'refresh'");
        refresh.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.refresh();
            }
        });
    }

    /**
     * 数据解绑
     */
    @Override
    public void unbind(T target) {
        target.mListView = null;
        target.mPosition = null;
    }

}
