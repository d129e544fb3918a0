// Stand-in for the maker's library com.idroid: opens the activity a route names (class name or intent action), with its properties as String extras.
package com.idroid.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.idroid.bean.RouteBean;

import java.util.Map;

public class RouteManager {

    private static final String TAG = "RouteManager";

    /**
     * Routes a JSON route {"page":..., "property":{...}}; a route wrapped in "androidAction" or
     * "toAction" is unwrapped first. Text that is no route is ignored.
     */
    public static void startActivity(Context context, String toActionJson) {
        if (TextUtils.isEmpty(toActionJson)) {
            return;
        }
        RouteBean bean;
        try {
            JSONObject json = JSON.parseObject(toActionJson);
            if (json == null) {
                return;
            }
            if (json.get("androidAction") instanceof JSONObject) {
                json = json.getJSONObject("androidAction");
            } else if (json.get("toAction") instanceof JSONObject) {
                json = json.getJSONObject("toAction");
            }
            bean = json.toJavaObject(RouteBean.class);
        } catch (RuntimeException e) {
            Log.w(TAG, "not a route: " + toActionJson, e);
            return;
        }
        startActivity(context, bean);
    }

    public static void startActivity(Context context, RouteBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getPage())) {
            return;
        }
        Bundle bundle = new Bundle();
        if (bean.getProperty() != null) {
            for (Map.Entry<String, String> entry : bean.getProperty().entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        jumpActivity(context, bean.getPage(), bundle);
    }

    /**
     * Starts the activity whose class name is action, or, when no such class is loaded, the
     * activity answering the intent action; bundle (may be null) goes along as extras.
     */
    public static void jumpActivity(Context context, String action, Bundle bundle) {
        if (context == null || TextUtils.isEmpty(action)) {
            return;
        }
        Intent intent;
        try {
            Class<?> cls = Class.forName(action.trim(), false, context.getClassLoader());
            intent = new Intent(context, cls);
        } catch (ClassNotFoundException e) {
            intent = new Intent(action.trim());
            intent.setPackage(context.getPackageName());
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot open " + action, e);
        }
    }
}
