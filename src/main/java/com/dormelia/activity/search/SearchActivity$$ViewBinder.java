/*
 * Connects a SearchActivity's views to its fields using ButterKnife. bind looks up each required
 * view by resource id in the source and casts it into the matching target field. For the three
 * clickable views, it also attaches debounced click listeners that forward to target.onClick.
 * unbind clears the same eleven fields. bind needs the layout to already contain every id, because
 * findRequiredView fails on a missing one.
 */
package com.dormelia.activity.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reuses the single view local. The description string names the field (and method)
   * and appears in the error ButterKnife raises when the id is absent or the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_editText, "field 'mSearch_EditText' and method 'onClick'");
    target.mSearch_EditText = finder.castView(view, R.id.search_editText, "field 'mSearch_EditText'");
    // The debouncing listener drops clicks that arrive in quick succession. All three clickable
    // views share target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_true_imageView, "field 'mSearch_true_imageView' and method 'onClick'");
    target.mSearch_true_imageView = finder.castView(view, R.id.search_true_imageView, "field 'mSearch_true_imageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_Lin_type, "field 'search_Lin_type' and method 'onClick'");
    target.search_Lin_type = finder.castView(view, R.id.search_Lin_type, "field 'search_Lin_type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining eight views get fields only, with no listeners.
    view = finder.findRequiredView(source, R.id.partsLayout, "field 'mHotGoodsLayout'");
    target.mHotGoodsLayout = finder.castView(view, R.id.partsLayout, "field 'mHotGoodsLayout'");
    view = finder.findRequiredView(source, R.id.refer_gridview, "field 'searchTab_gridView'");
    target.searchTab_gridView = finder.castView(view, R.id.refer_gridview, "field 'searchTab_gridView'");
    view = finder.findRequiredView(source, R.id.search_record_listView, "field 'search_record_listView'");
    target.search_record_listView = finder.castView(view, R.id.search_record_listView, "field 'search_record_listView'");
    view = finder.findRequiredView(source, R.id.sraech_top_type_name, "field 'sraech_top_type_name'");
    target.sraech_top_type_name = finder.castView(view, R.id.sraech_top_type_name, "field 'sraech_top_type_name'");
    view = finder.findRequiredView(source, R.id.search_buquan_listView, "field 'search_buquan_listView'");
    target.search_buquan_listView = finder.castView(view, R.id.search_buquan_listView, "field 'search_buquan_listView'");
    view = finder.findRequiredView(source, R.id.search_body_lin, "field 'search_body_lin'");
    target.search_body_lin = finder.castView(view, R.id.search_body_lin, "field 'search_body_lin'");
    view = finder.findRequiredView(source, R.id.searchLayout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.searchLayout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.titleLayout, "field 'titleLayout'");
  }

  /**
   * Clears exactly the fields bind assigned, so the activity stops referencing them. The click
   * listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mSearch_EditText = null;
    target.mSearch_true_imageView = null;
    target.search_Lin_type = null;
    target.mHotGoodsLayout = null;
    target.searchTab_gridView = null;
    target.search_record_listView = null;
    target.sraech_top_type_name = null;
    target.search_buquan_listView = null;
    target.search_body_lin = null;
    target.searchLayout = null;
    target.titleLayout = null;
  }
}
