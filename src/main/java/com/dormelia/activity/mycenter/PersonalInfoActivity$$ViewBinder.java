/*
 * Connects PersonalInfoActivity to its layout through ButterKnife. bind looks up each required
 * view by resource id, stores five of them in the activity's fields, and attaches debounced click
 * listeners that call onCertification, onHeadClk and onNickNameSel. unbind clears the same five
 * fields, so the activity must not use them after unbind. If an id is missing from the inflated
 * layout, findRequiredView fails and uses the quoted text to name the field or method in the
 * error.
 */
package com.dormelia.activity.mycenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class PersonalInfoActivity$$ViewBinder<T extends com.dormelia.activity.mycenter.PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_image, "field 'mHeadImage'");
    target.mHeadImage = finder.castView(view, R.id.head_image, "field 'mHeadImage'");
    view = finder.findRequiredView(source, R.id.tv_item_imlist_name, "field 'mNicknameText'");
    target.mNicknameText = finder.castView(view, R.id.tv_item_imlist_name, "field 'mNicknameText'");
    view = finder.findRequiredView(source, R.id.tv_certification, "field 'mTvCertification'");
    target.mTvCertification = finder.castView(view, R.id.tv_certification, "field 'mTvCertification'");
    // The ll_certification view is both stored in mLlCertification and given a click listener.
    // When the activity disables that field, taps on it no longer reach onCertification.
    view = finder.findRequiredView(source, R.id.ll_certification, "field 'mLlCertification' and method 'onCertification'");
    target.mLlCertification = finder.castView(view, R.id.ll_certification, "field 'mLlCertification'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onCertification();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_certification, "field 'mIvCertification'");
    target.mIvCertification = finder.castView(view, R.id.iv_certification, "field 'mIvCertification'");
    // head_layout and nickname_layout only get listeners. No field holds them, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.head_layout, "method 'onHeadClk'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onHeadClk();
        }
      });
    view = finder.findRequiredView(source, R.id.nickname_layout, "method 'onNickNameSel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onNickNameSel();
        }
      });
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay attached to the
   * views.
   */
  @Override
  public void unbind(T target) {
    target.mHeadImage = null;
    target.mNicknameText = null;
    target.mTvCertification = null;
    target.mLlCertification = null;
    target.mIvCertification = null;
  }
}
