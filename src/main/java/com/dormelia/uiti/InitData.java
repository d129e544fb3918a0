/*
 * Loads city and weather reference lists from bundled asset text files. Each file holds a JSON
 * object whose responsedata string is parsed into a list with fastjson. Only getCityData keeps its
 * result in a static cache; getWeather and getCity re-read and re-parse their asset on every call.
 */
package com.dormelia.uiti;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dormelia.entity.CityDeta;
import com.dormelia.entity.CityDetaQNew;
import com.dormelia.utils.KuUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InitData {
    /**
     * Filled by the first getCityData call and returned as is afterwards, so the asset is not
     * re-read; a null parse result leaves it null, and the next call tries again.
     */
    private static List<CityDeta> cacheList;

    /**
     * 直接获取基础数据
     *
     * @param context
     * @return
     */
    public static List<CityDeta> getCityData(Context context) {

        if (cacheList != null) return cacheList;

        String str = KuUtils.getFromAssets("sercode.txt", context);
        String string = null;
        try {
            JSONObject json = new JSONObject(str);
            // A malformed file or a missing responsedata key is only logged, leaving string null
            // for the parse below.
            string = json.getString("responsedata");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        List<CityDeta> parseArray = JSON.parseArray(string, CityDeta.class);
        cacheList = parseArray;
        return parseArray;
    }

    public static List<CityDeta> getWeather(Context context) {
        String str = KuUtils.getFromAssets("weather.txt", context);
        String string = null;
        try {
            JSONObject json = new JSONObject(str);
            string = json.getString("responsedata");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        List<CityDeta> parseArray = JSON.parseArray(string, CityDeta.class);
        return parseArray;
    }

    public static List<CityDetaQNew> getCity(Context context) {
        String str = KuUtils.getFromAssets("sercode.txt", context);
        String string = null;
        try {
            JSONObject json = new JSONObject(str);
            string = json.getString("responsedata");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Same sercode.txt asset as getCityData, but parsed into CityDetaQNew and never cached.
        List<CityDetaQNew> parseArray = JSON.parseArray(string, CityDetaQNew.class);
        return parseArray;

    }
}
