/*
 * Keeps one shared record of whichever activity callers mark as current, held weakly so it never
 * keeps that activity alive.
 */
package com.dormelia.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 记录当前显示的界面.
 */
public class MyActivityManager {
	private static final MyActivityManager sInstance = new MyActivityManager();
	private WeakReference<Activity> mCurrentActivity;

	public static MyActivityManager getInstance() {
		return sInstance;
	}

	public Activity getCurrentActivity() {
		// Null before the first set call, or once the activity has been garbage collected.
		return mCurrentActivity == null ? null : mCurrentActivity.get();
	}

	public void setCurrentActivity(Activity activity) {
		mCurrentActivity = new WeakReference<Activity>(activity);
	}
}
