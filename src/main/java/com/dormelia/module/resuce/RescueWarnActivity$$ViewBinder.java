/*
 * Wires three views of RescueWarnActivity into its fields and handlers: the red and yellow labels
 * both forward clicks to the activity's Click method, and the web view forwards every touch to
 * onTouch, whose return value decides whether the event is consumed. unbind clears only the fields
 * and leaves the listeners attached.
 */
package com.dormelia.module.resuce;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class RescueWarnActivity$$ViewBinder<T extends com.dormelia.module.resuce.RescueWarnActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description if the layout lacks the id, so a missing view
    // fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.red, "field 'mRed' and method 'Click'");
    target.mRed = finder.castView(view, R.id.red, "field 'mRed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yellow, "field 'mYellow' and method 'Click'");
    target.mYellow = finder.castView(view, R.id.yellow, "field 'mYellow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.web, "field 'mWeb' and method 'onTouch'");
    target.mWeb = finder.castView(view, R.id.web, "field 'mWeb'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {

        return target.onTouch(p0 , p1);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRed = null;
    target.mYellow = null;
    target.mWeb = null;
  }
}
