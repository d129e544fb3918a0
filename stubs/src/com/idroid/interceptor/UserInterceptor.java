// Stand-in for the maker's library com.idroid: opens an activity by action when logged in, else the login screen with "target_activity".
package com.idroid.interceptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.idroid.utils.RouteManager;

public abstract class UserInterceptor {

    public abstract boolean logon(Context context);

    public abstract Class<? extends Activity> getLoginClass();

    /**
     * Opens the activity answering action (or named by it) when logged in; otherwise opens the
     * login class with the extra "target_activity" = action, so the login can go on there.
     */
    public void jumpToActivity(Context context, String action) {
        if (logon(context)) {
            RouteManager.jumpActivity(context, action, null);
        } else {
            Intent intent = new Intent(context, getLoginClass());
            intent.putExtra("target_activity", action);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
