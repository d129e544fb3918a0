/*
 * Starts car navigation to a longitude/latitude pair by handing a navi URI to the Gaode app; if no
 * activity takes it, the same destination opens as a web route in any app that can view it. Both
 * attempts name the host app's label as the source, and a missing handler at either step is only
 * logged, not thrown.
 */
package com.dormelia.utils.navigation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Navigation through the Gaode (Amap) app, with Gaode (GCJ-02) coordinates. Without the app the
 * same route opens on Gaode's web page in the browser, as ToBaiduWeb does for Baidu.
 */
public class ToGaode implements INavigation {

    private static final String TAG = "ToGaode";
    private static final String GAODE_PACKAGE = "com.autonavi.minimap";

    public ToGaode() {
    }

    @Override
    public void startAutonavi(Context context, String lng, String lat) {
        if (lng == null || lat == null) {
            Log.e(TAG, "startAutonavi: no destination");
            return;
        }
        // lat and lon go in as given, without encoding, so callers should pass plain numeric
        // strings; dev and style are fixed options of the app URI.
        String appUri = "androidamap://navi?sourceApplication=" + Uri.encode(appName(context))
                + "&lat=" + lat + "&lon=" + lng + "&dev=0&style=2";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUri));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Limiting the intent to the app's package makes a missing app show up as
        // ActivityNotFoundException instead of opening some other handler.
        intent.setPackage(GAODE_PACKAGE);
        // Needed because the context may not be an activity, for example the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "Gaode app not installed, opening the web route", e);
            // The web route lists longitude first, then latitude, the reverse of the app URI's
            // parameter order.
            String webUri = "https://uri.amap.com/navigation?to=" + lng + "," + lat
                    + ",&mode=car&policy=1&coordinate=gaode&callnative=0&src=" + Uri.encode(appName(context));
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(webUri));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(web);
            } catch (ActivityNotFoundException noBrowser) {
                Log.e(TAG, "no app can open the route", noBrowser);
            }
        }
    }

    private static String appName(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        // Falls back to the package name when no label can be loaded.
        return label == null ? context.getPackageName() : label.toString();
    }
}
