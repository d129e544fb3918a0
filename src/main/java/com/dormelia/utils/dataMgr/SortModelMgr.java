/*
 * Keeps a list of SortModelEntity as one JSON array string in the private preferences file
 * sortmodelmgr. saveItem rewrites the whole array, and getLimitList reads its first five entries.
 */
package com.dormelia.utils.dataMgr;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dormelia.db.entity.SortModelEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *排序实体存放
 */

public class SortModelMgr {

    private final static String SORTMODELMGR = "sortmodelmgr";

    private final static String ALLDATE = "sortmodeldate";

    /**
     * 保存数据
     */
    public static void saveItem(Context context, SortModelEntity cEntity) {
        SharedPreferences settings = context.getSharedPreferences(SORTMODELMGR, 0);
        SharedPreferences.Editor editor = settings.edit();
        String importData = settings.getString(ALLDATE, null);
        List<SortModelEntity> list;
        if (TextUtils.isEmpty(importData)) {
            list = new ArrayList<>();
        } else {
            // Drops every stored entry whose name equals the new one, so each name appears at most
            // once; stored names must be non-null.
            list = JSON.parseArray(importData, SortModelEntity.class);

            Iterator<SortModelEntity> iterator = list.iterator();
            while (iterator.hasNext()) {
                SortModelEntity entity = iterator.next();
                if (entity.getName().equals(cEntity.getName())) {
                    iterator.remove();
                }
            }
        }

        // Appended last, so the list runs from the oldest to the newest save.
        list.add(cEntity);

        String jsonstring = JSON.toJSONString(list);
        editor.putString(ALLDATE, jsonstring);
        editor.apply();
    }

    public static List<SortModelEntity> getLimitList(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SORTMODELMGR, 0);
        String importData = settings.getString(ALLDATE, null);
        if (!TextUtils.isEmpty(importData)) {
            List<SortModelEntity> list = JSON.parseArray(importData, SortModelEntity.class);
            // Keeps the five earliest-saved entries: after saving A to F and then B again, the
            // stored order is A, C, D, E, F, B, and this returns A, C, D, E, F.
            if (list.size() > 5) {
                list = list.subList(0, 5);
            }
            return list;
        }

        // Null, not an empty list, when nothing has been saved.
        return null;
    }

}
