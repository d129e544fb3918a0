/*
 * Wires the six annotated views of MerchantServiceDetailEstimateActivity. bind looks up each view
 * by its resource id in the given source, casts it to the field's type and stores it on the
 * target, and unbind clears the same fields. Because each lookup is required, a layout that lacks
 * any of these ids fails at bind time with the field named in the message.
 */
package com.dormelia.module.service;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idroid.widget.LabelFlowLayout;
import com.dormelia.service.R;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;

public class MerchantServiceDetailEstimateActivity$$ViewBinder<T extends MerchantServiceDetailEstimateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the layout holding these ids has been set on source, since every view is looked
   * up there.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
    target.ratingbar = finder.castView(view, R.id.ratingbar, "field 'ratingbar'");
    view = finder.findRequiredView(source, R.id.overall_tv, "field 'overallTv'");
    target.overallTv = finder.castView(view, R.id.overall_tv, "field 'overallTv'");
    view = finder.findRequiredView(source, R.id.lfl_label, "field 'mLabelLayout'");
    target.mLabelLayout = finder.castView(view, R.id.lfl_label, "field 'mLabelLayout'");
    view = finder.findRequiredView(source, R.id.tv_shrink, "field 'mshrinkTv'");
    target.mshrinkTv = finder.castView(view, R.id.tv_shrink, "field 'mshrinkTv'");
    view = finder.findRequiredView(source, R.id.ll_export, "field 'mLlExport'");
    target.mLlExport = finder.castView(view, R.id.ll_export, "field 'mLlExport'");
    view = finder.findRequiredView(source, R.id.service_estimate_k3_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.service_estimate_k3_listview, "field 'mListView'");
  }

  /**
   * Nulling the fields drops the view references, so the target must not use them after this.
   */
  @Override public void unbind(T target) {
    target.ratingbar = null;
    target.overallTv = null;
    target.mLabelLayout = null;
    target.mshrinkTv = null;
    target.mLlExport = null;
    target.mListView = null;
  }
}
