/*
 * Connects a SearchShopFragment to its inflated views. bind looks up each required view by id in
 * the source and casts it into the matching field of the target. It gives the three tab buttons
 * click listeners that forward to onViewClicked. unbind clears the same seven fields. bind has to
 * run before any of these fields is read.
 */
package com.dormelia.fragment.search.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class SearchShopFragment$$ViewBinder<T extends SearchShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent. The description string names the field and
    // method that the error message should mention.
    view = finder.findRequiredView(source, R.id.bt1, "field 'mBt1' and method 'onViewClicked'");
    target.mBt1 = finder.castView(view, R.id.bt1, "field 'mBt1'");
    // ButterKnife's debouncing listener filters rapid repeat clicks, so one tap selects a tab only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The red-dot images are only stored; they get no click handling.
    view = finder.findRequiredView(source, R.id.iv1, "field 'mIv1'");
    target.mIv1 = finder.castView(view, R.id.iv1, "field 'mIv1'");
    view = finder.findRequiredView(source, R.id.bt2, "field 'mBt2' and method 'onViewClicked'");
    target.mBt2 = finder.castView(view, R.id.bt2, "field 'mBt2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv2, "field 'mIv2'");
    target.mIv2 = finder.castView(view, R.id.iv2, "field 'mIv2'");
    view = finder.findRequiredView(source, R.id.bt3, "field 'mBt3' and method 'onViewClicked'");
    target.mBt3 = finder.castView(view, R.id.bt3, "field 'mBt3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv3, "field 'mIv3'");
    target.mIv3 = finder.castView(view, R.id.iv3, "field 'mIv3'");
    view = finder.findRequiredView(source, R.id.search_shop_fragment, "field 'searchShopFragment'");
    target.searchShopFragment = finder.castView(view, R.id.search_shop_fragment, "field 'searchShopFragment'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the fragment stop referencing views after they are destroyed.
    target.mBt1 = null;
    target.mIv1 = null;
    target.mBt2 = null;
    target.mIv2 = null;
    target.mBt3 = null;
    target.mIv3 = null;
    target.searchShopFragment = null;
  }
}
