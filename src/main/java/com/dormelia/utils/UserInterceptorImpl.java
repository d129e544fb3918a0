/*
 * Connects app login state to the UserInterceptor base: logon asks AccountMgr whether a user is
 * logged in, and getLoginClass returns LoginActivity.
 */
package com.dormelia.utils;

import android.app.Activity;
import android.content.Context;

import com.idroid.interceptor.UserInterceptor;
import com.dormelia.app.AccountMgr;
import com.dormelia.module.user.LoginActivity;

public class UserInterceptorImpl extends UserInterceptor {

	@Override
	public boolean logon(Context context) {
		return AccountMgr.isLogin(context);
	}

	@Override
	public Class<? extends Activity> getLoginClass() {
		return LoginActivity.class;
	}

}
