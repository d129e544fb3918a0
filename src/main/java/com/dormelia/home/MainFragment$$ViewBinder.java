/*
 * Finds seven required views in the source by id, casts each one to the type of the matching
 * MainFragment field and stores it there. unbind later sets the same seven fields back to null.
 * bind must run before the fragment touches any of these fields.
 */
package com.dormelia.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idroid.widget.scrollview.OverScrollView;
import com.dormelia.service.R;

public class MainFragment$$ViewBinder<T extends com.dormelia.home.MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field. It is passed with the id to both
    // findRequiredView and castView, so a failed lookup or cast can say which field it was for.
    view = finder.findRequiredView(source, R.id.rl_main_root_view, "field 'mRlRootView'");
    target.mRlRootView = finder.castView(view, R.id.rl_main_root_view, "field 'mRlRootView'");
    view = finder.findRequiredView(source, R.id.osv_layout, "field 'mOsvLayout'");
    target.mOsvLayout = finder.castView(view, R.id.osv_layout, "field 'mOsvLayout'");
    view = finder.findRequiredView(source, R.id.ll_refresh_layout, "field 'mLlRefresh'");
    target.mLlRefresh = finder.castView(view, R.id.ll_refresh_layout, "field 'mLlRefresh'");
    view = finder.findRequiredView(source, R.id.tv_pull_refresh, "field 'mTvPullRefresh'");
    target.mTvPullRefresh = finder.castView(view, R.id.tv_pull_refresh, "field 'mTvPullRefresh'");
    view = finder.findRequiredView(source, R.id.tv_pull_time, "field 'mTvPullTime'");
    target.mTvPullTime = finder.castView(view, R.id.tv_pull_time, "field 'mTvPullTime'");
    view = finder.findRequiredView(source, R.id.pb_refresh, "field 'mPbRefresh'");
    target.mPbRefresh = finder.castView(view, R.id.pb_refresh, "field 'mPbRefresh'");
    view = finder.findRequiredView(source, R.id.iv_refresh_arrow, "field 'mIvArrow'");
    target.mIvArrow = finder.castView(view, R.id.iv_refresh_arrow, "field 'mIvArrow'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind assigned, in the same order, so the fragment keeps no
    // references to the views.
    target.mRlRootView = null;
    target.mOsvLayout = null;
    target.mLlRefresh = null;
    target.mTvPullRefresh = null;
    target.mTvPullTime = null;
    target.mPbRefresh = null;
    target.mIvArrow = null;
  }
}
