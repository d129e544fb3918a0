/*
 * Connects MyCouponActivity's four view fields to their layout views by id, requiring each view to
 * exist and casting it to the field's type. Clicks on the get-coupon button go to goCouponCenter
 * through a debouncing listener. bind must run before the activity reads those fields, and unbind
 * sets them back to null.
 */
package com.dormelia.module.coupon;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class MyCouponActivity$$ViewBinder<T extends com.dormelia.module.coupon.MyCouponActivity> implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.srv_view, "field 'mSwipeRefreshView'");
        target.mSwipeRefreshView = finder.castView(view, R.id.srv_view, "field 'mSwipeRefreshView'");
        view = finder.findRequiredView(source, R.id.rv_coupon, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.rv_coupon, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
        target.mTvEmpty = finder.castView(view, R.id.tv_empty, "field 'mTvEmpty'");
        // This one lookup serves both the field and the click handler, so its description names
        // both; if the view is missing, the lookup fails with this text.
        view = finder.findRequiredView(source, R.id.btn_get_coupon, "field 'mBtnGo' and method 'goCouponCenter'");
        target.mBtnGo = finder.castView(view, R.id.btn_get_coupon, "field 'mBtnGo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.goCouponCenter();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields means the target no longer holds the views after unbinding.
        target.mSwipeRefreshView = null;
        target.mRecyclerView = null;
        target.mTvEmpty = null;
        target.mBtnGo = null;
    }
}
