/*
 * Connects the welcome screen's ad image, skip text and time container to the activity's fields.
 * Through debounced listeners, the image tap goes to pageImgCK and the skip text goes to skipCK.
 */
package com.dormelia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.welcome_image, "field 'mWelcomeImage' and method 'pageImgCK'");
    target.mWelcomeImage = finder.castView(view, R.id.welcome_image, "field 'mWelcomeImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pageImgCK(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.welcome_times, "field 'mWelcomeTimes' and method 'skipCK'");
    target.mWelcomeTimes = finder.castView(view, R.id.welcome_times, "field 'mWelcomeTimes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.skipCK(p0);
      }
    });
    // The container only gets a field and no click handler. findRequiredView still throws if it is
    // missing from the layout, and unbind clears all three fields.
    view = finder.findRequiredView(source, R.id.welcome_time_show, "field 'mWelcomeTimeShow'");
    target.mWelcomeTimeShow = finder.castView(view, R.id.welcome_time_show, "field 'mWelcomeTimeShow'");
  }

  @Override public void unbind(T target) {
    target.mWelcomeImage = null;
    target.mWelcomeTimes = null;
    target.mWelcomeTimeShow = null;
  }
}
