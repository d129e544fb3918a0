/*
 * Holds app-wide constants and small static helpers in nested classes: SQL text and column names
 * for a search-history table, a cache table and a models table, number formatting for distances
 * and prices, and a popup-window builder. The search helper runs its statements through BaseDao in
 * a fixed order so that history has no duplicate pairs and is trimmed at 20 rows. The other
 * helpers keep no state.
 */
package com.dormelia.uiti;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.text.DecimalFormat;

public class FinalUtils {

    public static Context context;

    public static class DB {
        public static final String DB_NAME = "dormelia.db";

        public static final String DB_TABLE_NAME_SEARCH = "serach";
        public static final String SEARCH_COLUMN_ITEM = "item";
        public static final String SEARCH_COLUMN_TYPE = "type";

        public static final String CACHE_COLUMN_URL = "url";
        public static final String CACHE_COLUMN_FILENAME = "fileName";
        public static final String CACHE_COLUMN_CREATETIME = "createTime";
        public static final String DB_TABLE_NAME_CACHE = "cache";

        public static class Search {
            public static final String insert_sql = "insert into " + DB.DB_TABLE_NAME_SEARCH + " ("
                    + SEARCH_COLUMN_ITEM + "," + SEARCH_COLUMN_TYPE + ") values (?,?)";
            public static final String del_sql = "delete from " + DB.DB_TABLE_NAME_SEARCH;
            /**
             * Drops the row with the smallest _id, which is the oldest entry, since query_sql
             * treats a larger _id as newer.
             */
            public static final String del_min_sql = "delete from " + DB.DB_TABLE_NAME_SEARCH + " where _id=(select min(_id) from "
                    + DB.DB_TABLE_NAME_SEARCH + ")";
            /**
             * Deletes any existing row with the same item and type, so searching a term again
             * moves it to the newest position.
             */
            public static final String del_isnull = "delete " + " from " + DB.DB_TABLE_NAME_SEARCH + " where " + SEARCH_COLUMN_ITEM
                    + "=? and " + SEARCH_COLUMN_TYPE + "=?";
            /**
             * Returns at most the six newest rows, even though up to 20 are stored.
             */
            public static final String query_sql = "select * from " + DB.DB_TABLE_NAME_SEARCH + " order by _id desc limit 6";
            public static final String query_count_sql = "select count(*) from " + DB.DB_TABLE_NAME_SEARCH;

            /**
             * Expects strings[0] as the item and strings[1] as the type; fewer than two arguments
             * throw ArrayIndexOutOfBoundsException. The duplicate is deleted before counting, so
             * re-adding a term that is already stored frees its own slot. Example: 20 rows with no
             * match, so the count is 20, the oldest row is removed and the insert brings the total
             * back to 20.
             */
            @SuppressLint("UseValueOf")
            public static void allColl(Context context, String... strings) {
                BaseDao dao = new BaseDao(context);
                // 删除
                dao.executeNoQuery(del_isnull, strings[0], strings[1]);
                Cursor cursor = dao.exequryQuery(query_count_sql);
                cursor.moveToNext();
                String string = cursor.getString(0);
                cursor.close();
                System.out.println(string);
                // 达到20条时删除最早的一条
                if (new Integer(string) == 20) {
                    dao.executeNoQuery(del_min_sql);
                }
                // 向数据库中插入数据
                dao.executeNoQuery(insert_sql, strings[0], strings[1]);
            }

        }

        public static class Models {
            public static final String DB_TABLE_NAME_MODELS = "MODELS";
            public static final String MODELS_COLUMN_ID = "msid";
            public static final String MODELS_COLUMN_BrandId = "BrandId";
            public static final String MODELS_COLUMN_MemberId = "MemberId";
            public static final String MODELS_COLUMN_Image = "Image";
            public static final String MODELS_COLUMN_ModifiedDate = "ModifiedDate";
            public static final String MODELS_COLUMN_BrandName = "BrandName";
            public static final String MODELS_COLUMN_BreedId = "BreedId";
            public static final String MODELS_COLUMN_BreedIdName = "BreedIdName";
            public static final String MODELS_COLUMN_AutoSeries = "AutoSeries";
            public static final String MODELS_COLUMN_AutoSeriesName = "AutoSeriesName";
        }
    }

    public static class UtilsFormat {
        /**
         * 格式化距离 将米转成公里
         */
        public static String DistanceFormat(double a) {
            String distance = "";
            // At 1000 metres or more the value is divided by 1000 and shown with one decimal, e.g.
            // 2340.0 gives 2.3km. Below that it is truncated, not rounded, so 999.9 gives 999m.
            if (a >= 1000.0) {
                DecimalFormat df = new DecimalFormat("#.0");
                distance = df.format(a / 1000.0) + "km";
            } else {
                int scale = (int) a;
                distance = scale + "m";
            }
            return distance;
        }

        /**
         * 格式化距离 2位小数
         */
        public static String DistancePriceFormat(double price) {
            // Always two decimals with at least one integer digit, e.g. 3.5 gives 3.50 and 0.456
            // gives 0.46.
            DecimalFormat df = new DecimalFormat("#0.00");
            return df.format(price);
        }

        public static String DistancePriceFormat2(double price) {
            // One decimal with at least one integer digit, e.g. 12 gives 12.0.
            DecimalFormat df = new DecimalFormat("#0.0");
            return df.format(price);
        }

    }

    public static class PopupWindows {

        /**
         * 获取pop对象 Modify popupWindow的高度
         */
        @SuppressLint("InlinedApi")
        public static PopupWindow getPoputWindowHeight(View aroundView, final View view, int height) {

            // Full width with the caller's height; the transparent background keeps the content
            // view's own look.
            final PopupWindow popup = new PopupWindow(aroundView, ViewGroup.LayoutParams.MATCH_PARENT, height);
            popup.setTouchable(true);
            popup.setOutsideTouchable(true);
            popup.setFocusable(true);
            ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
            popup.setBackgroundDrawable(drawable);

            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                // 在dismiss中恢复view的可用状态
                public void onDismiss() {

                    // Runs on every dismissal, whatever closed the popup, so the passed-in view is
                    // always re-enabled.
                    view.setEnabled(true);
                };
            });
            popup.setTouchInterceptor(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {

                    switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // Reports the finished tap as a click, then returns false so the popup
                        // still handles the event normally.
                        v.performClick();
                        return false;
                    case MotionEvent.ACTION_OUTSIDE:
                        // A touch outside closes the popup and is consumed here.
                        popup.dismiss();
                        return true;
                    }
                    return false;
                }

            });
            return popup;
        }
    }
}
