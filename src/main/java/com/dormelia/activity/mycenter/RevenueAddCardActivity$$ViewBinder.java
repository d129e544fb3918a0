/*
 * Connects RevenueAddCardActivity to its layout through ButterKnife. bind stores seven views in
 * fields and hooks both card EditTexts so that each text change calls the activity's TextWatcher
 * method. Clicks on addcard_bank_tv1, addcard_sub, addcard_address and addcard_bank go to
 * eventClick, and clicks on close_hint go to closeHint. unbind nulls the seven fields. bind must
 * run before any activity callback, because the callbacks dereference these fields directly.
 */
package com.dormelia.activity.mycenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class RevenueAddCardActivity$$ViewBinder<T extends com.dormelia.activity.mycenter.RevenueAddCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.addcard_hint, "field 'mHintTv'");
    target.mHintTv = finder.castView(view, R.id.addcard_hint, "field 'mHintTv'");
    view = finder.findRequiredView(source, R.id.addcard_name_real, "field 'mName'");
    target.mName = finder.castView(view, R.id.addcard_name_real, "field 'mName'");
    view = finder.findRequiredView(source, R.id.addcard_address_tv, "field 'mCityTv'");
    target.mCityTv = finder.castView(view, R.id.addcard_address_tv, "field 'mCityTv'");
    // The cast to TextView works because an EditText is a TextView. Every change to this field
    // triggers a full re-check of the submit view's enabled state.
    view = finder.findRequiredView(source, R.id.addcard_num_ed, "field 'mBankNum' and method 'TextWatcher'");
    target.mBankNum = finder.castView(view, R.id.addcard_num_ed, "field 'mBankNum'");
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          // Only onTextChanged forwards the event, and the other two hooks are empty. The check
          // therefore runs once per edit, after the new text is already in the field.
          target.TextWatcher();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
      });
    view = finder.findRequiredView(source, R.id.addcard_bankname_ed, "field 'mBankName' and method 'TextWatcher'");
    target.mBankName = finder.castView(view, R.id.addcard_bankname_ed, "field 'mBankName'");
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          target.TextWatcher();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
      });
    // addcard_bank_tv1 and addcard_bank share eventClick, which tells them apart by view id.
    // Passing v is what makes that switch work.
    view = finder.findRequiredView(source, R.id.addcard_bank_tv1, "field 'mBank' and method 'eventClick'");
    target.mBank = finder.castView(view, R.id.addcard_bank_tv1, "field 'mBank'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.eventClick(v);
        }
      });
    // mSub is both stored, so the activity can enable or disable it, and clickable. While it is
    // disabled, taps on it do not reach eventClick.
    view = finder.findRequiredView(source, R.id.addcard_sub, "field 'mSub' and method 'eventClick'");
    target.mSub = finder.castView(view, R.id.addcard_sub, "field 'mSub'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.eventClick(v);
        }
      });
    // close_hint, addcard_address and addcard_bank only get listeners. There is no field for
    // unbind to clear for them.
    view = finder.findRequiredView(source, R.id.close_hint, "method 'closeHint'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.closeHint(v);
        }
      });
    view = finder.findRequiredView(source, R.id.addcard_address, "method 'eventClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.eventClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.addcard_bank, "method 'eventClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.eventClick(v);
        }
      });
  }

  /**
   * Clears the field references only. The text watchers and click listeners stay attached to the
   * views.
   */
  @Override
  public void unbind(T target) {
    target.mHintTv = null;
    target.mName = null;
    target.mCityTv = null;
    target.mBankNum = null;
    target.mBankName = null;
    target.mBank = null;
    target.mSub = null;
  }
}
