/*
 * Binds the swipe-refresh layout, the record list and the empty-state text of a
 * MyFavRecordsActivity into its fields by id. Binding fails if any of the three is missing from
 * the source. unbind clears the same three fields.
 */
package com.dormelia.home;

import android.view.View;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class MyFavRecordsActivity$$ViewBinder<T extends MyFavRecordsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.srl_fav_records, "field 'mSrl'");
    target.mSrl = finder.castView(view, R.id.srl_fav_records, "field 'mSrl'");
    view = finder.findRequiredView(source, R.id.rv_favandrecords, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_favandrecords, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.tv_records_null, "field 'mTvNull'");
    target.mTvNull = finder.castView(view, R.id.tv_records_null, "field 'mTvNull'");
  }

  @Override
  public void unbind(T target) {
    target.mSrl = null;
    target.mRvList = null;
    target.mTvNull = null;
  }
}
