/*
 * Keeps a CityEntity list as one fastjson string in a private SharedPreferences file and looks
 * cities up by bid. saveAll overwrites the string. isSave and getAllData read it back, and the two
 * lookup methods each re-parse the entire list and scan it in order. No parsed copy is cached, so
 * every lookup costs a full parse.
 */
package com.dormelia.utils.dataMgr;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dormelia.db.entity.CityEntity;

import java.util.List;

public class CityForBDMgr {

    private static final String CITYFORBDMGR = "cityforbdmgr";


    private static final String SAVEALLDATE = "cityforbdsavealldate";

    /**
     * Replaces the whole stored list; apply() writes it in the background.
     */
    public static void saveAll(Context context, List<CityEntity> cityEntities) {
        SharedPreferences sp = context.getSharedPreferences(CITYFORBDMGR,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(SAVEALLDATE, JSON.toJSONString(cityEntities));
        edit.apply();

    }

    /**
     * Compares the bid argument with getBid() using String.equals, so a match needs getBid to
     * return an equal String. A null bid throws NullPointerException once any data is stored. If
     * several entities share a bid, the first one wins.
     */
    public static CityEntity searchByBid(Context context, String bid) {
        SharedPreferences sp = context.getSharedPreferences(CITYFORBDMGR, Context.MODE_PRIVATE);
        String date = sp.getString(SAVEALLDATE, null);
        if (!TextUtils.isEmpty(date)) {
            List<CityEntity> list = JSON.parseArray(date, CityEntity.class);
            for (CityEntity cityEntity : list) {
                if (bid.equals(cityEntity.getBid())) {
                    return cityEntity;
                }
            }
        }
        return null;
    }

    /**
     * True for any non-empty stored string, including "[]".
     */
    public static boolean isSave(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CITYFORBDMGR,
                Context.MODE_PRIVATE);
        String data = sp.getString(SAVEALLDATE, null);
        if (!TextUtils.isEmpty(data)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null when nothing is stored, and an empty list when "[]" was saved.
     */
    public static List<CityEntity> getAllData(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CITYFORBDMGR, Context.MODE_PRIVATE);
        String date = sp.getString(SAVEALLDATE, null);
        if (!TextUtils.isEmpty(date)) {
            List<CityEntity> list = JSON.parseArray(date, CityEntity.class);
            return list;
        } else {
            return null;
        }
    }


    /**
     * @param context
     * @param bid     当BID相等时，即匹配成功
     * @return
     */
    public static CityEntity getitem(Context context, String bid) {
        SharedPreferences sp = context.getSharedPreferences(CITYFORBDMGR, Context.MODE_PRIVATE);
        String date = sp.getString(SAVEALLDATE, null);
        if (!TextUtils.isEmpty(date)) {
            List<CityEntity> list = JSON.parseArray(date, CityEntity.class);
            for (CityEntity cityEntity : list) {
                if (bid.equals("" + cityEntity.getBid())) {
                    return cityEntity;
                }
            }
        }
        return null;
    }


}
