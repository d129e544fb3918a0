/*
 * Binds the views of VerificationcCodeActivity for ButterKnife: bind looks up each id under
 * source, casts it and stores it in the matching target field, and unbind clears those same five
 * fields. findRequiredView fails with the quoted field description when an id is missing from the
 * layout.
 */
package com.dormelia.module.addbankcard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class VerificationcCodeActivity$$ViewBinder<T extends com.dormelia.module.addbankcard.VerificationcCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.des, "field 'mDes'");
    target.mDes = finder.castView(view, R.id.des, "field 'mDes'");
    view = finder.findRequiredView(source, R.id.get_code, "field 'mGetCode'");
    target.mGetCode = finder.castView(view, R.id.get_code, "field 'mGetCode'");
    view = finder.findRequiredView(source, R.id.next_btn, "field 'mNextBtn'");
    target.mNextBtn = finder.castView(view, R.id.next_btn, "field 'mNextBtn'");
    // Only the no_code view gets a listener, and its debounced click is forwarded to
    // target.onViewClicked with the clicked view.
    view = finder.findRequiredView(source, R.id.no_code, "field 'mNoCode' and method 'onViewClicked'");
    target.mNoCode = finder.castView(view, R.id.no_code, "field 'mNoCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'");
    target.mEtCode = finder.castView(view, R.id.et_code, "field 'mEtCode'");
  }

  /**
   * Nulling the fields after the screen is torn down keeps the target from holding on to its old
   * views.
   */
  @Override public void unbind(T target) {
    target.mDes = null;
    target.mGetCode = null;
    target.mNextBtn = null;
    target.mNoCode = null;
    target.mEtCode = null;
  }
}
