/*
 * Measures from the position last located by LbsMgr to a target given as latitude and longitude
 * strings, using the Baidu map SDK's DistanceUtil. It yields 0.0 when either target string is
 * empty or no location fix has succeeded.
 */
package com.dormelia.utils.navigation;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dormelia.app.LbsMgr;

public class KuDistanceUtil {

	public static double distance(Context mContext, String endLat, String endLng){
		String lat = ""+LbsMgr.getLatitude();
		String lng = ""+LbsMgr.getLongitude();
		
		LatLng latLng1 = null,latLng2 = null;
		if (!TextUtils.isEmpty(endLat) && !TextUtils.isEmpty(endLng)){
			// A non-numeric target string throws NumberFormatException here, before the location
			// check is reached.
			double lat1 = Double.parseDouble(endLat);
			double lng1 = Double.parseDouble(endLng);
            if (LbsMgr.locatedSuccessed()) {
                latLng1 = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
                latLng2 = new LatLng(lat1, lng1);
                return DistanceUtil.getDistance(latLng1, latLng2);
            }
		}
			return 0.0d;
	}
}
