/*
 * Caches the advertising list as one fastjson string in a private preferences file; saveADEnty
 * serializes the whole list and getADList parses it back.
 */
package com.dormelia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dormelia.entity.AdvertisingEnty;

import java.util.List;

public class ADMgr {

    private static final String AD_ENTY = "advertising";
    private static final String AD_LIST = "adlist";

    public static void saveADEnty(Context context, List<AdvertisingEnty> pojo) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(AD_ENTY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(AD_LIST, JSON.toJSONString(pojo));
        editor.apply();
        editor.commit();
    }

    public static List<AdvertisingEnty> getADList(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AD_ENTY, Context.MODE_PRIVATE);
        // A missing or empty stored string yields null rather than an empty list, so callers must
        // null-check the result.
        List<AdvertisingEnty> pojo = !TextUtils.isEmpty(preferences.getString(AD_LIST, null)) ? JSON.parseArray(preferences.getString(AD_LIST, null), AdvertisingEnty.class) : null;
        return pojo;
    }

}
