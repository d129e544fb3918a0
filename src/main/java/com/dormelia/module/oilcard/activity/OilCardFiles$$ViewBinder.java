/*
 * Attaches OilCardFiles' card list and add button to its fields by id and clears both on unbind; a
 * missing id makes the lookup fail with an error naming the field.
 */
package com.dormelia.module.oilcard.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class OilCardFiles$$ViewBinder<T extends OilCardFiles> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fuelcard_list, "field 'mFuelcardList'");
    target.mFuelcardList = finder.castView(view, R.id.fuelcard_list, "field 'mFuelcardList'");
    view = finder.findRequiredView(source, R.id.button, "field 'mButton'");
    target.mButton = finder.castView(view, R.id.button, "field 'mButton'");
  }

  @Override public void unbind(T target) {
    target.mFuelcardList = null;
    target.mButton = null;
  }
}
