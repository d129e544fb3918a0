/*
 * Connects the recommend screen's four share icons to the activity. bind looks up each icon by id
 * and gives it a debouncing listener. Every listener forwards to the one handler, oncClickCK, and
 * passes the clicked view so the handler can tell the icons apart by id.
 */
package com.dormelia.activity.mycenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class MyCeterMoreRecommendActivity$$ViewBinder<T extends com.dormelia.activity.mycenter.MyCeterMoreRecommendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All four icons route to the same method; only the id of the view passed in differs.
    view = finder.findRequiredView(source, R.id.recommend_wechat_imageview, "method 'oncClickCK'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.oncClickCK(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recommend_wechatcircle_imageview, "method 'oncClickCK'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.oncClickCK(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recommend_sinablog_imageview, "method 'oncClickCK'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.oncClickCK(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recommend_qq_imageview, "method 'oncClickCK'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.oncClickCK(p0);
      }
    });
  }

  /**
   * Empty because bind stores no view references on the target.
   */
  @Override public void unbind(T target) {
  }
}
