/*
 * Connects the shopping list screen's layout views to the matching fields of a
 * ShoppingListActivity. bind looks up each of thirteen views by resource id through the given
 * Finder and stores it in its field, casting where the field is narrower than View. unbind sets
 * those same thirteen fields back to null. The id, field and message triples here must stay in
 * step with the @Bind annotations on the activity's fields.
 */
package com.dormelia.activity.shopping;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dormelia.service.R;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;

public class ShoppingListActivity$$ViewBinder<T extends ShoppingListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a required one, and the quoted field name is the text used to describe the
   * field if the view is missing or of the wrong type. Because every lookup is required, the
   * activity may use any of these fields right after binding, as its initView does.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shopping_details_synthesize, "field 'details_synthesize'");
    target.details_synthesize = (Button) finder.castView(view, R.id.shopping_details_synthesize, "field 'details_synthesize'");
    view = finder.findRequiredView(source, R.id.shopping_details_price, "field 'details_price'");
    target.details_price = (Button) finder.castView(view, R.id.shopping_details_price, "field 'details_price'");
    view = finder.findRequiredView(source, R.id.shopping_details_quality, "field 'details_quality'");
    target.details_quality = (Button) finder.castView(view, R.id.shopping_details_quality, "field 'details_quality'");
    view = finder.findRequiredView(source, R.id.shopping_details_distance, "field 'details_distance'");
    target.details_distance = (Button) finder.castView(view, R.id.shopping_details_distance, "field 'details_distance'");
    view = finder.findRequiredView(source, R.id.shoppinglist_pinpai, "field 'mPinpaiBtn'");
    target.mPinpaiBtn = (Button) finder.castView(view, R.id.shoppinglist_pinpai, "field 'mPinpaiBtn'");
    view = finder.findRequiredView(source, R.id.shoppinglist_fahuodi, "field 'mFahuodiBtn'");
    target.mFahuodiBtn = (Button) finder.castView(view, R.id.shoppinglist_fahuodi, "field 'mFahuodiBtn'");
    view = finder.findRequiredView(source, R.id.shoppinglist_pricerange, "field 'mPriceRangeBtn'");
    target.mPriceRangeBtn = (Button) finder.castView(view, R.id.shoppinglist_pricerange, "field 'mPriceRangeBtn'");
    view = finder.findRequiredView(source, R.id.shoppinglist_popularity, "field 'mPopularityBtn'");
    target.mPopularityBtn = (Button) finder.castView(view, R.id.shoppinglist_popularity, "field 'mPopularityBtn'");
    // These three fields are declared as plain View, so the found view is stored as is, without a
    // cast.
    view = finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mContentLayout = view;
    view = finder.findRequiredView(source, R.id.filterView, "field 'mFilterView'");
    target.mFilterView = view;
    view = finder.findRequiredView(source, R.id.cover_view, "field 'mCoverView'");
    target.mCoverView = view;
    view = finder.findRequiredView(source, R.id.orderListView, "field 'mContentLsw'");
    target.mContentLsw = (PullToRefreshSwipeMenuListView) finder.castView(view, R.id.orderListView, "field 'mContentLsw'");
    view = finder.findRequiredView(source, R.id.top_detailsa1_ListenerImageView, "field 'top_detailsa1_ListenerImageView'");
    target.top_detailsa1_ListenerImageView = (ImageView) finder.castView(view, R.id.top_detailsa1_ListenerImageView, "field 'top_detailsa1_ListenerImageView'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the activity no longer holds these
   * views after unbinding.
   */
  @Override public void unbind(T target) {
    target.details_synthesize = null;
    target.details_price = null;
    target.details_quality = null;
    target.details_distance = null;
    target.mPinpaiBtn = null;
    target.mFahuodiBtn = null;
    target.mPriceRangeBtn = null;
    target.mPopularityBtn = null;
    target.mContentLayout = null;
    target.mFilterView = null;
    target.mCoverView = null;
    target.mContentLsw = null;
    target.top_detailsa1_ListenerImageView = null;
  }
}
