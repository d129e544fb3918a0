/*
 * When ButterKnife.bind runs on InquiryDetailActivity, finds the sixteen views it marks with @Bind
 * and stores each in its field; unbind sets those same sixteen fields back to null. Adding or
 * removing a @Bind field in the activity has to be matched here in both bind and unbind.
 */
package com.dormelia.module.askprice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idroid.widget.MeasureListView;
import com.dormelia.service.R;

// Generated code from Butter Knife. Do not modify!
public class InquiryDetailActivity$$ViewBinder<T extends com.dormelia.module.askprice.InquiryDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails if its id is missing from the inflated layout, and castView fails
   * if the view found does not fit the field's type. Each string names the field in that error, so
   * a wrong layout stops binding at the first view that does not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.inquiry_car, "field 'mCar'");
    target.mCar = finder.castView(view, R.id.inquiry_car, "field 'mCar'");
    view = finder.findRequiredView(source, R.id.inquiry_date, "field 'mCreateDate'");
    target.mCreateDate = finder.castView(view, R.id.inquiry_date, "field 'mCreateDate'");
    view = finder.findRequiredView(source, R.id.inquiry_offer, "field 'mOffer'");
    target.mOffer = finder.castView(view, R.id.inquiry_offer, "field 'mOffer'");
    view = finder.findRequiredView(source, R.id.inquiry_miaoshu, "field 'mMiaoshu'");
    target.mMiaoshu = finder.castView(view, R.id.inquiry_miaoshu, "field 'mMiaoshu'");
    view = finder.findRequiredView(source, R.id.inquiry_id, "field 'mInquiryId'");
    target.mInquiryId = finder.castView(view, R.id.inquiry_id, "field 'mInquiryId'");
    view = finder.findRequiredView(source, R.id.inquiry_quantity, "field 'mQuantity'");
    target.mQuantity = finder.castView(view, R.id.inquiry_quantity, "field 'mQuantity'");
    view = finder.findRequiredView(source, R.id.inquiry_productprice, "field 'mProductPrice'");
    target.mProductPrice = finder.castView(view, R.id.inquiry_productprice, "field 'mProductPrice'");
    view = finder.findRequiredView(source, R.id.inquiry_price, "field 'mTotalPrice'");
    target.mTotalPrice = finder.castView(view, R.id.inquiry_price, "field 'mTotalPrice'");
    view = finder.findRequiredView(source, R.id.inquiry_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.inquiry_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.inquiry_fee, "field 'mFee'");
    target.mFee = finder.castView(view, R.id.inquiry_fee, "field 'mFee'");
    view = finder.findRequiredView(source, R.id.inquiry_day, "field 'mDay'");
    target.mDay = finder.castView(view, R.id.inquiry_day, "field 'mDay'");
    // Bound as a MeasureListView, so the layout's listview id must refer to that widget.
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    // The activity later hides this scroll view for the empty state and shows it again when it
    // receives data.
    view = finder.findRequiredView(source, R.id.scrollview, "field 'mScrollview'");
    target.mScrollview = finder.castView(view, R.id.scrollview, "field 'mScrollview'");
    // The three layout fields are the sections the activity shows or hides depending on whether
    // the service and parts data are present.
    view = finder.findRequiredView(source, R.id.inquiry_serviceshop_lay, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.inquiry_serviceshop_lay, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.inquiry_lay1, "field 'mLayout1'");
    target.mLayout1 = finder.castView(view, R.id.inquiry_lay1, "field 'mLayout1'");
    view = finder.findRequiredView(source, R.id.inquiry_lay2, "field 'mLayout2'");
    target.mLayout2 = finder.castView(view, R.id.inquiry_lay2, "field 'mLayout2'");
  }

  /**
   * Clearing the fields stops the activity from keeping the views after it has been unbound.
   */
  @Override public void unbind(T target) {
    target.mCar = null;
    target.mCreateDate = null;
    target.mOffer = null;
    target.mMiaoshu = null;
    target.mInquiryId = null;
    target.mQuantity = null;
    target.mProductPrice = null;
    target.mTotalPrice = null;
    target.mTime = null;
    target.mFee = null;
    target.mDay = null;
    target.mListView = null;
    target.mScrollview = null;
    target.mLayout = null;
    target.mLayout1 = null;
    target.mLayout2 = null;
  }
}
