// Stand-in for JPush JPushInterface (push service): keeps its state (initialised, stopped/resumed, alias, notification limit); no push arrives.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    /** The broadcast the push service sends the app's receiver for a custom message, and its extras. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean sDebugMode;
    private static boolean sInitialized;
    private static boolean sStopped;
    private static int sLatestNotificationNumber = 5;
    private static String sAlias;

    public static synchronized void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static synchronized void init(Context context) {
        sInitialized = true;
    }

    public static synchronized boolean isInitialized() {
        return sInitialized;
    }

    public static synchronized void setLatestNotificationNumber(Context context, int max) {
        sLatestNotificationNumber = max;
    }

    public static synchronized void stopPush(Context context) {
        sStopped = true;
    }

    public static synchronized void resumePush(Context context) {
        sStopped = false;
    }

    public static synchronized boolean isPushStopped(Context context) {
        return sStopped;
    }

    /** The stand-in shows no push notifications, so there are none to clear. */
    public static void clearAllNotifications(Context context) {
    }

    /** Keeps the alias (the sequence only tags the request in real JPush). */
    public static synchronized void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        sAlias = null;
    }

    /** The alias set last, null when none or deleted. */
    public static synchronized String getAlias() {
        return sAlias;
    }
}
