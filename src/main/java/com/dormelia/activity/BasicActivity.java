/*
 * Base of the app's activities. onCreate sets mBaseContext and adds the activity to AppManager,
 * and onDestroy removes it again after dropping any event bus registration. openEventBus registers
 * with the default EventBus at most once per instance, tracked by mEventBusOpened, so onDestroy
 * unregisters only an activity that did register. getPersimmions keeps a PermissionHelper that
 * onRequestPermissionsResult feeds and whose all-applied callback is routed to permissionsOk().
 * The Intent readers give null, false or 0 when a key is missing.
 */
package com.dormelia.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.idroid.PermissionHelper;
import com.idroid.PermissionHelper.PermissionModel;
import com.lidroid.util.AppManager;

import org.simple.eventbus.EventBus;

import java.io.Serializable;

/**
 * 所有界面的基类: 上下文, 网络请求标签, 事件总线, 权限申请, Intent 参数读取.
 */
public class BasicActivity extends FragmentActivity {

	/** 当前界面的上下文, 在子类的 onCreate 代码之前赋值 */
	protected Context mBaseContext;
	/** 网络请求的标签 */
	public String TAG = getClass().getSimpleName();

	private boolean mEventBusOpened;
	private PermissionHelper mPermissionHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBaseContext = this;
		AppManager.getAppManager().addActivity(this);
	}

	/** 注册事件总线, 界面销毁时注销 */
	protected void openEventBus() {
		if (!mEventBusOpened) {
			EventBus.getDefault().register(this);
			mEventBusOpened = true;
		}
	}

	/** 申请权限, 全部允许后回调 permissionsOk() */
	protected void getPersimmions(PermissionModel[] models) {
		// Each call replaces the helper, so later permission results reach only the newest helper
		// and its listener.
		mPermissionHelper = new PermissionHelper(this);
		mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
			@Override
			public void onAfterApplyAllPermission() {
				permissionsOk();
			}
		});
		mPermissionHelper.applyPermissions(models);
	}

	/** 权限全部允许 */
	public void permissionsOk() {
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Before any getPersimmions call there is no helper, and results reach only the framework.
		if (mPermissionHelper != null) {
			mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/** Intent 中的字符串参数 */
	protected String getStringValue(String key) {
		return getIntent().getStringExtra(key);
	}

	/** Intent 中是否带有非空的字符串参数 */
	protected boolean getString(String key) {
		// A missing key gives null, which TextUtils.isEmpty treats like "", so both cases return
		// false.
		return !TextUtils.isEmpty(getStringValue(key));
	}

	protected Serializable getSerializable(String key) {
		return getIntent().getSerializableExtra(key);
	}

	protected boolean getBoolean(String key) {
		return getIntent().getBooleanExtra(key, false);
	}

	protected int getInt(String key) {
		return getIntent().getIntExtra(key, 0);
	}

	/** 界面层级调试工具, 只在调试设备上有用; 这里什么也不做 */
	protected void openHierarchyView() {
	}

	@Override
	protected void onDestroy() {
		if (mEventBusOpened) {
			EventBus.getDefault().unregister(this);
			mEventBusOpened = false;
		}
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}
}
