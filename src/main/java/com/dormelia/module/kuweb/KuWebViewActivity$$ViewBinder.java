/*
 * Looks up five required views in the source by resource ID, casts each one to its field's type
 * and stores it on the target activity. unbind sets the same five fields back to null. The string
 * passed with each lookup names the field, for the error reported when a view is missing or has
 * the wrong type.
 */
package com.dormelia.module.kuweb;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

// Generated code from Butter Knife. Do not modify!
public class KuWebViewActivity$$ViewBinder<T extends KuWebViewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are bound in field order, so a failed lookup stops binding before any later field is
   * set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lucky_web, "field 'mWeb'");
    target.mWeb = finder.castView(view, R.id.lucky_web, "field 'mWeb'");
    view = finder.findRequiredView(source, R.id.rl_error, "field 'mRlError'");
    target.mRlError = finder.castView(view, R.id.rl_error, "field 'mRlError'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.right_image, "field 'mRightImage'");
    target.mRightImage = finder.castView(view, R.id.right_image, "field 'mRightImage'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.title_text, "field 'mTitleText'");
  }

  /**
   * Clears exactly the references that bind set, so the activity no longer holds these views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mWeb = null;
    target.mRlError = null;
    target.mProgressBar = null;
    target.mRightImage = null;
    target.mTitleText = null;
  }
}
