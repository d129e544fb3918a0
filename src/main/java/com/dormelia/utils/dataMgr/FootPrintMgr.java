/*
 * Keeps FootPrint records as one fastjson array string under a single key in a private
 * SharedPreferences file. Every read parses that string and every save rewrites it whole. saveFoot
 * appends a record only if no stored one has the same pid, getFoot returns the parsed list, and
 * deleteAll clears the key.
 */
package com.dormelia.utils.dataMgr;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dormelia.db.entity.FootPrint;

import java.util.ArrayList;
import java.util.List;

public class FootPrintMgr {


    private static final String FOOTPRINTMGR = "footprintmgr";
    private static final String FOOTPRINTDATE = "footprintdate";// key


    public static void saveFoot(Context context, FootPrint footPrint) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FOOTPRINTMGR, Context.MODE_PRIVATE);
        String string = sharedPreferences.getString(FOOTPRINTDATE, null);
        List<FootPrint> list;
        if (TextUtils.isEmpty(string)) {
            list = new ArrayList<>();
            list.add(footPrint);
        } else {
            list = JSON.parseArray(string, FootPrint.class);
        }
        // On the empty branch the new record is already in the list, so the scan matches its own
        // pid and it is not added twice. When a stored record shares the pid, the stored one is
        // kept and the new one is dropped.
        boolean needAdd = true;
        for (FootPrint foot : list) {
            if (foot.getPid().equals(footPrint.getPid())) {
                needAdd = false;
                break;
            }
        }
        if (needAdd)
            list.add(footPrint);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(FOOTPRINTDATE, JSON.toJSONString(list));
        edit.apply();
    }

    public static List<FootPrint> getFoot(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FOOTPRINTMGR, Context.MODE_PRIVATE);
        String string = sharedPreferences.getString(FOOTPRINTDATE, null);
        if (!TextUtils.isEmpty(string)) {
            return JSON.parseArray(string, FootPrint.class);
        }
        // Null rather than an empty list when nothing is stored, including after deleteAll.
        return null;
    }

    public static void deleteAll(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FOOTPRINTMGR, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(FOOTPRINTDATE, null);
        edit.apply();
    }
}
