/*
 * Defines integer role codes and picks the other party in an exchange by comparing a sender id
 * with the logged-in member id.
 */
package com.dormelia.module.info.response;

import android.content.Context;

import com.dormelia.app.AccountMgr;

public class Role {
	/**注册用户*/
	public static final int User = 100;
	
	public static final int Kupei_zhuli = 101;
	
	/**客服*/
	public static final int Kupei_kefu = 102;
	
	/**默认*/
	public static final int Default = 101;
	
	public static int getToid(int From, int TID,Context context){
		// Stays -1 when the stored member id is not a decimal integer, so any non-negative From
		// then counts as another user.
		int UID=-1;
		String uid = AccountMgr.getMemberId(context);
		try {
			UID= Integer.parseInt(uid);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// If From is someone else it is returned; if From is the current member, TID is returned
		// instead.
		if (UID != From) {
			return From;
		} else {
			return TID;
		}
	}
}
