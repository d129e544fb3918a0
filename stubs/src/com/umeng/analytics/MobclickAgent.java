// Stand-in for Umeng analytics MobclickAgent (event statistics): no-op.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
    }
}
