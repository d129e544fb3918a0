/*
 * A ButterKnife binder for ShoppingCartAdapter.ViewHolder. bind finds three required views in
 * source by id and casts each into the matching holder field, and unbind sets those fields back to
 * null. findRequiredView fails when a view is missing, and its message names the field.
 */
package com.dormelia.adapter.shopping;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idroid.widget.MeasureListView;
import com.dormelia.service.R;

public class ShoppingCartAdapter$ViewHolder$$ViewBinder<T extends ShoppingCartAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shopTextView, "field 'shopTextView'");
    target.shopTextView = finder.castView(view, R.id.shopTextView, "field 'shopTextView'");
    view = finder.findRequiredView(source, R.id.checkBox1, "field 'checkBox1'");
    target.checkBox1 = finder.castView(view, R.id.checkBox1, "field 'checkBox1'");
    // The holder field listView is bound to the view with id shopcartslistView1.
    view = finder.findRequiredView(source, R.id.shopcartslistView1, "field 'listView'");
    target.listView = finder.castView(view, R.id.shopcartslistView1, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.shopTextView = null;
    target.checkBox1 = null;
    target.listView = null;
  }
}
