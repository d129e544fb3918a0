/*
 * Attaches AddOilCard's views by id to its fields and routes clicks on the two card-type rows to
 * onViewClicked. Unbind nulls all eight fields so the activity no longer holds the views.
 */
package com.dormelia.module.oilcard.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class AddOilCard$$ViewBinder<T extends AddOilCard> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error quoting the description string when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.sinopec_name, "field 'mSinopecName'");
    target.mSinopecName = finder.castView(view, R.id.sinopec_name, "field 'mSinopecName'");
    // One view backs both the field and the click handler, so the listener is set directly on the
    // view just found.
    view = finder.findRequiredView(source, R.id.sinopec, "field 'mSinopec' and method 'onViewClicked'");
    target.mSinopec = finder.castView(view, R.id.sinopec, "field 'mSinopec'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cnpc_name, "field 'mCnpcName'");
    target.mCnpcName = finder.castView(view, R.id.cnpc_name, "field 'mCnpcName'");
    // Shares the handler with the Sinopec row; onViewClicked tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.cnpc, "field 'mCnpc' and method 'onViewClicked'");
    target.mCnpc = finder.castView(view, R.id.cnpc, "field 'mCnpc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fuelcard_num, "field 'mFuelcardNum'");
    target.mFuelcardNum = finder.castView(view, R.id.fuelcard_num, "field 'mFuelcardNum'");
    view = finder.findRequiredView(source, R.id.save, "field 'mSave'");
    target.mSave = finder.castView(view, R.id.save, "field 'mSave'");
    view = finder.findRequiredView(source, R.id.keyboard_view, "field 'mKeyboardView'");
    target.mKeyboardView = finder.castView(view, R.id.keyboard_view, "field 'mKeyboardView'");
    view = finder.findRequiredView(source, R.id.lyt_licenceinfo_keyboard, "field 'mLytLicenceinfoKeyboard'");
    target.mLytLicenceinfoKeyboard = finder.castView(view, R.id.lyt_licenceinfo_keyboard, "field 'mLytLicenceinfoKeyboard'");
  }

  /**
   * Only the fields are cleared; listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mSinopecName = null;
    target.mSinopec = null;
    target.mCnpcName = null;
    target.mCnpc = null;
    target.mFuelcardNum = null;
    target.mSave = null;
    target.mKeyboardView = null;
    target.mLytLicenceinfoKeyboard = null;
  }
}
