/*
 * Binds the six views of a browse-record row to the fields of BrowseRecordAdapter.ViewHolder by
 * resource id, and clears those same fields on unbind. The holder's constructor starts the binding
 * by calling ButterKnife.bind.
 */
package com.dormelia.adapter.mycenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class BrowseRecordAdapter$ViewHolder$$ViewBinder<T extends BrowseRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of these ids stops binding with
   * an error that names the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.img_checkflag, "field 'imgCheckflag'");
    target.imgCheckflag = finder.castView(view, R.id.img_checkflag, "field 'imgCheckflag'");
    view = finder.findRequiredView(source, R.id.img_product, "field 'imgProduct'");
    target.imgProduct = finder.castView(view, R.id.img_product, "field 'imgProduct'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_shop, "field 'tvShop'");
    target.tvShop = finder.castView(view, R.id.tv_shop, "field 'tvShop'");
    // The price field is bound to the tv_service_price id, not to an id named after the field.
    view = finder.findRequiredView(source, R.id.tv_service_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_service_price, "field 'tvPrice'");
  }

  /**
   * Nulls every field that bind set, so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.tvDate = null;
    target.imgCheckflag = null;
    target.imgProduct = null;
    target.tvName = null;
    target.tvShop = null;
    target.tvPrice = null;
  }
}
