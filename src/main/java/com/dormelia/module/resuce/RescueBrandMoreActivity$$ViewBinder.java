/*
 * Wires the brand after-sales screen's views and click handlers to its activity. bind looks up
 * each required view in the source by resource id, casts it into the matching field, and attaches
 * debounced click listeners that call hintBtn and telClick. unbind clears the same fields so the
 * activity drops its view references, but the listeners set in bind stay on the views. bind must
 * run before any field is used, and a layout missing one of these ids makes findRequiredView fail
 * rather than leave a field null.
 */
package com.dormelia.module.resuce;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class RescueBrandMoreActivity$$ViewBinder<T extends RescueBrandMoreActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.insure_tel, "field 'mBrandTel'");
        target.mBrandTel = finder.castView(view, R.id.insure_tel, "field 'mBrandTel'");
        view = finder.findRequiredView(source, R.id.insure_icon, "field 'mBrandImg'");
        target.mBrandImg = finder.castView(view, R.id.insure_icon, "field 'mBrandImg'");
        view = finder.findRequiredView(source, R.id.insure_name, "field 'mBrandName'");
        target.mBrandName = finder.castView(view, R.id.insure_name, "field 'mBrandName'");
        view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.insure_me, "field 'mMyInsureLayout'");
        target.mMyInsureLayout = finder.castView(view, R.id.insure_me, "field 'mMyInsureLayout'");
        view = finder.findRequiredView(source, R.id.insure_hint_lay, "field 'mHintLayout'");
        target.mHintLayout = finder.castView(view, R.id.insure_hint_lay, "field 'mHintLayout'");
        view = finder.findRequiredView(source, R.id.insurance_nobrand, "field 'mNoBrandLayout'");
        target.mNoBrandLayout = finder.castView(view, R.id.insurance_nobrand, "field 'mNoBrandLayout'");
        view = finder.findRequiredView(source, R.id.myinsurance, "field 'mLogoImg'");
        target.mLogoImg = finder.castView(view, R.id.myinsurance, "field 'mLogoImg'");
        view = finder.findRequiredView(source, R.id.insure_hint, "field 'mHintTv'");
        target.mHintTv = finder.castView(view, R.id.insure_hint, "field 'mHintTv'");
        // The hint button is both a field and a click target, so its lookup description names
        // both, and the same view object gets the listener below.
        view = finder.findRequiredView(source, R.id.insurance_hint_btn, "field 'mHintBtn' and method 'hintBtn'");
        target.mHintBtn = finder.castView(view, R.id.insurance_hint_btn, "field 'mHintBtn'");
        // DebouncingOnClickListener suppresses rapid repeat taps; hintBtn also does its own
        // fast-double-click check on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.hintBtn();
          }
        });
        // The call button is looked up only to attach its listener and has no field, which is why
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.insure_tel_call, "method 'telClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.telClick();
          }
        });
    }

    @Override public void unbind(T target) {
        target.mBrandTel = null;
        target.mBrandImg = null;
        target.mBrandName = null;
        target.mListView = null;
        target.mMyInsureLayout = null;
        target.mHintLayout = null;
        target.mNoBrandLayout = null;
        target.mLogoImg = null;
        target.mHintTv = null;
        target.mHintBtn = null;
    }
}
