/*
 * Wires the pay-password screen's views and click handlers into the activity. For each resource
 * id, bind finds the view in the source, casts it to the field's type and stores it on the target.
 * For five ids it also attaches a debouncing click listener that calls a target method. unbind
 * clears the fourteen view fields so the target stops referencing them, but it leaves the click
 * listeners on the views.
 */
package com.dormelia.activity.mycenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class NewSettingsKpbActivity$$ViewBinder<T extends NewSettingsKpbActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup. For ids that also take a click handler, the
		// listener is attached to the view after it has been cast and stored.
		View view;
		view = (View) finder.findRequiredView(source, R.id.new_kpb_password_kpb, "field 'mNewKpbTitle'");
		target.mNewKpbTitle = (TextView) finder.castView(view, R.id.new_kpb_password_kpb, "field 'mNewKpbTitle'");
		view = (View) finder.findRequiredView(source, R.id.password_port, "field 'mLinNewKpbPort'");
		target.mLinNewKpbPort = (LinearLayout) finder.castView(view, R.id.password_port, "field 'mLinNewKpbPort'");
		view = (View) finder.findRequiredView(source, R.id.new_kpb_setting_import_code, "field 'mNewImportCode'");
		target.mNewImportCode = (EditText) finder.castView(view, R.id.new_kpb_setting_import_code, "field 'mNewImportCode'");
		view = (View) finder.findRequiredView(source, R.id.new_kpb_setting_edit_set_password, "field 'mNeweditSetPassword'");
		target.mNeweditSetPassword = (EditText) finder.castView(view, R.id.new_kpb_setting_edit_set_password, "field 'mNeweditSetPassword'");
		view = (View) finder.findRequiredView(source, R.id.new_kpb_setting_edit_true_password, "field 'mNeweditTruePassword'");
		target.mNeweditTruePassword = (EditText) finder.castView(view, R.id.new_kpb_setting_edit_true_password, "field 'mNeweditTruePassword'");
		view = (View) finder.findRequiredView(source, R.id.new_kbp_textView, "field 'mNewKpbtext' and method 'textCK'");
		target.mNewKpbtext = (TextView) finder.castView(view, R.id.new_kbp_textView, "field 'mNewKpbtext'");
		// A DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
		// tap calls textCK only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.textCK(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.new_kpb_setting_textView_conrtent, "field 'mTitleConrtent'");
		target.mTitleConrtent = (TextView) finder.castView(view, R.id.new_kpb_setting_textView_conrtent, "field 'mTitleConrtent'");
		view = (View) finder.findRequiredView(source, R.id.new_kpb_setting_button, "field 'mSettingButton' and method 'settingButtonCK'");
		target.mSettingButton = (Button) finder.castView(view, R.id.new_kpb_setting_button, "field 'mSettingButton'");
		// settingButtonCK disables the button itself, so the debounce and that disable together
		// guard against repeated code sends.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.settingButtonCK(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.k3_setting_frame, "field 'mSettingFrame'");
		target.mSettingFrame = (RelativeLayout) finder.castView(view, R.id.k3_setting_frame, "field 'mSettingFrame'");
		view = (View) finder.findRequiredView(source, R.id.new_kpb_setting_imagecode_Rela, "field 'mSettingCode'");
		target.mSettingCode = (RelativeLayout) finder.castView(view, R.id.new_kpb_setting_imagecode_Rela, "field 'mSettingCode'");
		view = (View) finder.findRequiredView(source, R.id.new_kpb_setting_imagecode, "field 'mImageCode' and method 'kpbImageCodeCK'");
		target.mImageCode = (ImageView) finder.castView(view, R.id.new_kpb_setting_imagecode, "field 'mImageCode'");
		// Tapping the captcha image is routed to kpbImageCodeCK, which draws a new captcha.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.kpbImageCodeCK(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.new_kpb_setting_imagecode_edit, "field 'mImageCodeEdit'");
		target.mImageCodeEdit = (EditText) finder.castView(view, R.id.new_kpb_setting_imagecode_edit, "field 'mImageCodeEdit'");
		view = (View) finder.findRequiredView(source, R.id.setting_lay, "field 'mLayout'");
		target.mLayout = (LinearLayout) finder.castView(view, R.id.setting_lay, "field 'mLayout'");
		view = (View) finder.findRequiredView(source, R.id.new_kpb_setting_ensure_button, "field 'mButton' and method 'ensureButtonCK'");
		target.mButton = (Button) finder.castView(view, R.id.new_kpb_setting_ensure_button, "field 'mButton'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.ensureButtonCK(p0);
			}
		});
		// This id only takes a click handler and has no field, so it is not cleared in unbind.
		view = (View) finder.findRequiredView(source, R.id.new_kpb_setting_imagecode_sub, "method 'imageCodeCK'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.imageCodeCK(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.mNewKpbTitle = null;
		target.mLinNewKpbPort = null;
		target.mNewImportCode = null;
		target.mNeweditSetPassword = null;
		target.mNeweditTruePassword = null;
		target.mNewKpbtext = null;
		target.mTitleConrtent = null;
		target.mSettingButton = null;
		target.mSettingFrame = null;
		target.mSettingCode = null;
		target.mImageCode = null;
		target.mImageCodeEdit = null;
		target.mLayout = null;
		target.mButton = null;
	}
}
