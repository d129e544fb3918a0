/*
 * Wires UploadDrivingPhotoActivity to its inflated layout. bind looks up six views by id and
 * stores each in the matching field. It also attaches click listeners that forward taps on the
 * photo, the commit button and the customer phone text to onViewClicked, goCommit and callPhone.
 * unbind clears the same six fields, so they are usable only between bind, after setContentView,
 * and unbind.
 */
package com.dormelia.module.licenseconfirm;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class UploadDrivingPhotoActivity$$ViewBinder<T extends UploadDrivingPhotoActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted description when the id is absent from the
		// layout, so renaming a field, a method or an id means updating these strings too.
		view = (View) finder.findRequiredView(source, R.id.ll_updriving, "field 'mLlContent'");
		target.mLlContent = (LinearLayout) finder.castView(view, R.id.ll_updriving, "field 'mLlContent'");
		view = (View) finder.findRequiredView(source, R.id.iv_uploadphoto, "field 'mIvUploadphoto' and method 'onViewClicked'");
		target.mIvUploadphoto = (ImageView) finder.castView(view, R.id.iv_uploadphoto, "field 'mIvUploadphoto'");
		// DebouncingOnClickListener collapses rapid repeat taps, so a double tap reaches the
		// handler once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'goCommit'");
		target.mBtnCommit = (Button) finder.castView(view, R.id.btn_commit, "field 'mBtnCommit'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.goCommit(view);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_readd, "field 'mTvRedd'");
		target.mTvRedd = (TextView) finder.castView(view, R.id.tv_readd, "field 'mTvRedd'");
		view = (View) finder.findRequiredView(source, R.id.tv_customerphone, "field 'mTvCustomerphone' and method 'callPhone'");
		target.mTvCustomerphone = (TextView) finder.castView(view, R.id.tv_customerphone, "field 'mTvCustomerphone'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.callPhone(view);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_ischeck, "field 'mTvIscheck'");
		target.mTvIscheck = (TextView) finder.castView(view, R.id.tv_ischeck, "field 'mTvIscheck'");
	}

	@Override
	public void unbind(T target) {
		// Only the fields are cleared; the listeners attached in bind stay on their views.
		target.mLlContent = null;
		target.mIvUploadphoto = null;
		target.mBtnCommit = null;
		target.mTvRedd = null;
		target.mTvCustomerphone = null;
		target.mTvIscheck = null;
	}

}
