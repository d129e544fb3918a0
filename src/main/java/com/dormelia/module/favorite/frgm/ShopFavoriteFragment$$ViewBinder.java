/*
 * Binds the shop-favorites fragment's four annotated fields to views looked up by id in the
 * inflated layout, and wires two of those views to the fragment's click methods. findRequiredView
 * fails when an id is missing from the layout, and castView stores the view as the field's type.
 * unbind sets the same four fields back to null so the fragment stops holding its views.
 */
package com.dormelia.module.favorite.frgm;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;

public class ShopFavoriteFragment$$ViewBinder<T extends ShopFavoriteFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up once and reused both for the field and, where present, for its click
   * listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collect_mycenter_null, "field 'mNullCollect' and method 'nullClick'");
    target.mNullCollect = finder.castView(view, R.id.collect_mycenter_null, "field 'mNullCollect'");
    // ButterKnife's debouncing listener drops a repeat tap that arrives before the previous click
    // has finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.nullClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collect_text_null, "field 'mNullText'");
    target.mNullText = finder.castView(view, R.id.collect_text_null, "field 'mNullText'");
    view = finder.findRequiredView(source, R.id.btn_collect_delete, "field 'mDeleteBtn' and method 'deleteClick'");
    target.mDeleteBtn = finder.castView(view, R.id.btn_collect_delete, "field 'mDeleteBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.deleteClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_collect_list, "field 'mLvFavList'");
    target.mLvFavList = finder.castView(view, R.id.lv_collect_list, "field 'mLvFavList'");
  }

  /**
   * Clears only the fields bind set; the click listeners stay attached to views that are no longer
   * referenced.
   */
  @Override public void unbind(T target) {
    target.mNullCollect = null;
    target.mNullText = null;
    target.mDeleteBtn = null;
    target.mLvFavList = null;
  }
}
