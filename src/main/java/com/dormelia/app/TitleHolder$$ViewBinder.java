/*
 * Binds a TitleHolder to a title bar. It looks up the two images, the title and right texts and
 * the bar layout inside the source and stores them in the holder's fields. unbind sets all five
 * fields back to null.
 */
package com.dormelia.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class TitleHolder$$ViewBinder<T extends com.dormelia.app.TitleHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails when its id is missing from the source view.
    view = finder.findRequiredView(source, R.id.left_image, "field 'mLeftImage'");
    target.mLeftImage = finder.castView(view, R.id.left_image, "field 'mLeftImage'");
    view = finder.findRequiredView(source, R.id.right_image, "field 'mRightImage'");
    target.mRightImage = finder.castView(view, R.id.right_image, "field 'mRightImage'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.title_text, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'mRightText'");
    target.mRightText = finder.castView(view, R.id.right_text, "field 'mRightText'");
    // findViewById matches the view it is called on, so the source may itself be the titlebar
    // view, as it is when built from SwitchHostActivity.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titlebar, "field 'mTitleBar'");
  }

  @Override public void unbind(T target) {
    target.mLeftImage = null;
    target.mRightImage = null;
    target.mTitleText = null;
    target.mRightText = null;
    target.mTitleBar = null;
  }
}
