// Part of the Baidu location stand-in: reads the device position from the app's default SharedPreferences ("stub_*" keys, Shenzhen by default).
package com.baidu.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Map;

/**
 * The position a real device would report. Keys (String or number values): stub_lat, stub_lon,
 * stub_radius, stub_loc_type, stub_province, stub_city, stub_district, stub_street,
 * stub_street_number, stub_city_code, stub_address. Missing keys take the Shenzhen defaults below.
 * The context comes from LocationClient or SDKInitializer.initialize.
 */
public class LocationSetting {
    public static final double DEFAULT_LAT = 22.5431;
    public static final double DEFAULT_LON = 114.0579;

    private static Context sContext;

    public static void attach(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            sContext = app != null ? app : context;
        }
    }

    /** A fresh fix built from the setting (defaults when no context was attached). */
    public static BDLocation read() {
        Map<String, ?> values = null;
        if (sContext != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(sContext);
            values = sp.getAll();
        }
        BDLocation loc = new BDLocation();
        loc.latitude = number(values, "stub_lat", DEFAULT_LAT);
        loc.longitude = number(values, "stub_lon", DEFAULT_LON);
        loc.radius = (float) number(values, "stub_radius", 40);
        loc.locType = (int) number(values, "stub_loc_type", BDLocation.TypeNetWorkLocation);
        loc.province = text(values, "stub_province", "广东省");
        loc.city = text(values, "stub_city", "深圳市");
        loc.district = text(values, "stub_district", "福田区");
        loc.street = text(values, "stub_street", "福中三路");
        loc.streetNumber = text(values, "stub_street_number", "");
        loc.cityCode = text(values, "stub_city_code", "340");
        loc.addrStr = text(values, "stub_address", "中国" + loc.province + loc.city + loc.district
                + loc.street + loc.streetNumber);
        return loc;
    }

    private static double number(Map<String, ?> values, String key, double def) {
        Object v = values == null ? null : values.get(key);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof String && !TextUtils.isEmpty((String) v)) {
            try {
                return Double.parseDouble(((String) v).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    private static String text(Map<String, ?> values, String key, String def) {
        Object v = values == null ? null : values.get(key);
        return v == null ? def : String.valueOf(v);
    }
}
