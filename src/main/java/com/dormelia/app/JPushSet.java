/*
 * Sets or deletes the push alias through the application context, using the current member id as
 * the alias.
 */
package com.dormelia.app;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送别名: 登录后以会员 id 为别名, 退出时删除.
 */
public class JPushSet {
	/**
	 * One fixed sequence number is used for both calls.
	 */
	private static final int SEQUENCE = 1;

	public static void setAliasAndTags(Context context) {
		JPushInterface.setAlias(context.getApplicationContext(), SEQUENCE, AccountMgr.getMemberId(context));
	}

	public static void reset(Context context) {
		JPushInterface.deleteAlias(context.getApplicationContext(), SEQUENCE);
	}
}
