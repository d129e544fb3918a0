/*
 * Butter Knife binder that finds the list, the empty-state layout and its message text in source
 * and assigns them to the fragment's fields. unbind sets the same three fields back to null. The
 * ids, the field names and the target's field types must all match the @Bind declarations in the
 * fragment.
 */
package com.dormelia.fragment.mycenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class MyCeneterIllegalInfoHasHandledFragment$$ViewBinder<T extends com.dormelia.fragment.mycenter.MyCeneterIllegalInfoHasHandledFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout; the quoted field name goes
    // into that error message.
    view = finder.findRequiredView(source, R.id.lv_illegal_info, "field 'hasHandledList'");
    target.hasHandledList = finder.castView(view, R.id.lv_illegal_info, "field 'hasHandledList'");
    view = finder.findRequiredView(source, R.id.ll_no_illegal_info, "field 'noInfoLayout'");
    target.noInfoLayout = finder.castView(view, R.id.ll_no_illegal_info, "field 'noInfoLayout'");
    view = finder.findRequiredView(source, R.id.tv_noInfo_msg, "field 'tv_noInfo'");
    target.tv_noInfo = finder.castView(view, R.id.tv_noInfo_msg, "field 'tv_noInfo'");
  }

  @Override
  public void unbind(T target) {
    target.hasHandledList = null;
    target.noInfoLayout = null;
    target.tv_noInfo = null;
  }
}
