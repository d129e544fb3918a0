/*
 * Binds the insurance screen's views by looking up each id in the source, casting the result into
 * the matching field of the activity and attaching debounced click listeners to the hint button
 * and the call row. unbind nulls the same nine fields that bind fills, and it leaves the listeners
 * attached to their views.
 */
package com.dormelia.module.resuce;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;

public class RescueInsuranceMoreActivity$$ViewBinder<T extends com.dormelia.module.resuce.RescueInsuranceMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws, naming the quoted description, if the id is missing, so every id bound
    // here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.insure_tel, "field 'mInsureTel'");
    target.mInsureTel = (TextView) finder.castView(view, R.id.insure_tel, "field 'mInsureTel'");
    view = finder.findRequiredView(source, R.id.insure_icon, "field 'mInsureImg'");
    target.mInsureImg = (ImageView) finder.castView(view, R.id.insure_icon, "field 'mInsureImg'");
    view = finder.findRequiredView(source, R.id.insure_name, "field 'mInsureName'");
    target.mInsureName = (TextView) finder.castView(view, R.id.insure_name, "field 'mInsureName'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = (PullToRefreshSwipeMenuListView) finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.insure_me, "field 'mMyInsureLayout'");
    target.mMyInsureLayout = (RelativeLayout) finder.castView(view, R.id.insure_me, "field 'mMyInsureLayout'");
    view = finder.findRequiredView(source, R.id.insure_hint_lay, "field 'mHintLayout'");
    target.mHintLayout = (RelativeLayout) finder.castView(view, R.id.insure_hint_lay, "field 'mHintLayout'");
    view = finder.findRequiredView(source, R.id.myinsurance, "field 'mLogoImg'");
    target.mLogoImg = (ImageView) finder.castView(view, R.id.myinsurance, "field 'mLogoImg'");
    view = finder.findRequiredView(source, R.id.insure_hint, "field 'mHintTv'");
    target.mHintTv = (TextView) finder.castView(view, R.id.insure_hint, "field 'mHintTv'");
    // This view fills a field and also carries a click handler, so its description names both.
    view = finder.findRequiredView(source, R.id.insurance_hint_btn, "field 'mHintBtn' and method 'hintBtn'");
    target.mHintBtn = (TextView) finder.castView(view, R.id.insurance_hint_btn, "field 'mHintBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.hintBtn();
      }
    });
    // The call row is bound only for its click and has no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.insure_tel_call, "method 'telClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.telClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mInsureTel = null;
    target.mInsureImg = null;
    target.mInsureName = null;
    target.mListView = null;
    target.mMyInsureLayout = null;
    target.mHintLayout = null;
    target.mLogoImg = null;
    target.mHintTv = null;
    target.mHintBtn = null;
  }
}
