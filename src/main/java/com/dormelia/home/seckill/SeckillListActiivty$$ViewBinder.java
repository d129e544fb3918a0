/*
 * Binds six views of SeckillListActiivty's layout to its fields. For each id,
 * finder.findRequiredView locates the view in source and castView converts it to the field's type;
 * the quoted field name is used in the finder's messages. unbind sets the same six fields back to
 * null.
 */
package com.dormelia.home.seckill;

import android.view.View;

import com.dormelia.service.R;

public class SeckillListActiivty$$ViewBinder<T extends com.dormelia.home.seckill.SeckillListActiivty> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_nestedparent, "field 'mNestedParent'");
    target.mNestedParent = finder.castView(view, R.id.layout_nestedparent, "field 'mNestedParent'");
    view = finder.findRequiredView(source, R.id.swipe_list, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_list, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.recycle_list, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.recycle_list, "field 'mRecycleView'");
    view = finder.findRequiredView(source, R.id.tv_start, "field 'mTvStart'");
    target.mTvStart = finder.castView(view, R.id.tv_start, "field 'mTvStart'");
    view = finder.findRequiredView(source, R.id.tv_remainingtime, "field 'mTvRemain'");
    target.mTvRemain = finder.castView(view, R.id.tv_remainingtime, "field 'mTvRemain'");
    view = finder.findRequiredView(source, R.id.counter, "field 'mCountView'");
    target.mCountView = finder.castView(view, R.id.counter, "field 'mCountView'");
  }

  /**
   * Clearing the fields drops the target's references to its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mNestedParent = null;
    target.mSwipeLayout = null;
    target.mRecycleView = null;
    target.mTvStart = null;
    target.mTvRemain = null;
    target.mCountView = null;
  }
}
