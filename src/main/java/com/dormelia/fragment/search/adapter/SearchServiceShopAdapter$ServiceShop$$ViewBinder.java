/*
 * Connects a SearchServiceShopAdapter.ServiceShop holder to its row layout. bind looks up nine
 * views in source by resource id and casts each to the type of the matching holder field, and
 * unbind nulls the same nine fields. Every lookup is required, so a layout lacking any of these
 * ids fails at bind time.
 */
package com.dormelia.fragment.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class SearchServiceShopAdapter$ServiceShop$$ViewBinder<T extends SearchServiceShopAdapter.ServiceShop> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.service_img, "field 'mServiceImg'");
    target.mServiceImg = finder.castView(view, R.id.service_img, "field 'mServiceImg'");
    // The callshop id feeds the mServiceTel field. View ids and field names do not match one to
    // one, so renaming an id means changing it both here and in the holder's @Bind.
    view = finder.findRequiredView(source, R.id.callshop, "field 'mServiceTel'");
    target.mServiceTel = finder.castView(view, R.id.callshop, "field 'mServiceTel'");
    view = finder.findRequiredView(source, R.id.service_name, "field 'mServiceName'");
    target.mServiceName = finder.castView(view, R.id.service_name, "field 'mServiceName'");
    // castView casts to the field's declared type, a RatingBar here, so a different widget under
    // service_rating fails at bind time.
    view = finder.findRequiredView(source, R.id.service_rating, "field 'mServiceRating'");
    target.mServiceRating = finder.castView(view, R.id.service_rating, "field 'mServiceRating'");
    view = finder.findRequiredView(source, R.id.service_mark, "field 'mServiceMark'");
    target.mServiceMark = finder.castView(view, R.id.service_mark, "field 'mServiceMark'");
    view = finder.findRequiredView(source, R.id.service_logo, "field 'mServiceLogo'");
    target.mServiceLogo = finder.castView(view, R.id.service_logo, "field 'mServiceLogo'");
    view = finder.findRequiredView(source, R.id.service_distance, "field 'mServiceDistance'");
    target.mServiceDistance = finder.castView(view, R.id.service_distance, "field 'mServiceDistance'");
    view = finder.findRequiredView(source, R.id.service_address, "field 'mServiceAddress'");
    target.mServiceAddress = finder.castView(view, R.id.service_address, "field 'mServiceAddress'");
    // toshop is bound to mTvToShop, which the adapter uses as the navigation trigger.
    view = finder.findRequiredView(source, R.id.toshop, "field 'mTvToShop'");
    target.mTvToShop = finder.castView(view, R.id.toshop, "field 'mTvToShop'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views.
    target.mServiceImg = null;
    target.mServiceTel = null;
    target.mServiceName = null;
    target.mServiceRating = null;
    target.mServiceMark = null;
    target.mServiceLogo = null;
    target.mServiceDistance = null;
    target.mServiceAddress = null;
    target.mTvToShop = null;
  }
}
