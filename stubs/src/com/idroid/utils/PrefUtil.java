// Stand-in for the maker's library com.idroid: typed access to the app's SharedPreferences file "idroid_pref".
package com.idroid.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtil {

    public static final String PREF_NAME = "idroid_pref";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** "" when the key is not set. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** 0 when the key is not set. */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }
}
