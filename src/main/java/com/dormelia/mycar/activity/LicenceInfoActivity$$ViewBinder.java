/*
 * Wires LicenceInfoActivity's views for ButterKnife. bind looks up each required view by id in
 * source and stores the three EditTexts and the keyboard layout in the target's fields. It also
 * routes clicks on the EditTexts, the scan layout, the code image and the confirm button to
 * target.clickListener. findRequiredView throws when an id is missing from the layout and uses the
 * description string in its message. unbind clears only the four stored fields, so the click
 * listeners stay attached to their views.
 */
package com.dormelia.mycar.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class LicenceInfoActivity$$ViewBinder<T extends LicenceInfoActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_licenceinfo_idcard, "field 'mEtIdCard' and method 'clickListener'");
        target.mEtIdCard = finder.castView(view, R.id.et_licenceinfo_idcard, "field 'mEtIdCard'");
        // DebouncingOnClickListener ignores clicks that arrive before the previous click's
        // handling is released on the main thread, so a quick double tap calls clickListener once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickListener(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_licenceinfo_phone, "field 'mEtPhone' and method 'clickListener'");
        target.mEtPhone = finder.castView(view, R.id.et_licenceinfo_phone, "field 'mEtPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickListener(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_licenceinfo_code, "field 'mEtCode' and method 'clickListener'");
        target.mEtCode = finder.castView(view, R.id.et_licenceinfo_code, "field 'mEtCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickListener(p0);
            }
        });
        // The keyboard layout is stored in a field but gets no click listener.
        view = finder.findRequiredView(source, R.id.lyt_licenceinfo_keyboard, "field 'mLytKeyBoard'");
        target.mLytKeyBoard = finder.castView(view, R.id.lyt_licenceinfo_keyboard, "field 'mLytKeyBoard'");
        // No field is kept for this view or the next two; only their clicks are wired.
        view = finder.findRequiredView(source, R.id.lyt_licenceinfo_scan, "method 'clickListener'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickListener(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_licenceinfo_code, "method 'clickListener'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickListener(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_licenceinfo_confirm, "method 'clickListener'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickListener(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling these fields means any later use of them in the target after unbind throws
        // NullPointerException.
        target.mEtIdCard = null;
        target.mEtPhone = null;
        target.mEtCode = null;
        target.mLytKeyBoard = null;
    }
}
