/*
 * Looks up three views by id in the given source view, casts each to its field type and stores it
 * on the fragment; unbind nulls the same three fields so the fragment no longer holds its views.
 */
package com.dormelia.fragment.mycenter;

import android.view.View;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class MyCeneterIllegalInfoNotHandledFragment$$ViewBinder<T extends MyCeneterIllegalInfoNotHandledFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted field name is
    // used in that error message.
    view = finder.findRequiredView(source, R.id.lv_illegal_info, "field 'notHandledList'");
    target.notHandledList = finder.castView(view, R.id.lv_illegal_info, "field 'notHandledList'");
    view = finder.findRequiredView(source, R.id.ll_no_illegal_info, "field 'noInfoLayout'");
    target.noInfoLayout = finder.castView(view, R.id.ll_no_illegal_info, "field 'noInfoLayout'");
    view = finder.findRequiredView(source, R.id.tv_noInfo_msg, "field 'tv_noInfo'");
    target.tv_noInfo = finder.castView(view, R.id.tv_noInfo_msg, "field 'tv_noInfo'");
  }

  @Override public void unbind(T target) {
    target.notHandledList = null;
    target.noInfoLayout = null;
    target.tv_noInfo = null;
  }
}
