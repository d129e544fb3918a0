/*
 * Looks up the fragment's list view and empty-state label in the inflated layout and assigns them
 * to its fields, then sets both fields back to null on unbind.
 */
package com.dormelia.vipcard.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class VipCardWashingRecordFragment$$ViewBinder<T extends VipCardWashingRecordFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the layout lacks this id,
        // so a missing view shows up at bind time.
        view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
        target.rv = finder.castView(view, R.id.rv, "field 'rv'");
        view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
        target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
    }

    @Override public void unbind(T target) {
        target.rv = null;
        target.tvNoData = null;
    }
}
