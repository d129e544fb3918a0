/*
 * Connects the activity's view fields and click handling to its inflated layout. bind looks up
 * each required view by resource id in the source, casts it to the field's declared type and
 * stores it on the target. For four of those ids it also attaches a debouncing click listener that
 * passes the clicked view to cilckBtnCK. unbind sets the same fourteen fields back to null, so
 * bind must run before the target reads them.
 */
package com.dormelia.module.myorder.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dormelia.service.R;

/**
 * The generic bound lets the same binder fill an IllegalMessageActivity or any subclass of it,
 * with the field types checked at compile time.
 */
public class IllegalMessageActivity$$ViewBinder<T extends com.dormelia.module.myorder.activity.IllegalMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, and it carries the view that receives a click
    // listener right after that view's cast.
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // the layout must contain every id listed here.
    view = finder.findRequiredView(source, R.id.img_illegal_message_car, "field 'mImgIllegalMessageCar'");
    target.mImgIllegalMessageCar = finder.castView(view, R.id.img_illegal_message_car, "field 'mImgIllegalMessageCar'");
    view = finder.findRequiredView(source, R.id.tv_illegal_message_number, "field 'mTvIllegalMessageNumber'");
    target.mTvIllegalMessageNumber = finder.castView(view, R.id.tv_illegal_message_number, "field 'mTvIllegalMessageNumber'");
    view = finder.findRequiredView(source, R.id.tv_illegal_message_money, "field 'mTvIllegalMessageMoney'");
    target.mTvIllegalMessageMoney = finder.castView(view, R.id.tv_illegal_message_money, "field 'mTvIllegalMessageMoney'");
    view = finder.findRequiredView(source, R.id.tv_illegal_message_points, "field 'mTvIllegalMessagePoints'");
    target.mTvIllegalMessagePoints = finder.castView(view, R.id.tv_illegal_message_points, "field 'mTvIllegalMessagePoints'");
    view = finder.findRequiredView(source, R.id.rv_illegal_message, "field 'mRvIllegalMessage'");
    target.mRvIllegalMessage = finder.castView(view, R.id.rv_illegal_message, "field 'mRvIllegalMessage'");
    view = finder.findRequiredView(source, R.id.tv_illegal_message_selected, "field 'mTvIllegalMessageSelected'");
    target.mTvIllegalMessageSelected = finder.castView(view, R.id.tv_illegal_message_selected, "field 'mTvIllegalMessageSelected'");
    // The description names both the field and the method, so a missing view reports both places
    // that depend on it.
    view = finder.findRequiredView(source, R.id.tv_illegal_message_dispose, "field 'mTvIllegalMessageDispose' and method 'cilckBtnCK'");
    target.mTvIllegalMessageDispose = finder.castView(view, R.id.tv_illegal_message_dispose, "field 'mTvIllegalMessageDispose'");
    // The debouncing listener drops rapid repeat clicks, so a double tap on this view reaches
    // cilckBtnCK only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // Every click handler in this method forwards to the same cilckBtnCK, which branches on
          // the view's id to pick the action.
          target.cilckBtnCK(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rel_illegal_message_bottom, "field 'mRelIllegalMessageBottom'");
    target.mRelIllegalMessageBottom = finder.castView(view, R.id.rel_illegal_message_bottom, "field 'mRelIllegalMessageBottom'");
    view = finder.findRequiredView(source, R.id.tv_illegal_message_null, "field 'mTvIllegalMessageNull'");
    target.mTvIllegalMessageNull = finder.castView(view, R.id.tv_illegal_message_null, "field 'mTvIllegalMessageNull'");
    view = finder.findRequiredView(source, R.id.tv_illegal_message_perfect, "field 'mTvIllegalMessagePerfect' and method 'cilckBtnCK'");
    target.mTvIllegalMessagePerfect = finder.castView(view, R.id.tv_illegal_message_perfect, "field 'mTvIllegalMessagePerfect'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.cilckBtnCK(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_illegal_message_car_number, "field 'mTvCarNumber'");
    // castView converts to the field's declared type, TextView here, whatever prefix the id name
    // carries.
    target.mTvCarNumber = finder.castView(view, R.id.img_illegal_message_car_number, "field 'mTvCarNumber'");
    view = finder.findRequiredView(source, R.id.tv_illegal_message_update_time, "field 'mTvIllegalMessageUpdateTime'");
    target.mTvIllegalMessageUpdateTime = finder.castView(view, R.id.tv_illegal_message_update_time, "field 'mTvIllegalMessageUpdateTime'");
    view = finder.findRequiredView(source, R.id.tv_illegal_message_rule, "field 'mTvIllegalMessageRule'");
    target.mTvIllegalMessageRule = finder.castView(view, R.id.tv_illegal_message_rule, "field 'mTvIllegalMessageRule'");
    view = finder.findRequiredView(source, R.id.tvCarType, "field 'mTvCarType' and method 'cilckBtnCK'");
    target.mTvCarType = finder.castView(view, R.id.tvCarType, "field 'mTvCarType'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.cilckBtnCK(p0);
        }
      });
    // This view is looked up only to attach its click listener; no field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.img_illegal_message_car_change, "method 'cilckBtnCK'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.cilckBtnCK(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.mImgIllegalMessageCar = null;
    target.mTvIllegalMessageNumber = null;
    target.mTvIllegalMessageMoney = null;
    target.mTvIllegalMessagePoints = null;
    target.mRvIllegalMessage = null;
    target.mTvIllegalMessageSelected = null;
    target.mTvIllegalMessageDispose = null;
    target.mRelIllegalMessageBottom = null;
    target.mTvIllegalMessageNull = null;
    target.mTvIllegalMessagePerfect = null;
    target.mTvCarNumber = null;
    target.mTvIllegalMessageUpdateTime = null;
    target.mTvIllegalMessageRule = null;
    target.mTvCarType = null;
  }
}
