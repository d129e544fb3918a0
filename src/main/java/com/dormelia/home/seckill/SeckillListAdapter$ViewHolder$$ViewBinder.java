/*
 * Copies the views of one seckill list row into the adapter's ViewHolder fields and clears them
 * again. bind looks up each view by resource id under source and casts it to the field's type, and
 * unbind sets the same eight fields to null, so bind must run before the fields are read and
 * unbind drops the view references.
 */
package com.dormelia.home.seckill;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class SeckillListAdapter$ViewHolder$$ViewBinder<T extends SeckillListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is absent rather than
    // leaving the field null, and every lookup below behaves the same way.
    view = finder.findRequiredView(source, R.id.img_product, "field 'imgProduct'");
    target.imgProduct = finder.castView(view, R.id.img_product, "field 'imgProduct'");
    view = finder.findRequiredView(source, R.id.tv_killout, "field 'tvKillout'");
    target.tvKillout = finder.castView(view, R.id.tv_killout, "field 'tvKillout'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_killprice, "field 'tvKillprice'");
    target.tvKillprice = finder.castView(view, R.id.tv_killprice, "field 'tvKillprice'");
    view = finder.findRequiredView(source, R.id.tv_originalprice, "field 'tvOriginalprice'");
    target.tvOriginalprice = finder.castView(view, R.id.tv_originalprice, "field 'tvOriginalprice'");
    view = finder.findRequiredView(source, R.id.tv_totalstock, "field 'tv_totalstock'");
    target.tv_totalstock = finder.castView(view, R.id.tv_totalstock, "field 'tv_totalstock'");
    view = finder.findRequiredView(source, R.id.tv_limittext, "field 'tvLimittext'");
    target.tvLimittext = finder.castView(view, R.id.tv_limittext, "field 'tvLimittext'");
    view = finder.findRequiredView(source, R.id.tv_killnow, "field 'tvKillnow'");
    target.tvKillnow = finder.castView(view, R.id.tv_killnow, "field 'tvKillnow'");
  }

  /**
   * Nulls exactly the fields that bind set, so a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.imgProduct = null;
    target.tvKillout = null;
    target.tvName = null;
    target.tvKillprice = null;
    target.tvOriginalprice = null;
    target.tv_totalstock = null;
    target.tvLimittext = null;
    target.tvKillnow = null;
  }
}
