/*
 * Binds the five views of the recharge history screen into fields of the target activity, and
 * clears them again. bind looks up each id in the source through the finder, which requires the
 * view to exist and casts it to the field's type. A layout that lacks an id, or holds a view of
 * another type there, therefore fails at bind time rather than later.
 */
package com.dormelia.module.oilcard.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class OilCardRechargeHistory$$ViewBinder<T extends com.dormelia.module.oilcard.activity.OilCardRechargeHistory> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.right_text, "field 'mRightText'");
    target.mRightText = (TextView) finder.castView(view, R.id.right_text, "field 'mRightText'");
    view = finder.findRequiredView(source, R.id.fuelcard_list, "field 'mFuelcardList'");
    target.mFuelcardList = (RecyclerView) finder.castView(view, R.id.fuelcard_list, "field 'mFuelcardList'");
    view = finder.findRequiredView(source, R.id.fuelcard_list_sw, "field 'mFuelcardListSw'");
    target.mFuelcardListSw = (SwipeRefreshLayout) finder.castView(view, R.id.fuelcard_list_sw, "field 'mFuelcardListSw'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'mNoData'");
    target.mNoData = (FrameLayout) finder.castView(view, R.id.no_data, "field 'mNoData'");
    view = finder.findRequiredView(source, R.id.err_or_null, "field 'mTvErrNull'");
    target.mTvErrNull = (TextView) finder.castView(view, R.id.err_or_null, "field 'mTvErrNull'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views once unbinding is asked for;
    // this list must mirror the fields assigned in bind.
    target.mRightText = null;
    target.mFuelcardList = null;
    target.mFuelcardListSw = null;
    target.mNoData = null;
    target.mTvErrNull = null;
  }
}
