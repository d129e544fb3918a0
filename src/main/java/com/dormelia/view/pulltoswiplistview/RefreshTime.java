/*
 * Keeps the last refresh time as a string in the private SharedPreferences file "refresh_time" and
 * pushes it into a PullToRefreshSwipeMenuListView. setCurrentTime stamps the current time;
 * setLastTime shows whatever was saved before.
 */
package com.dormelia.view.pulltoswiplistview;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RefreshTime {
    static final String PRE_NAME = "refresh_time";

    static final String SET_FRESHTIME = "set_refresh_time";

    // 获取上次刷新时间
    public static String getRefreshTime(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PRE_NAME,
                Context.MODE_PRIVATE);
        // Returns an empty string if no time has been saved yet.
        String usedname = settings.getString(SET_FRESHTIME, "");

        return usedname;
    }

    // 保存刷新时间
    public static void setRefreshTime(Context ctx, String newPasswd) {
        SharedPreferences settings = ctx.getSharedPreferences(PRE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(RefreshTime.SET_FRESHTIME, newPasswd);

        // apply queues an asynchronous write; commit then writes the same edits synchronously
        // before returning.
        editor.apply();
        editor.commit();
    }

    public static void setLastTime(PullToRefreshSwipeMenuListView lsw,
                                   Context ctx) {
        String stimeL = getRefreshTime(ctx);
        lsw.setRefreshTime(stimeL);
    }

    public static void setCurrentTime(PullToRefreshSwipeMenuListView lsw,
                                      Context ctx) {
        // Pattern is month-day plus 24-hour hour:minute, with no year, using the default locale.
        SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());// 设置日期格式
        setRefreshTime(ctx, df.format(new Date()));

        // Reads back the value just saved, so the list shows exactly what is stored.
        String stimeL = getRefreshTime(ctx);
        lsw.setRefreshTime(stimeL);
    }
}
