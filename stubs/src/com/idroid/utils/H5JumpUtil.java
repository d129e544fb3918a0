// Stand-in for the maker's library com.idroid: opens the app's web page screen and its use-rule screen by class name.
package com.idroid.utils;

import android.content.Context;
import android.os.Bundle;

public class H5JumpUtil {

    static final String WEB_PAGE = "com.dormelia.module.kuweb.KuWebViewActivity";
    static final String USE_RULE_PAGE = "com.dormelia.fragment.mycenter.UseRuleActivity";

    /** Opens url in the web page screen with extras "title" and "url". */
    public static void jumpWebview(Context context, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        RouteManager.jumpActivity(context, WEB_PAGE, bundle);
    }

    /** Opens the use rules of a voucher type ("C" red packets, "F" fund) with extra "isredpocket". */
    public static void jumpUseRule(Context context, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("isredpocket", type);
        RouteManager.jumpActivity(context, USE_RULE_PAGE, bundle);
    }
}
