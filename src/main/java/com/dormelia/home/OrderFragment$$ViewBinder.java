/*
 * Binds and releases the two view fields of the order fragment. bind finds the root linear layout
 * and the swipe-refresh list by resource id in the given source and casts each into the target's
 * field; unbind sets both fields back to null.
 */
package com.dormelia.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.idroid.R;

public class OrderFragment$$ViewBinder<T extends com.dormelia.home.OrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_root_view, "field 'mLlRootView'");
    target.mLlRootView = finder.castView(view, R.id.ll_root_view, "field 'mLlRootView'");
    // The swipe layout id comes from the service module's R class rather than the imported one;
    // findRequiredView fails, naming the quoted field, when the view is absent.
    view = finder.findRequiredView(source, com.dormelia.service.R.id.srl_list, "field 'mSrlLayout'");
    target.mSrlLayout = finder.castView(view, com.dormelia.service.R.id.srl_list, "field 'mSrlLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mLlRootView = null;
    target.mSrlLayout = null;
  }
}
