/*
 * Fills the help screen's four TextView fields from its inflated views and clears them again. bind
 * looks up each id as a required view and casts it into the matching field. unbind nulls the same
 * four fields.
 */
package com.dormelia.activity.mycenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class MyCenterIllegalHelpActivity$$ViewBinder<T extends MyCenterIllegalHelpActivity> implements ButterKnife.ViewBinder<T>{

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field text is what the finder puts in its error if this id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.help_tv01, "field 'mTv01'");
    target.mTv01 = finder.castView(view, R.id.help_tv01, "field 'mTv01'");
    view = finder.findRequiredView(source, R.id.help_tv02, "field 'mTv02'");
    target.mTv02 = finder.castView(view, R.id.help_tv02, "field 'mTv02'");
    view = finder.findRequiredView(source, R.id.help_tv03, "field 'mTv03'");
    target.mTv03 = finder.castView(view, R.id.help_tv03, "field 'mTv03'");
    view = finder.findRequiredView(source, R.id.help_tv04, "field 'mTv04'");
    target.mTv04 = finder.castView(view, R.id.help_tv04, "field 'mTv04'");
  }

  /**
   * Nulling the fields drops the activity's references to the views once binding ends.
   */
  @Override public void unbind(T target) {
    target.mTv01 = null;
    target.mTv02 = null;
    target.mTv03 = null;
    target.mTv04 = null;
  }
}
