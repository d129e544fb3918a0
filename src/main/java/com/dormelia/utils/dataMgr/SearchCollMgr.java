package com.dormelia.utils.dataMgr;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dormelia.db.entity.SearchColl;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a short recent-search history of SearchColl entries as one fastjson string in a private
 * SharedPreferences file. saveItem reads the list, moves or appends the item to the end, trims the
 * oldest entry once the list passes six, and writes it back. searchBytype filters the stored list
 * by type, and deleteAll removes it.
 */
public class SearchCollMgr {

    private static final String SEARCHCOLLMGR = "searchcollmgr";
    private static final String SEARCHCOLLALL = "searchcollalldata";

    /**
     * The newest item always ends up last, and the oldest sits at index 0.
     */
    public static void saveItem(Context context, SearchColl item) {
        SharedPreferences sp = context.getSharedPreferences(SEARCHCOLLMGR, Context.MODE_PRIVATE);
        String data = sp.getString(SEARCHCOLLALL, null);
        List<SearchColl> searchCollList;
        if (!TextUtils.isEmpty(data)) {
            searchCollList = JSON.parseArray(data, SearchColl.class);
            boolean isExist = false;

            for (SearchColl searchColl : searchCollList) {
                // Items are matched on their item text alone, so the same text with a different
                // type still replaces the old entry.
                if (searchColl.getItem().equals(item.getItem())) {
                    searchColl.setId(item.getId());
                    searchColl.setType(item.getType());
                    // Removing inside the for-each is only safe because the loop breaks right
                    // after, before the iterator advances again.
                    searchCollList.remove(searchColl);
                    searchCollList.add(item);
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                searchCollList.add(item);
            }
            // Only one entry is dropped per call. For example, six stored plus a new seventh drops
            // index 0 and leaves six.
            if (searchCollList.size() > 6) {
                searchCollList.remove(0);
            }
        } else {
            searchCollList = new ArrayList<>();
            searchCollList.add(item);
        }
        SharedPreferences.Editor edit = sp.edit();
        String allDate = JSON.toJSONString(searchCollList);
        edit.putString(SEARCHCOLLALL, allDate);
        edit.apply();
    }


    /**
     * Returns null when nothing is stored, and an empty list when no entry's type matches. An
     * entry with a null type throws NullPointerException here.
     */
    public static List<SearchColl> searchBytype(Context context, String type) {
        SharedPreferences sp = context.getSharedPreferences(SEARCHCOLLMGR, Context.MODE_PRIVATE);
        String data = sp.getString(SEARCHCOLLALL, null);
        List<SearchColl> backList = null;
        if (!TextUtils.isEmpty(data)) {
            List<SearchColl> allSearchCollList = JSON.parseArray(data, SearchColl.class);
            backList = new ArrayList<>();
            for (SearchColl searchColl : allSearchCollList) {
                if (searchColl.getType().equals(type)) {
                    backList.add(searchColl);
                }
            }
        }
        return backList;
    }


    public static void deleteAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SEARCHCOLLMGR, Context.MODE_PRIVATE);
        sp.getString(SEARCHCOLLALL, null);
        SharedPreferences.Editor edit = sp.edit();
        // Putting null is treated by SharedPreferences as removing the key, so later reads see no
        // data.
        edit.putString(SEARCHCOLLALL, null);
        edit.apply();

    }

}
