/*
 * Connects a SearchPartsShopAdapter.PartsShop holder to its row layout. bind finds the shop icon,
 * name and number views in source by resource id and stores them in the holder's fields, and
 * unbind sets the same three fields back to null.
 */
package com.dormelia.fragment.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class SearchPartsShopAdapter$PartsShop$$ViewBinder<T extends SearchPartsShopAdapter.PartsShop> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted field name
    // goes into that error text.
    view = finder.findRequiredView(source, R.id.shop_icon, "field 'mShopIcon'");
    target.mShopIcon = finder.castView(view, R.id.shop_icon, "field 'mShopIcon'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'mShopName'");
    target.mShopName = finder.castView(view, R.id.shop_name, "field 'mShopName'");
    view = finder.findRequiredView(source, R.id.shop_num, "field 'mShopNum'");
    target.mShopNum = finder.castView(view, R.id.shop_num, "field 'mShopNum'");
  }

  @Override
  public void unbind(T target) {
    target.mShopIcon = null;
    target.mShopName = null;
    target.mShopNum = null;
  }
}
