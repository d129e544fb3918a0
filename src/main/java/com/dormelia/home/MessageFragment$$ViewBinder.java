/*
 * Finds the four required views of a MessageFragment by id, casts each one to its field type and
 * assigns it. unbind sets the same four fields back to null.
 */
package com.dormelia.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.idroid.R;

/**
 * The root view id comes from com.idroid.R, the other three from com.dormelia.service.R; a missing
 * id makes the lookup fail.
 */
public class MessageFragment$$ViewBinder<T extends com.dormelia.home.MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_root_view, "field 'mLlRootView'");
    target.mLlRootView = finder.castView(view, R.id.ll_root_view, "field 'mLlRootView'");
    view = finder.findRequiredView(source, com.dormelia.service.R.id.srl_list, "field 'mSrlLayout'");
    target.mSrlLayout = finder.castView(view, com.dormelia.service.R.id.srl_list, "field 'mSrlLayout'");
    view = finder.findRequiredView(source, com.dormelia.service.R.id.rv_messagecenter, "field 'mRvMessageCenter'");
    target.mRvMessageCenter = finder.castView(view, com.dormelia.service.R.id.rv_messagecenter, "field 'mRvMessageCenter'");
    view = finder.findRequiredView(source, com.dormelia.service.R.id.lyt_messagecenter_nomsg, "field 'mLytNoMsg'");
    target.mLytNoMsg = finder.castView(view, com.dormelia.service.R.id.lyt_messagecenter_nomsg, "field 'mLytNoMsg'");
  }

  /**
   * Sets back to null exactly the fields that bind assigned, so the fragment keeps no references
   * to the views.
   */
  @Override
  public void unbind(T target) {
    target.mLlRootView = null;
    target.mSrlLayout = null;
    target.mRvMessageCenter = null;
    target.mLytNoMsg = null;
  }
}
