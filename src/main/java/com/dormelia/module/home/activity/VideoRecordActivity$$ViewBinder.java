/*
 * Connects VideoRecordActivity's four view fields to views in its layout: bind looks each one up
 * by id in source and casts it to the field's type, and unbind clears the same four fields to null
 * so the activity stops holding those views.
 */
package com.dormelia.module.home.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idroid.widget.VideoRecordProgressBar;
import com.dormelia.service.R;
import com.dormelia.utils.MediaUtil.KuBaseRecordVideoBtn;

public class VideoRecordActivity$$ViewBinder<T extends com.dormelia.module.home.activity.VideoRecordActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * findRequiredView fails when an id is missing rather than returning null, and the quoted
	 * field name passed with each call names the field in that failure; castView likewise names it
	 * if the view has the wrong type.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.imgv_recordvideo_record, "field 'mRecordBtn'");
		target.mRecordBtn = (KuBaseRecordVideoBtn) finder.castView(view, R.id.imgv_recordvideo_record, "field 'mRecordBtn'");
		view = (View) finder.findRequiredView(source, R.id.tv_recordvideo_pop, "field 'mTvRecrdingPop'");
		target.mTvRecrdingPop = (TextView) finder.castView(view, R.id.tv_recordvideo_pop, "field 'mTvRecrdingPop'");
		view = (View) finder.findRequiredView(source, R.id.pb_videorecord, "field 'mProgressBar'");
		target.mProgressBar = (VideoRecordProgressBar) finder.castView(view, R.id.pb_videorecord, "field 'mProgressBar'");
		view = (View) finder.findRequiredView(source, R.id.fl_surface, "field 'mFlSurface'");
		target.mFlSurface = (FrameLayout) finder.castView(view, R.id.fl_surface, "field 'mFlSurface'");
	}

	/**
	 * Clears exactly the fields assigned in bind, so a field added to bind needs a matching line
	 * here.
	 */
	@Override public void unbind(T target) {
		target.mRecordBtn = null;
		target.mTvRecrdingPop = null;
		target.mProgressBar = null;
		target.mFlSurface = null;
	}
}
