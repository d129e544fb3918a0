/*
 * Connects the layout views of IllegalOrderListViewActivity to its fields. bind looks up five
 * radio buttons, their radio group and the view pager by resource id, and stores each one in the
 * matching field. unbind clears the same seven fields. bind must run after the activity's content
 * view is set, because the lookups search the source for those ids.
 */
package com.dormelia.module.myorder.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class IllegalOrderListViewActivity$$ViewBinder<T extends com.dormelia.module.myorder.activity.IllegalOrderListViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field if the id is absent from the
    // source. castView then casts the view to the field's declared type, so a layout that has a
    // view of another type under this id also fails here.
    view = finder.findRequiredView(source, R.id.rb_radio01, "field 'mRbRadio01'");
    target.mRbRadio01 = finder.castView(view, R.id.rb_radio01, "field 'mRbRadio01'");
    view = finder.findRequiredView(source, R.id.rb_radio02, "field 'mRbRadio02'");
    target.mRbRadio02 = finder.castView(view, R.id.rb_radio02, "field 'mRbRadio02'");
    view = finder.findRequiredView(source, R.id.rb_radio03, "field 'mRbRadio03'");
    target.mRbRadio03 = finder.castView(view, R.id.rb_radio03, "field 'mRbRadio03'");
    view = finder.findRequiredView(source, R.id.rb_radio04, "field 'mRbRadio04'");
    target.mRbRadio04 = finder.castView(view, R.id.rb_radio04, "field 'mRbRadio04'");
    view = finder.findRequiredView(source, R.id.rb_radio05, "field 'mRbRadio05'");
    target.mRbRadio05 = finder.castView(view, R.id.rb_radio05, "field 'mRbRadio05'");
    view = finder.findRequiredView(source, R.id.rp_illegal_order_type, "field 'mRpIllegalOrderType'");
    target.mRpIllegalOrderType = finder.castView(view, R.id.rp_illegal_order_type, "field 'mRpIllegalOrderType'");
    view = finder.findRequiredView(source, R.id.vp_illegal_list_viewPager, "field 'mVpIllegalListViewPager'");
    target.mVpIllegalListViewPager = finder.castView(view, R.id.vp_illegal_list_viewPager, "field 'mVpIllegalListViewPager'");
  }

  @Override public void unbind(T target) {
    // Dropping the references lets the views be released once the activity is done with them. The
    // fields stay null until bind runs again.
    target.mRbRadio01 = null;
    target.mRbRadio02 = null;
    target.mRbRadio03 = null;
    target.mRbRadio04 = null;
    target.mRbRadio05 = null;
    target.mRpIllegalOrderType = null;
    target.mVpIllegalListViewPager = null;
  }
}
