/*
 * Wires the four share icons of the invitation screen to the activity's oncClickCK handler, each
 * through ButterKnife's debouncing listener so that rapid repeat taps are dropped. bind looks up
 * each view in the source by id and attaches a listener that passes the tapped view on to the
 * target; unbind has nothing to release because no fields are set.
 */
package com.dormelia.module.invitation;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class InvitationActivity$$ViewBinder<T extends com.dormelia.module.invitation.InvitationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception carrying this description if the id is not in the
    // layout, so all four icons must be present.
    view = finder.findRequiredView(source, R.id.recommend_wechat_imageview, "method 'oncClickCK'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.oncClickCK(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recommend_wechatcircle_imageview, "method 'oncClickCK'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.oncClickCK(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recommend_sinablog_imageview, "method 'oncClickCK'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.oncClickCK(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recommend_qq_imageview, "method 'oncClickCK'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.oncClickCK(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
  }
}
