/*
 * Wraps preference access. The nested US class and the login and member-id lookups delegate to
 * AccountMgr, and getString delegates to PreferencesUtils. putString and removeString open a named
 * private preference file and edit it directly.
 */
package com.dormelia.uiti;

import android.content.Context;
import android.content.SharedPreferences;

import cn.trinea.android.common.util.PreferencesUtils;

import com.dormelia.app.AccountMgr;
import com.dormelia.entity.UserInfo;

public class SharedPreferencesUtil {
    public static final String DEFAULT = "00000000";

    /**
     * Groups user key names with pass-through calls to AccountMgr, which decides how a UserInfo is
     * stored and read back.
     */
    public static class US {
        public static final String USER_ID = "uid";
        public static final String USERNAME = "uname";
        public static final String BALANCE = "balance";

        public static void putUser(Context context, UserInfo userInfo) {
            AccountMgr.putUser(context, userInfo);
        }

        public static String getUName(Context context) {
            return AccountMgr.getUName(context);
        }

        public static UserInfo getUser(Context context) {
            return AccountMgr.getUser(context);
        }


    }

    public static String getString(Context context, String name, String key) {
        return PreferencesUtils.getString(context, name, key);
    }

    public static boolean isLogin(Context context) {
        return AccountMgr.isLogin(context);
    }

    public static String getUID(Context context) {
        return AccountMgr.getMemberId(context);
    }


    /**
     * Opens the file named by name in MODE_PRIVATE, so only this app can read it, and writes one
     * key; the file is created on first write if absent.
     */
    public static void putString(Context context, String name, String key,
                                 String value) {
        SharedPreferences sp = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // apply queues the write to disk in the background, and commit then writes synchronously
        // on the calling thread, so this method returns only after storage finishes.
        editor.putString(key, value);
        editor.apply();
        editor.commit();
    }

    /**
     * Removing a key that is not present leaves the stored values unchanged.
     */
    public static void removeString(Context context, String name, String key) {
        SharedPreferences sp = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
        editor.commit();
    }
}
