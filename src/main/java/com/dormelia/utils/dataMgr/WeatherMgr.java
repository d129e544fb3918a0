/*
 * Persists the whole WeatherData list as one fastjson string under a single key in a private
 * SharedPreferences file. saveAll replaces it, isSave reports whether a string exists, and
 * getAllData parses it each time it is called. Nothing is cached in memory, so each read pays for
 * a full parse.
 */
package com.dormelia.utils.dataMgr;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dormelia.db.entity.WeatherData;

import java.util.List;

public class WeatherMgr {

    private static final String WEATHERMGR = "weathermgr";


    private static final String SAVEALLDATE = "weathersavealldate";

    /**
     * Each call replaces the earlier list entirely, and apply() writes it in the background.
     */
    public static void saveAll(Context context, List<WeatherData> weatherDatas) {
        SharedPreferences sp = context.getSharedPreferences(WEATHERMGR,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(SAVEALLDATE, JSON.toJSONString(weatherDatas));
        edit.apply();

    }

    /**
     * Any non-empty stored string counts as saved, including an empty list stored as "[]".
     */
    public static boolean isSave(Context context) {
        SharedPreferences sp = context.getSharedPreferences(WEATHERMGR,
                Context.MODE_PRIVATE);
        String data = sp.getString(SAVEALLDATE, null);
        if (!TextUtils.isEmpty(data)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null when nothing has been saved, as distinct from the empty list produced by a
     * saved "[]".
     */
    public static List<WeatherData> getAllData(Context context) {
        SharedPreferences sp = context.getSharedPreferences(WEATHERMGR, Context.MODE_PRIVATE);
        String date = sp.getString(SAVEALLDATE, null);
        if (!TextUtils.isEmpty(date)) {
            List<WeatherData> list = JSON.parseArray(date, WeatherData.class);
            return list;
        } else {
            return null;
        }
    }

}
