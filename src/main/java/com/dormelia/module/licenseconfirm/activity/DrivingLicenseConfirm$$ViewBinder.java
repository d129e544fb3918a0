/*
 * Binds the confirm screen's layout views to the activity's fields and routes its clicks back to
 * the activity. bind() resolves each view by id with findRequiredView, casts it into the matching
 * target field, and gives six views a DebouncingOnClickListener that forwards to
 * target.onViewClicked. unbind() clears the twelve field references. Both methods must stay in
 * step with the @Bind and @OnClick annotations on the activity.
 */
package com.dormelia.module.licenseconfirm.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class DrivingLicenseConfirm$$ViewBinder<T extends com.dormelia.module.licenseconfirm.activity.DrivingLicenseConfirm> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses the same pattern: findRequiredView fails with the quoted description if the
    // id is absent from the inflated layout, and castView then casts the view to the field's
    // declared type. The description string appears only in that error.
    view = finder.findRequiredView(source, R.id.tv_carinfo_area, "field 'mTvArea' and method 'onViewClicked'");
    target.mTvArea = finder.castView(view, R.id.tv_carinfo_area, "field 'mTvArea'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still being handled. Every clickable view shares the single onViewClicked, which tells them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view only fills a field and gets no click listener, because its id is absent from the
    // activity's @OnClick list.
    view = finder.findRequiredView(source, R.id.et_license_number, "field 'mLicenseNumber'");
    target.mLicenseNumber = finder.castView(view, R.id.et_license_number, "field 'mLicenseNumber'");
    view = finder.findRequiredView(source, R.id.et_engine_number, "field 'mEngineNumber'");
    target.mEngineNumber = finder.castView(view, R.id.et_engine_number, "field 'mEngineNumber'");
    view = finder.findRequiredView(source, R.id.iv_carinfo_frame, "field 'mIvCarinfoFrame' and method 'onViewClicked'");
    target.mIvCarinfoFrame = finder.castView(view, R.id.iv_carinfo_frame, "field 'mIvCarinfoFrame'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_vin, "field 'mVin' and method 'onViewClicked'");
    target.mVin = finder.castView(view, R.id.et_vin, "field 'mVin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_carinfo_motor, "field 'mIvCarinfoMotor' and method 'onViewClicked'");
    target.mIvCarinfoMotor = finder.castView(view, R.id.iv_carinfo_motor, "field 'mIvCarinfoMotor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.save, "field 'mSave'");
    target.mSave = finder.castView(view, R.id.save, "field 'mSave'");
    view = finder.findRequiredView(source, R.id.left_image, "field 'mLeftImage'");
    target.mLeftImage = finder.castView(view, R.id.left_image, "field 'mLeftImage'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.et_name_business_entity, "field 'etNameBusinessEntity'");
    target.etNameBusinessEntity = finder.castView(view, R.id.et_name_business_entity, "field 'etNameBusinessEntity'");
    view = finder.findRequiredView(source, R.id.business_entity_rl, "field 'businessEntityRl'");
    target.businessEntityRl = finder.castView(view, R.id.business_entity_rl, "field 'businessEntityRl'");
    view = finder.findRequiredView(source, R.id.bind_fail, "field 'bindFail' and method 'onViewClicked'");
    target.bindFail = finder.castView(view, R.id.bind_fail, "field 'bindFail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets a click listener but no field, matching an @OnClick id that has no @Bind
    // field.
    view = finder.findRequiredView(source, R.id.lyt_carinfo_scan, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field references are nulled here. The click listeners set in bind() stay attached
    // to the views.
    target.mTvArea = null;
    target.mLicenseNumber = null;
    target.mEngineNumber = null;
    target.mIvCarinfoFrame = null;
    target.mVin = null;
    target.mIvCarinfoMotor = null;
    target.mSave = null;
    target.mLeftImage = null;
    target.mEtName = null;
    target.etNameBusinessEntity = null;
    target.businessEntityRl = null;
    target.bindFail = null;
  }
}
