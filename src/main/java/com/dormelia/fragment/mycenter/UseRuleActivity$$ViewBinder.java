/*
 * Finds the single rules list by id in the source, casts it into the activity's mLvList field, and
 * clears that field again on unbind.
 */
package com.dormelia.fragment.mycenter;

import android.view.View;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class UseRuleActivity$$ViewBinder<T extends UseRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'mLvList'");
    target.mLvList = finder.castView(view, R.id.lv_list, "field 'mLvList'");
  }

  @Override public void unbind(T target) {
    target.mLvList = null;
  }
}
