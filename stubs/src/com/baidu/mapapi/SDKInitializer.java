// Stand-in for Baidu map SDKInitializer: keeps the application context for the geocoder stand-in.
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.location.LocationSetting;

public class SDKInitializer {
    public static void initialize(Context context) {
        LocationSetting.attach(context);
    }
}
