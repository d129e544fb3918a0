/*
 * Connects the identity-confirmation screen's views to the activity's fields and sends their
 * events to its handlers. The two delete icons go to delImgConfirm and the two image slots go to
 * upLoadImg, both with the tapped view. Each edit to the name and code fields calls textChanged,
 * the submit button calls subConfirm, and the hint's close control calls delHint. bind has to run
 * after the layout is set so every id can be found in source, and unbind clears the same fields
 * that bind assigned.
 */
package com.dormelia.module.confirm;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

// Generated code from Butter Knife. Do not modify!
public class MycenterConfirmActivity$$ViewBinder<T extends MycenterConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in the error that findRequiredView raises when the id is
    // missing from source, so a layout without this id fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.confirm_above_del, "field 'mDelAbove' and method 'delImgConfirm'");
    target.mDelAbove = finder.castView(view, R.id.confirm_above_del, "field 'mDelAbove'");
    // DebouncingOnClickListener drops rapid repeat clicks before doClick runs; the activity
    // handlers add their own double-click check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.delImgConfirm(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_below_del, "field 'mDelBelow' and method 'delImgConfirm'");
    target.mDelBelow = finder.castView(view, R.id.confirm_below_del, "field 'mDelBelow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.delImgConfirm(p0);
      }
    });
    // Both image slots share upLoadImg, and the activity tells them apart by the view id passed
    // in.
    view = finder.findRequiredView(source, R.id.confirm_above, "field 'mImgAbove' and method 'upLoadImg'");
    target.mImgAbove = finder.castView(view, R.id.confirm_above, "field 'mImgAbove'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.upLoadImg(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_below, "field 'mImgBelow' and method 'upLoadImg'");
    target.mImgBelow = finder.castView(view, R.id.confirm_below, "field 'mImgBelow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.upLoadImg(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_name, "field 'mUserName' and method 'textChanged'");
    target.mUserName = finder.castView(view, R.id.confirm_name, "field 'mUserName'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(
        CharSequence p0, int p1, int p2, int p3
      ) {
        target.textChanged();
      }
      @Override public void beforeTextChanged(
        CharSequence p0, int p1, int p2, int p3
      ) {
      }
      @Override public void afterTextChanged(
        Editable p0
      ) {
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_code, "field 'mUserCode' and method 'textChanged'");
    target.mUserCode = finder.castView(view, R.id.confirm_code, "field 'mUserCode'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(
        CharSequence p0, int p1, int p2, int p3
      ) {
        target.textChanged();
      }
      @Override public void beforeTextChanged(
        CharSequence p0, int p1, int p2, int p3
      ) {
      }
      @Override public void afterTextChanged(
        Editable p0
      ) {
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_sub, "field 'mSubConfirm' and method 'subConfirm'");
    target.mSubConfirm = finder.castView(view, R.id.confirm_sub, "field 'mSubConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.subConfirm();
      }
    });
    // hint_layout is bound as a field with no listener, while confirm_delete_hint below gets a
    // listener but no field, so it has nothing to clear in unbind.
    view = finder.findRequiredView(source, R.id.hint_layout, "field 'mHintLayout'");
    target.mHintLayout = finder.castView(view, R.id.hint_layout, "field 'mHintLayout'");
    view = finder.findRequiredView(source, R.id.confirm_delete_hint, "method 'delHint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.delHint();
      }
    });
  }

  /**
   * Nulls exactly the eight fields bind assigned; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mDelAbove = null;
    target.mDelBelow = null;
    target.mImgAbove = null;
    target.mImgBelow = null;
    target.mUserName = null;
    target.mUserCode = null;
    target.mSubConfirm = null;
    target.mHintLayout = null;
  }
}
