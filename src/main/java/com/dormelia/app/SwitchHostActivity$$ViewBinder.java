/*
 * Binds SwitchHostActivity to its layout. bind finds the host input and current-host label and
 * stores them in the activity's fields. It then gives each of eight buttons a click listener that
 * forwards the clicked view to btnClk, which tells the buttons apart by id. unbind clears the two
 * fields.
 */
package com.dormelia.app;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class SwitchHostActivity$$ViewBinder<T extends com.dormelia.app.SwitchHostActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.et_host, "field 'mEtHost'");
    target.mEtHost = finder.castView(view, R.id.et_host, "field 'mEtHost'");
    view = finder.findRequiredView(source, R.id.tv_current_host, "field 'mTvHost'");
    target.mTvHost = finder.castView(view, R.id.tv_current_host, "field 'mTvHost'");
    view = finder.findRequiredView(source, R.id.btn_1, "method 'btnClk'");
    // The debouncing listener drops a rapid repeat click, so a double tap does not run btnClk
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.btnClk(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_2, "method 'btnClk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.btnClk(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_3, "method 'btnClk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.btnClk(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_4, "method 'btnClk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.btnClk(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_5, "method 'btnClk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.btnClk(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_6, "method 'btnClk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.btnClk(view);
      }
    });
    // The http and https buttons share btnClk with the host presets, so they also trigger its
    // logout.
    view = finder.findRequiredView(source, R.id.btn_http, "method 'btnClk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.btnClk(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_https, "method 'btnClk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.btnClk(view);
      }
    });
  }

  /**
   * Only the two fields are released, and the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mEtHost = null;
    target.mTvHost = null;
  }
}
