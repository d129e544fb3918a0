/*
 * Fills the fragment's three annotated view fields from the inflated layout and clears them again.
 * bind looks up each id with findRequiredView, which makes ButterKnife throw when the layout lacks
 * that id, then casts the view to the field's type. unbind sets the same three fields to null and
 * runs when the fragment calls ButterKnife.unbind.
 */
package com.dormelia.fragment.search.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class SearchPartsShopFragment$$ViewBinder<T extends com.dormelia.fragment.search.fragment.SearchPartsShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.parts_shop_rv, "field 'mPartsShopRv'");
    target.mPartsShopRv = finder.castView(view, R.id.parts_shop_rv, "field 'mPartsShopRv'");
    view = finder.findRequiredView(source, R.id.nofind, "field 'mNofind'");
    target.mNofind = finder.castView(view, R.id.nofind, "field 'mNofind'");
    view = finder.findRequiredView(source, R.id.service_shop_refresh, "field 'mServiceShopRefresh'");
    target.mServiceShopRefresh = finder.castView(view, R.id.service_shop_refresh, "field 'mServiceShopRefresh'");
  }

  @Override public void unbind(T target) {
    target.mPartsShopRv = null;
    target.mNofind = null;
    target.mServiceShopRefresh = null;
  }
}
