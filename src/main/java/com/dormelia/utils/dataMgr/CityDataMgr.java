/*
 * Stores the full CitydataData list as a single fastjson string under one key in a private
 * SharedPreferences file. saveAll replaces the string on each call, isSave reports whether any
 * string is present, and getAllData parses it back each time it is called.
 */
package com.dormelia.utils.dataMgr;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dormelia.db.entity.CitydataData;

import java.util.List;

public class CityDataMgr {

    private static final String CITYDATAMGR = "citydatamgr";


    private static final String SAVEALLDATE = "citydatasavealldate";

    /**
     * apply() writes asynchronously. Saving an empty list stores "[]", so isSave becomes true.
     */
    public static void saveAll(Context context, List<CitydataData> citydataDatas) {
        SharedPreferences sp = context.getSharedPreferences(CITYDATAMGR,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(SAVEALLDATE, JSON.toJSONString(citydataDatas));
        edit.apply();

    }

    /**
     * A stored "[]" counts as saved even though it holds no cities.
     */
    public static boolean isSave(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CITYDATAMGR,
                Context.MODE_PRIVATE);
        String data = sp.getString(SAVEALLDATE, null);
        if (!TextUtils.isEmpty(data)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null when nothing is stored; an empty saved list parses to an empty list instead.
     */
    public static List<CitydataData> getAllData(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CITYDATAMGR, Context.MODE_PRIVATE);
        String date = sp.getString(SAVEALLDATE, null);
        if (!TextUtils.isEmpty(date)) {
            List<CitydataData> list = JSON.parseArray(date, CitydataData.class);
            return list;
        } else {
            return null;
        }
    }


}
