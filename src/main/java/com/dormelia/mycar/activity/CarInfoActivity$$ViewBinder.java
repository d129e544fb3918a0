/*
 * Connects the views of the car-info layout to CarInfoActivity's fields, and routes their click
 * and checked-change events to its handler methods. bind runs once per activity instance, after
 * the layout is set. For each id it finds the view in source through the finder, stores the cast
 * view in the matching target field, and attaches listeners that call back into target. unbind
 * clears the same fields so the activity no longer holds view references, while the listeners stay
 * attached to the views.
 */
package com.dormelia.mycar.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class CarInfoActivity$$ViewBinder<T extends CarInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails during binding rather
   * than at first use. The quoted description names the field or method in that failure message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_carinfo_car, "field 'mIvCar'");
    target.mIvCar = finder.castView(view, R.id.iv_carinfo_car, "field 'mIvCar'");
    view = finder.findRequiredView(source, R.id.tv_carinfo_brand, "field 'mTvCarBrand'");
    target.mTvCarBrand = finder.castView(view, R.id.tv_carinfo_brand, "field 'mTvCarBrand'");
    view = finder.findRequiredView(source, R.id.tv_carinfo_type, "field 'mTvCarType'");
    target.mTvCarType = finder.castView(view, R.id.tv_carinfo_type, "field 'mTvCarType'");
    view = finder.findRequiredView(source, R.id.lyt_carinfo_hascar, "field 'mLytHasCar'");
    target.mLytHasCar = finder.castView(view, R.id.lyt_carinfo_hascar, "field 'mLytHasCar'");
    view = finder.findRequiredView(source, R.id.tv_carinfo_nocar, "field 'mTvNoCar'");
    target.mTvNoCar = finder.castView(view, R.id.tv_carinfo_nocar, "field 'mTvNoCar'");
    // The area label is both stored as a field and clickable, so one lookup serves both. The cast
    // call is given only the field part of the description.
    view = finder.findRequiredView(source, R.id.tv_carinfo_area, "field 'mTvArea' and method 'clickListener'");
    target.mTvArea = finder.castView(view, R.id.tv_carinfo_area, "field 'mTvArea'");
    // Debouncing drops rapid repeat taps, so a double tap does not open the area picker twice.
    // Every click route in this method ends in the same clickListener, which branches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_carinfo_plate, "field 'mEtPlate'");
    target.mEtPlate = finder.castView(view, R.id.et_carinfo_plate, "field 'mEtPlate'");
    view = finder.findRequiredView(source, R.id.et_carinfo_frame, "field 'mEtVin'");
    target.mEtVin = finder.castView(view, R.id.et_carinfo_frame, "field 'mEtVin'");
    view = finder.findRequiredView(source, R.id.et_carinfo_motor, "field 'mEtMotor'");
    target.mEtMotor = finder.castView(view, R.id.et_carinfo_motor, "field 'mEtMotor'");
    view = finder.findRequiredView(source, R.id.et_car_private, "field 'mEtCarPrivate'");
    target.mEtCarPrivate = finder.castView(view, R.id.et_car_private, "field 'mEtCarPrivate'");
    view = finder.findRequiredView(source, R.id.et_car_company, "field 'mEtCarCompany'");
    target.mEtCarCompany = finder.castView(view, R.id.et_car_company, "field 'mEtCarCompany'");
    view = finder.findRequiredView(source, R.id.ll_car_company, "field 'mLlCarCompany'");
    target.mLlCarCompany = finder.castView(view, R.id.ll_car_company, "field 'mLlCarCompany'");
    // Both radio buttons share carTypeChange. It receives the button and its new checked state,
    // and acts only for the button that became checked.
    view = finder.findRequiredView(source, R.id.rb_private, "field 'mRgCarTypePrivate' and method 'carTypeChange'");
    target.mRgCarTypePrivate = finder.castView(view, R.id.rb_private, "field 'mRgCarTypePrivate'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.carTypeChange(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_company, "field 'mRgCarTypeCompany' and method 'carTypeChange'");
    target.mRgCarTypeCompany = finder.castView(view, R.id.rb_company, "field 'mRgCarTypeCompany'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.carTypeChange(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_top_bg, "field 'mIvScan' and method 'clickListener'");
    target.mIvScan = finder.castView(view, R.id.iv_top_bg, "field 'mIvScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    // From here on the views are wired only to clickListener and are not stored, so the activity
    // cannot reach them through a field.
    view = finder.findRequiredView(source, R.id.lyt_carinfo_car, "method 'clickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_carinfo_frame, "method 'clickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_carinfo_motor, "method 'clickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_carinfo_save, "method 'clickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_carinfo_other, "method 'clickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_carinfo_licence, "method 'clickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
  }

  /**
   * Nulls the fifteen fields set in bind; views bound only for clicks have no field to clear.
   */
  @Override public void unbind(T target) {
    target.mIvCar = null;
    target.mTvCarBrand = null;
    target.mTvCarType = null;
    target.mLytHasCar = null;
    target.mTvNoCar = null;
    target.mTvArea = null;
    target.mEtPlate = null;
    target.mEtVin = null;
    target.mEtMotor = null;
    target.mEtCarPrivate = null;
    target.mEtCarCompany = null;
    target.mLlCarCompany = null;
    target.mRgCarTypePrivate = null;
    target.mRgCarTypeCompany = null;
    target.mIvScan = null;
  }
}
