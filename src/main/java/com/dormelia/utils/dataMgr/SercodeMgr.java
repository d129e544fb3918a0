/*
 * Saves the full SercodeData list as a single fastjson string in a private SharedPreferences file.
 * saveAll overwrites it, getAllData parses it on each call, and isSave reports whether anything is
 * stored. No parsed list is held in memory between calls.
 */
package com.dormelia.utils.dataMgr;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dormelia.db.entity.SercodeData;

import java.util.List;

public class SercodeMgr {

    private static final String SERCODEMGR = "sercodemgr";


    private static final String SAVEALLDATE = "sercodesavealldate";

    /**
     * Overwrites the previous list; apply() writes in the background. An empty list is saved as
     * "[]".
     */
    public static void saveAll(Context context, List<SercodeData> sercodeDatas) {
        SharedPreferences sp = context.getSharedPreferences(SERCODEMGR,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(SAVEALLDATE, JSON.toJSONString(sercodeDatas));
        edit.apply();

    }

    /**
     * Returns null when nothing is stored, but an empty list when "[]" was saved.
     */
    public static List<SercodeData> getAllData(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SERCODEMGR, Context.MODE_PRIVATE);
        String date = sp.getString(SAVEALLDATE, null);
        if (!TextUtils.isEmpty(date)) {
            List<SercodeData> list = JSON.parseArray(date, SercodeData.class);
            return list;
        } else {
            return null;
        }
    }

    /**
     * Presence check only: any non-empty string counts, including "[]".
     */
    public static boolean isSave(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SERCODEMGR,
                Context.MODE_PRIVATE);
        String data = sp.getString(SAVEALLDATE, null);
        if (!TextUtils.isEmpty(data)) {
            return true;
        } else {
            return false;
        }
    }

}
