/*
 * Binds ShopErrorReportActivity's eight view fields and wires two click handlers when
 * ButterKnife.bind runs in the activity, and clears the fields on unbind. Every lookup uses
 * findRequiredView, so a layout lacking any of these ids fails during binding with the quoted name
 * in the message.
 */
package com.dormelia.module.shopping.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.idroid.widget.KuNumEditText;
import com.dormelia.service.R;

public class ShopErrorReportActivity$$ViewBinder<T extends ShopErrorReportActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sv_shopreport, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.sv_shopreport, "field 'mScrollView'");
        view = finder.findRequiredView(source, R.id.lyt_shopreport_tips, "field 'mLytTips'");
        target.mLytTips = finder.castView(view, R.id.lyt_shopreport_tips, "field 'mLytTips'");
        view = finder.findRequiredView(source, R.id.et_shopreport_name, "field 'mEtName'");
        target.mEtName = finder.castView(view, R.id.et_shopreport_name, "field 'mEtName'");
        view = finder.findRequiredView(source, R.id.et_shopreport_phone, "field 'mEtPhone'");
        target.mEtPhone = finder.castView(view, R.id.et_shopreport_phone, "field 'mEtPhone'");
        view = finder.findRequiredView(source, R.id.et_shopreport_address, "field 'mEtAddress'");
        target.mEtAddress = finder.castView(view, R.id.et_shopreport_address, "field 'mEtAddress'");
        view = finder.findRequiredView(source, R.id.et_shopreport_speak, "field 'mEtSpeak'");
        target.mEtSpeak = finder.castView(view, R.id.et_shopreport_speak, "field 'mEtSpeak'");
        view = finder.findRequiredView(source, R.id.rv_shopreport, "field 'mRv'");
        target.mRv = finder.castView(view, R.id.rv_shopreport, "field 'mRv'");
        view = finder.findRequiredView(source, R.id.mv_shopreport, "field 'mMapView'");
        target.mMapView = finder.castView(view, R.id.mv_shopreport, "field 'mMapView'");
        // The delete icon has no field; only its click is wired. It goes through ButterKnife's
        // DebouncingOnClickListener, which ignores further clicks until the current one has been
        // handled, and passes the clicked view to clickDelete.
        view = finder.findRequiredView(source, R.id.iv_report_delete, "method 'clickDelete'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDelete(p0);
            }
        });
        // The commit button is wired the same way to clickCommit, so quick repeated taps are
        // collapsed by the same debouncing rather than each starting a submission.
        view = finder.findRequiredView(source, R.id.tv_shopreport_commit, "method 'clickCommit'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCommit(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the two click listeners set in bind stay on their views.
        target.mScrollView = null;
        target.mLytTips = null;
        target.mEtName = null;
        target.mEtPhone = null;
        target.mEtAddress = null;
        target.mEtSpeak = null;
        target.mRv = null;
        target.mMapView = null;
    }
}
