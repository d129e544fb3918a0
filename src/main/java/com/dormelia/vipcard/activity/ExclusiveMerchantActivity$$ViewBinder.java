/*
 * Binds each annotated field of ExclusiveMerchantActivity to the view with the matching id under
 * the given source, using ButterKnife's Finder. findRequiredView fails with the quoted field
 * description if an id is missing from the layout. The search box and the view bound to viwe both
 * forward clicks to onViewClicked. unbind clears the same fields that bind sets.
 */
package com.dormelia.vipcard.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class ExclusiveMerchantActivity$$ViewBinder<T extends ExclusiveMerchantActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_editText, "field 'searchEditText' and method 'onViewClicked'");
    target.searchEditText = finder.castView(view, R.id.search_editText, "field 'searchEditText'");
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    view = finder.findRequiredView(source, R.id.viwe, "field 'viwe' and method 'onViewClicked'");
    // viwe is declared as a plain View, so no cast is needed.
    target.viwe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSrlIllegalFragment'");
    target.mSrlIllegalFragment = finder.castView(view, R.id.swiperefreshlayout, "field 'mSrlIllegalFragment'");
    view = finder.findRequiredView(source, R.id.fl_illegal_nodata, "field 'mFlIllegalNodata'");
    target.mFlIllegalNodata = finder.castView(view, R.id.fl_illegal_nodata, "field 'mFlIllegalNodata'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.tv_btntext, "field 'tvBtntext'");
    target.tvBtntext = finder.castView(view, R.id.tv_btntext, "field 'tvBtntext'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'mRightText'");
    target.mRightText = finder.castView(view, R.id.right_text, "field 'mRightText'");
  }

  /**
   * Clearing the fields stops the activity from holding on to the view hierarchy; the click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.searchEditText = null;
    target.rl = null;
    target.viwe = null;
    target.mSrlIllegalFragment = null;
    target.mFlIllegalNodata = null;
    target.lv = null;
    target.tvBtntext = null;
    target.mRightText = null;
  }
}
