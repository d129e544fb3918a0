/*
 * Base of the app's fragments: onAttach stores the host context, and the event bus is registered
 * at most once through openEventBus and unregistered in onDestroy only if it was registered.
 */
package com.dormelia.activity;

import android.content.Context;
import android.support.v4.app.Fragment;

import org.simple.eventbus.EventBus;

/**
 * 所有 Fragment 的基类: 上下文, 网络请求标签, 事件总线.
 */
public class BasicFrgm extends Fragment {

	/** 所在界面的上下文, 在 onCreateView 之前赋值 */
	protected Context mBaseContext;
	/** 网络请求的标签 */
	public String TAG = getClass().getSimpleName();

	private boolean mEventBusOpened;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Set on every attach, so it follows the current host.
		mBaseContext = context;
	}

	/** 注册事件总线, 销毁时注销 */
	protected void openEventBus() {
		if (!mEventBusOpened) {
			EventBus.getDefault().register(this);
			mEventBusOpened = true;
		}
	}

	@Override
	public void onDestroy() {
		if (mEventBusOpened) {
			EventBus.getDefault().unregister(this);
			mEventBusOpened = false;
		}
		super.onDestroy();
	}
}
