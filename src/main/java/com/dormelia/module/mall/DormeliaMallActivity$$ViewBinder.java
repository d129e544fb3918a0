/*
 * Looks up the mall screen's two type radio buttons, the hot-section title, and its three
 * RecyclerViews by id in the given source, then assigns each to the matching activity field.
 * ButterKnife's finder raises an error naming the field if any view is missing or has an
 * unexpected type. unbind clears all six fields.
 */
package com.dormelia.module.mall;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class DormeliaMallActivity$$ViewBinder<T extends com.dormelia.module.mall.DormeliaMallActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is whatever the finder searches, for an activity normally its own window. Lookups
   * run in field order, and the first missing view stops the binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rb_yp, "field 'mRbYp'");
    // castView checks the found view against the field's declared type before it is assigned.
    target.mRbYp = (RadioButton) finder.castView(view, R.id.rb_yp, "field 'mRbYp'");
    view = (View) finder.findRequiredView(source, R.id.rb_pj, "field 'mRbPj'");
    target.mRbPj = (RadioButton) finder.castView(view, R.id.rb_pj, "field 'mRbPj'");
    view = (View) finder.findRequiredView(source, R.id.tv_hot_title, "field 'mTvHotTitle'");
    target.mTvHotTitle = (TextView) finder.castView(view, R.id.tv_hot_title, "field 'mTvHotTitle'");
    view = (View) finder.findRequiredView(source, R.id.rv_left_list, "field 'mRvLeft'");
    target.mRvLeft = (RecyclerView) finder.castView(view, R.id.rv_left_list, "field 'mRvLeft'");
    view = (View) finder.findRequiredView(source, R.id.rv_hot_list, "field 'mRvHot'");
    target.mRvHot = (RecyclerView) finder.castView(view, R.id.rv_hot_list, "field 'mRvHot'");
    view = (View) finder.findRequiredView(source, R.id.rv_right_list, "field 'mRvRight'");
    target.mRvRight = (RecyclerView) finder.castView(view, R.id.rv_right_list, "field 'mRvRight'");
  }

  /**
   * Clearing the six view references lets the views be released with the layout, and any later use
   * of them must happen after a new bind.
   */
  @Override public void unbind(T target) {
    target.mRbYp = null;
    target.mRbPj = null;
    target.mTvHotTitle = null;
    target.mRvLeft = null;
    target.mRvHot = null;
    target.mRvRight = null;
  }
}
