/*
 * Connects OrderCenterFragment's single list field to the orderListView view for ButterKnife,
 * failing with the quoted field name if the id is missing, and nulls the field on unbind.
 */
package com.dormelia.module.myorder.other;

import android.view.View;

import butterknife.ButterKnife;

import com.dormelia.service.R;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;

public class OrderCenterFragment$$ViewBinder<T extends OrderCenterFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.orderListView, "field 'mListView'");
        target.mListView = (PullToRefreshSwipeMenuListView) finder.castView(view, R.id.orderListView, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
    }
}
