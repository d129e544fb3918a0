/*
 * Fills one list row's holder by finding each of the five text views of the row layout by id in
 * the row view, casting it and storing it on the holder. This lets getView write to them with no
 * further lookups. unbind clears the same five fields.
 */
package com.dormelia.fragment.mycenter;

import android.view.View;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public  class MyCeneterIllegalInfoNotHandledFragment$ViewHolder$$ViewBinder<T extends MyCeneterIllegalInfoNotHandledFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Ids and field names go in pairs. A row layout that lacks any of these ids fails the bind
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_illegal_description, "field 'tv_description'");
    target.tv_description = finder.castView(view, R.id.tv_illegal_description, "field 'tv_description'");
    view = finder.findRequiredView(source, R.id.tv_illegal_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_illegal_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_illegal_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_illegal_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_penalty_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_penalty_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_penalty_point, "field 'tv_point'");
    target.tv_point = finder.castView(view, R.id.tv_penalty_point, "field 'tv_point'");
  }

  @Override public void unbind(T target) {
    target.tv_description = null;
    target.tv_address = null;
    target.tv_time = null;
    target.tv_money = null;
    target.tv_point = null;
  }
}
