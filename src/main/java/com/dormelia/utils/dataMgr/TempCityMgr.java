/*
 * Stores temporary cities as a JSON array of StringEntity in the private preferences file
 * tempcitymgr. Every call reads the array, changes it in memory and writes the whole string back
 * with apply(), so the three methods share one key.
 */
package com.dormelia.utils.dataMgr;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dormelia.db.entity.StringEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *临时城市存放
 */

public class TempCityMgr {

    private final static String TEMPCITYMGR = "tempcitymgr";

    private final static String SAVEALLDATE = "tempcitysavealldate";


    /**
     * 保存数据
     */
    public static void saveItem(Context context,StringEntity cEntity) {
        SharedPreferences settings = context.getSharedPreferences(TEMPCITYMGR, 0);
        String importData=settings.getString(SAVEALLDATE,null);
        List<StringEntity> list;
        if (TextUtils.isEmpty(importData)){
            list = new ArrayList<>();

        }else {
            list= JSON.parseArray(importData,StringEntity.class);
        }

        // There is no duplicate check here, so saving the same name twice keeps two entries.
        list.add(cEntity);
        SharedPreferences.Editor editor = settings.edit();
        String jsonstring= JSON.toJSONString(list);
        editor.putString(SAVEALLDATE, jsonstring);
        editor.apply();

    }


    public static void deleteItem(Context context,StringEntity cEntity) {
        SharedPreferences settings = context.getSharedPreferences(TEMPCITYMGR, 0);
        String importData=settings.getString(SAVEALLDATE,null);
        List<StringEntity> list;
        if (TextUtils.isEmpty(importData)){
            list = new ArrayList<>();

        }else {
            list= JSON.parseArray(importData,StringEntity.class);
            // Removes every entry whose name matches, so duplicates go together; cEntity's name
            // must be non-null.
            Iterator<StringEntity> iterator=list.iterator();
            while (iterator.hasNext()){
                StringEntity entity=iterator.next();
                if (cEntity.getName().equals(entity.getName())){
                    iterator.remove();
                }
            }
        }
        // Written even when nothing was stored or matched, so after the last city is deleted the
        // key holds "[]".
        SharedPreferences.Editor editor = settings.edit();
        String jsonstring= JSON.toJSONString(list);
        editor.putString(SAVEALLDATE, jsonstring);
        editor.apply();

    }

    public static List<StringEntity> loadData(Context context) {
        SharedPreferences settings = context.getSharedPreferences(TEMPCITYMGR, 0);
        String importData=settings.getString(SAVEALLDATE,null);
        // Null only when the key was never written; after every city is deleted, the stored "[]"
        // parses to an empty list instead.
        if (!TextUtils.isEmpty(importData)){
            List<StringEntity> list= JSON.parseArray(importData,StringEntity.class);
            return list;
        }
        return null;
    }
    
}
