/*
 * Binds the two views of SystemMessageListActivity into its fields: bind looks up each id in the
 * source and casts it to the field's type, and unbind sets both fields back to null so the
 * activity no longer holds them.
 */
package com.dormelia.module.info.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dormelia.service.R;

// Generated code from Butter Knife. Do not modify!
public class SystemMessageListActivity$$ViewBinder<T extends com.dormelia.module.info.activity.SystemMessageListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so both ids
    // must exist in the layout already set as content before binding runs.
    view = finder.findRequiredView(source, R.id.lv_msglist_system, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_msglist_system, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.lyt_msglist_system_nodata, "field 'mLytNoData'");
    target.mLytNoData = finder.castView(view, R.id.lyt_msglist_system_nodata, "field 'mLytNoData'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mLytNoData = null;
  }
}
