// Stand-in for the maker's com.lidroid.util.PrivatePreference: string values kept in a private shared-preferences file of the given name.
package com.lidroid.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrivatePreference {
    private final SharedPreferences mPrefs;

    private PrivatePreference(Context context, String name) {
        mPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PrivatePreference getInstance(Context context, String name) {
        return new PrivatePreference(context, name);
    }

    public void put(String key, String value) {
        mPrefs.edit().putString(key, value).commit();
    }

    /** @return the value, or null when absent */
    public String get(String key) {
        return mPrefs.getString(key, null);
    }
}
