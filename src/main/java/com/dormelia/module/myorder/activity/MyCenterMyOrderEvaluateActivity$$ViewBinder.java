/*
 * Butter Knife binder for the order evaluation screen: bind finds and casts the list view, the
 * anonymous checkbox and the submit button into the target's fields, and routes submit clicks to
 * mBtnCK. unbind only nulls the three fields; the click listener stays attached to the button
 * view.
 */
package com.dormelia.module.myorder.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;
import com.dormelia.view.MyListView;

public class MyCenterMyOrderEvaluateActivity$$ViewBinder<T extends MyCenterMyOrderEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.isAnonymousCommentsImageView, "field 'isAnonymousCommentsImageView'");
    target.isAnonymousCommentsImageView = finder.castView(view, R.id.isAnonymousCommentsImageView, "field 'isAnonymousCommentsImageView'");
    view = finder.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'mBtnCK'");
    target.submitBtn = finder.castView(view, R.id.submitBtn, "field 'submitBtn'");
    // Butter Knife's debouncing listener drops clicks that repeat in quick succession before
    // forwarding to mBtnCK.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mBtnCK(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.isAnonymousCommentsImageView = null;
    target.submitBtn = null;
  }
}
