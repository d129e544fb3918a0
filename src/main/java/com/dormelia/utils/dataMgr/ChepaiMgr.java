/*
 * Caches a whole ChepaiPojo list as one fastjson string in a private SharedPreferences file.
 * saveAll overwrites the string, isSave checks whether one exists, and getData parses it back.
 * Every call reopens the preferences and keeps no copy in memory.
 */
package com.dormelia.utils.dataMgr;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dormelia.entity.ChepaiPojo;

import java.util.List;

public class ChepaiMgr {

    private static final String CHEPAIMGR = "chepaimgr";


    private static final String SAVEALLDATE = "chepaisavealldate";

    /**
     * apply() commits to disk in the background. An empty list is stored as "[]", which isSave
     * then reports as saved.
     */
    public static void saveAll(Context context, List<ChepaiPojo> listChepaiPojo) {
        SharedPreferences sp = context.getSharedPreferences(CHEPAIMGR,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(SAVEALLDATE, JSON.toJSONString(listChepaiPojo));
        edit.apply();

    }

    /**
     * This only checks that a non-empty string exists; it does not check that the string parses.
     */
    public static boolean isSave(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CHEPAIMGR,
                Context.MODE_PRIVATE);
        String data = sp.getString(SAVEALLDATE, null);
        if (!TextUtils.isEmpty(data)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null when nothing is stored, which callers must handle separately from an empty
     * list.
     */
    public static List<ChepaiPojo> getData(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CHEPAIMGR, Context.MODE_PRIVATE);
        String date = sp.getString(SAVEALLDATE, null);
        if (!TextUtils.isEmpty(date)) {
            List<ChepaiPojo> list = JSON.parseArray(date, ChepaiPojo.class);
            return list;
        } else {
            return null;
        }
    }

}
