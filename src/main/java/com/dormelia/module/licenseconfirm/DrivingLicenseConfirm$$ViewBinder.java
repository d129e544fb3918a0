/*
 * Wires the license confirmation screen's views to the activity. `bind` looks up each view by its
 * resource id, casts it to its field type, and stores it in the target. It also attaches click
 * handlers, and `unbind` clears the same fields.
 */
package com.dormelia.module.licenseconfirm;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class DrivingLicenseConfirm$$ViewBinder<T extends com.dormelia.module.licenseconfirm.DrivingLicenseConfirm> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: a missing id or a view of the wrong class fails at once, with the
   * field name quoted in the description string. The target's fields must therefore match these
   * widget types.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Four views route taps to the one `onViewClicked` handler: the scan row, area label, frame
    // image and motor image. The VIN field is also routed there. The handler switches on the view
    // id.
    view = finder.findRequiredView(source, R.id.lyt_carinfo_scan, "field 'mLytCarinfoScan' and method 'onViewClicked'");
    target.mLytCarinfoScan = (LinearLayout) finder.castView(view, R.id.lyt_carinfo_scan, "field 'mLytCarinfoScan'");
    // A debouncing listener drops a second tap that arrives too quickly after the first. Rapid
    // double taps therefore reach `onViewClicked` only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_carinfo_area, "field 'mTvArea' and method 'onViewClicked'");
    target.mTvArea = (TextView) finder.castView(view, R.id.tv_carinfo_area, "field 'mTvArea'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // The license, engine and name fields and the save button get no click handler here. The
    // activity attaches its own listeners to them.
    view = finder.findRequiredView(source, R.id.et_license_number, "field 'mLicenseNumber'");
    target.mLicenseNumber = (EditText) finder.castView(view, R.id.et_license_number, "field 'mLicenseNumber'");
    view = finder.findRequiredView(source, R.id.et_engine_number, "field 'mEngineNumber'");
    target.mEngineNumber = (EditText) finder.castView(view, R.id.et_engine_number, "field 'mEngineNumber'");
    view = finder.findRequiredView(source, R.id.iv_carinfo_frame, "field 'mIvCarinfoFrame' and method 'onViewClicked'");
    target.mIvCarinfoFrame = (ImageView) finder.castView(view, R.id.iv_carinfo_frame, "field 'mIvCarinfoFrame'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_vin, "field 'mVin' and method 'onViewClicked'");
    target.mVin = (EditText) finder.castView(view, R.id.et_vin, "field 'mVin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_carinfo_motor, "field 'mIvCarinfoMotor' and method 'onViewClicked'");
    target.mIvCarinfoMotor = (ImageView) finder.castView(view, R.id.iv_carinfo_motor, "field 'mIvCarinfoMotor'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.save, "field 'mSave'");
    target.mSave = (Button) finder.castView(view, R.id.save, "field 'mSave'");
    view = finder.findRequiredView(source, R.id.left_image, "field 'mLeftImage'");
    target.mLeftImage = (ImageView) finder.castView(view, R.id.left_image, "field 'mLeftImage'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = (EditText) finder.castView(view, R.id.et_name, "field 'mEtName'");
  }

  /**
   * Nulling the fields drops the references to the views. Any activity code that runs after
   * `unbind` would hit null views.
   */
  @Override public void unbind(T target) {
    target.mLytCarinfoScan = null;
    target.mTvArea = null;
    target.mLicenseNumber = null;
    target.mEngineNumber = null;
    target.mIvCarinfoFrame = null;
    target.mVin = null;
    target.mIvCarinfoMotor = null;
    target.mSave = null;
    target.mLeftImage = null;
    target.mEtName = null;
  }
}
