/*
 * Connects the activity's fourteen view fields to views in its layout and later clears them.
 * `bind` looks up each view by resource id through the `Finder`. It then casts the view to the
 * field's declared type and stores it on the target, with the quoted field description used in any
 * error message. `unbind` sets the same fields back to null. `bind` has to run before any code
 * reads these fields, which is why `onCreate` calls `ButterKnife.bind(this)` right after
 * `setContentView`.
 */
package com.dormelia.activity.mycenter;

import android.view.View;

import butterknife.ButterKnife;

import com.dormelia.service.R;

/**
 * The type parameter lets one binder serve the activity or any subclass of it, since every field
 * it touches is declared on `MyCenterSettingsKpbActivity`.
 */
public class MyCenterSettingsKpbActivity$$ViewBinder<T extends MyCenterSettingsKpbActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * `source` is the object the views are searched in; `ButterKnife.bind(this)` passes the activity
   * itself. Each pair of statements follows the same pattern: a required lookup by id, then a cast
   * into the field. A missing id or a view of the wrong type fails here, not later when the
   * activity uses the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.password_kpb, "field 'kpbText'");
    target.kpbText = finder.castView(view, R.id.password_kpb, "field 'kpbText'");

    view = finder.findRequiredView(source, R.id.password_port, "field 'mPortPassword'");
    target.mPortPassword = finder.castView(view, R.id.password_port, "field 'mPortPassword'");

    view = finder.findRequiredView(source, R.id.mycenter_setting_textView_conrtent, "field 'mPhoneTv'");
    target.mPhoneTv = finder.castView(view, R.id.mycenter_setting_textView_conrtent, "field 'mPhoneTv'");

    view = finder.findRequiredView(source, R.id.mycenter_find_textView_conrtent, "field 'mPhoneEd'");
    target.mPhoneEd = finder.castView(view, R.id.mycenter_find_textView_conrtent, "field 'mPhoneEd'");

    view = finder.findRequiredView(source, R.id.setting_import_code, "field 'mCodeEd'");
    target.mCodeEd = finder.castView(view, R.id.setting_import_code, "field 'mCodeEd'");

    view = finder.findRequiredView(source, R.id.setting_edit_set_password, "field 'mPassWordEd'");
    target.mPassWordEd = finder.castView(view, R.id.setting_edit_set_password, "field 'mPassWordEd'");

    view = finder.findRequiredView(source, R.id.setting_edit_true_password, "field 'mSureEd'");
    target.mSureEd = finder.castView(view, R.id.setting_edit_true_password, "field 'mSureEd'");

    // The two buttons bound here are the only views the activity registers as click sources in
    // `listeners()`. The image-code views below get their listeners only when the image-code
    // overlay is shown.
    view = finder.findRequiredView(source, R.id.setting_button, "field 'mGetCode'");
    target.mGetCode = finder.castView(view, R.id.setting_button, "field 'mGetCode'");

    view = finder.findRequiredView(source, R.id.setting_ensure_button, "field 'mSetting'");
    target.mSetting = finder.castView(view, R.id.setting_ensure_button, "field 'mSetting'");

    view = finder.findRequiredView(source, R.id.k3_setting_frame, "field 'mSettingFrame'");
    target.mSettingFrame = finder.castView(view, R.id.k3_setting_frame, "field 'mSettingFrame'");

    view = finder.findRequiredView(source, R.id.k3_setting_imagecode, "field 'mSettingCode'");
    target.mSettingCode = finder.castView(view, R.id.k3_setting_imagecode, "field 'mSettingCode'");

    view = finder.findRequiredView(source, R.id.setting_imagecode_sub, "field 'mImageCodeSub'");
    target.mImageCodeSub = finder.castView(view, R.id.setting_imagecode_sub, "field 'mImageCodeSub'");

    view = finder.findRequiredView(source, R.id.setting_imagecode_edit, "field 'mImageCodeEdit'");
    target.mImageCodeEdit = finder.castView(view, R.id.setting_imagecode_edit, "field 'mImageCodeEdit'");

    view = finder.findRequiredView(source, R.id.setting_imagecode, "field 'mImageCode'");
    target.mImageCode = finder.castView(view, R.id.setting_imagecode, "field 'mImageCode'");
  }

  /**
   * Nulling each field drops the activity's references to its views. After this runs, any code
   * that reads these fields gets null.
   */
  @Override public void unbind(T target) {
    target.kpbText = null;
    target.mPortPassword = null;
    target.mPhoneTv = null;
    target.mPhoneEd = null;
    target.mCodeEd = null;
    target.mPassWordEd = null;
    target.mSureEd = null;
    target.mGetCode = null;
    target.mSetting = null;
    target.mSettingFrame = null;
    target.mSettingCode = null;
    target.mImageCodeSub = null;
    target.mImageCodeEdit = null;
    target.mImageCode = null;
  }
}
