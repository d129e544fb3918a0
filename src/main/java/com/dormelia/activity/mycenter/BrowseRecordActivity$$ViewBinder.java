/*
 * Connects BrowseRecordActivity to its layout. bind looks up eight required views by id and stores
 * each one in the target field of the same name. For four of them (right image, right text,
 * all-check image and delete button) it also installs a click listener that forwards to the
 * target's onClickEvent. unbind nulls the same eight fields. bind can only succeed once the
 * target's content view holds all these ids.
 */
package com.dormelia.activity.mycenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class BrowseRecordActivity$$ViewBinder<T extends com.dormelia.activity.mycenter.BrowseRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the method, so a layout without this id fails
    // with an error saying which binding broke. findRequiredView does not hand back null.
    view = finder.findRequiredView(source, R.id.right_image, "field 'mRightImage' and method 'onClickEvent'");
    target.mRightImage = finder.castView(view, R.id.right_image, "field 'mRightImage'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap reaches onClickEvent once. target is final so the anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
        view = finder.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClickEvent'");
    target.mRightText = finder.castView(view, R.id.right_text, "field 'mRightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
        view = finder.findRequiredView(source, R.id.view_nohistory, "field 'mNoHistoryView'");
    // Assigned without castView because the field's type is plain View.
    target.mNoHistoryView = view;
        view = finder.findRequiredView(source, R.id.rv_browselist, "field 'mRvBrowselist'");
    target.mRvBrowselist = finder.castView(view, R.id.rv_browselist, "field 'mRvBrowselist'");
    view = finder.findRequiredView(source, R.id.refreshlayout, "field 'mRefreshlayout'");
    target.mRefreshlayout = finder.castView(view, R.id.refreshlayout, "field 'mRefreshlayout'");
    view = finder.findRequiredView(source, R.id.img_allcheck, "field 'mImgAllcheck' and method 'onClickEvent'");
    target.mImgAllcheck = finder.castView(view, R.id.img_allcheck, "field 'mImgAllcheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
        view = finder.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onClickEvent'");
    target.mBtnDelete = finder.castView(view, R.id.btn_delete, "field 'mBtnDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
        view = finder.findRequiredView(source, R.id.layout_allcheck, "field 'mLayoutAllcheck'");
    target.mLayoutAllcheck = finder.castView(view, R.id.layout_allcheck, "field 'mLayoutAllcheck'");
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mRightImage = null;
    target.mRightText = null;
    target.mNoHistoryView = null;
    target.mRvBrowselist = null;
    target.mRefreshlayout = null;
    target.mImgAllcheck = null;
    target.mBtnDelete = null;
    target.mLayoutAllcheck = null;
  }
}
