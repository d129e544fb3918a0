/*
 * Fills a recommendation row's holder with its image, price and title views, and clears them
 * again. Each view is looked up by id as required and cast to the holder field's type, so a row
 * layout that lacks one of the ids fails when the holder is built.
 */
package com.dormelia.module.shopping.frgm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idroid.widget.PriceView;
import com.dormelia.service.R;

public class ShoppingRecomFrgm$MAdapter$ViewHolder$$ViewBinder<T extends ShoppingRecomFrgm.MAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.item_image, "field 'itemImage'");
    target.itemImage = (ImageView) finder.castView(view, R.id.item_image, "field 'itemImage'");
    view = (View) finder.findRequiredView(source, R.id.item_price_text, "field 'priceText'");
    target.priceText = (PriceView) finder.castView(view, R.id.item_price_text, "field 'priceText'");
    view = (View) finder.findRequiredView(source, R.id.item_title_text, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.item_title_text, "field 'titleText'");
  }

  @Override
  public void unbind(T target) {
    target.itemImage = null;
    target.priceText = null;
    target.titleText = null;
  }
}
