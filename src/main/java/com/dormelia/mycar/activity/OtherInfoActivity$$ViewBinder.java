/*
 * Wires an OtherInfoActivity to its layout. bind looks up three text views and stores them in the
 * target's fields. It then attaches click listeners to three layout rows and to the confirm text,
 * and each listener forwards the clicked view to target.clickListener, which tells them apart by
 * id. unbind clears only the three field references, so the listeners stay on the views.
 */
package com.dormelia.mycar.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class OtherInfoActivity$$ViewBinder<T extends com.dormelia.mycar.activity.OtherInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, and the quoted description names the
    // member in that failure.
    view = finder.findRequiredView(source, R.id.tv_otherinfo_power, "field 'mTvPower'");
    target.mTvPower = finder.castView(view, R.id.tv_otherinfo_power, "field 'mTvPower'");
    view = finder.findRequiredView(source, R.id.tv_otherinfo_safe, "field 'mTvSafe'");
    target.mTvSafe = finder.castView(view, R.id.tv_otherinfo_safe, "field 'mTvSafe'");
    view = finder.findRequiredView(source, R.id.tv_otherinfo_safetime, "field 'mTvSafeTime'");
    target.mTvSafeTime = finder.castView(view, R.id.tv_otherinfo_safetime, "field 'mTvSafeTime'");
    view = finder.findRequiredView(source, R.id.lyt_otherinfo_power, "method 'clickListener'");
    // DebouncingOnClickListener ignores clicks that arrive before the current one has been
    // handled, so a fast double tap reaches clickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_otherinfo_safe, "method 'clickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_otherinfo_safetime, "method 'clickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_otherinfo_confirm, "method 'clickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickListener(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind still refer to the
   * target.
   */
  @Override public void unbind(T target) {
    target.mTvPower = null;
    target.mTvSafe = null;
    target.mTvSafeTime = null;
  }
}
