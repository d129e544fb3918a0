/*
 * Connects SearchServiceShopFragment's view fields to the views in its inflated layout and wires
 * the two filter labels to its click handler. bind looks up each id in the source view, casts it
 * to the field's type and stores it on the target. unbind clears the same seven fields, so the
 * fields are usable only between the two calls.
 */
package com.dormelia.fragment.search.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class SearchServiceShopFragment$$ViewBinder<T extends com.dormelia.fragment.search.fragment.SearchServiceShopFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent, so every id
        // bound here must exist in the fragment's layout.
        view = finder.findRequiredView(source, R.id.pop_tv1, "field 'mPopTv1' and method 'popTvCK'");
        target.mPopTv1 = finder.castView(view, R.id.pop_tv1, "field 'mPopTv1'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    // DebouncingOnClickListener drops a click that follows another too quickly, so
                    // a burst of taps reaches popTvCK once.
                    @Override
                    public void doClick(View p0) {
                        target.popTvCK(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.pop_tv2, "field 'mPopTv2' and method 'popTvCK'");
        target.mPopTv2 = finder.castView(view, R.id.pop_tv2, "field 'mPopTv2'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.popTvCK(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.search_shop_sort, "field 'mSearchShopSort'");
        target.mSearchShopSort = finder.castView(view, R.id.search_shop_sort, "field 'mSearchShopSort'");
        view = finder.findRequiredView(source, R.id.layout_view, "field 'mLayoutView'");
        // The field is declared as a plain View, so the lookup result is stored without a cast.
        target.mLayoutView = view;
        view = finder.findRequiredView(source, R.id.service_shop_rv, "field 'mServiceShopRv'");
        target.mServiceShopRv = finder.castView(view, R.id.service_shop_rv, "field 'mServiceShopRv'");
        view = finder.findRequiredView(source, R.id.service_shop_refresh, "field 'mServiceShopRefresh'");
        target.mServiceShopRefresh = finder.castView(view, R.id.service_shop_refresh, "field 'mServiceShopRefresh'");
        view = finder.findRequiredView(source, R.id.nofind, "field 'mNofind'");
        target.mNofind = finder.castView(view, R.id.nofind, "field 'mNofind'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay attached to the views.
        target.mPopTv1 = null;
        target.mPopTv2 = null;
        target.mSearchShopSort = null;
        target.mLayoutView = null;
        target.mServiceShopRv = null;
        target.mServiceShopRefresh = null;
        target.mNofind = null;
    }
}
