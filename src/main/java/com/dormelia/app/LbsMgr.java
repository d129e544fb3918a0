/*
 * Wraps the Baidu location client and keeps the last known position in static fields shared by the
 * whole app. init configures the client and registers this instance as the listener, and
 * reqLocation starts it. onReceiveLocation stops the client on the first result, stores a
 * successful fix in memory and in preferences, and posts a LocationEvent on the default EventBus.
 * init must run before reqLocation, which otherwise does nothing, and before the latitude,
 * longitude and city getters, which read preferences through mContext.
 */
package com.dormelia.app;

import android.content.Context;
import android.text.TextUtils;

import cn.trinea.android.common.util.PreferencesUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.dormelia.db.entity.SercodeData;
import com.dormelia.event.LocationEvent;
import com.dormelia.utils.dataMgr.SercodeMgr;

import java.util.List;

import org.simple.eventbus.EventBus;

public class LbsMgr extends PreferencesUtils implements BDLocationListener {
	private static boolean locatedSuccessed;
	private static float radius;
	private static Double latitude = 22.54;
	private static Double longitude = 113.95;
	private static String bdId;
	private static String province;
	private static String city = "深圳市";
	private static String district;
	private static String addrStr;
	private static Context mContext;
	private static LocationClient mLocationClient;

	void init(Context context) {
		mContext = context;
		SDKInitializer.initialize(context);
	    mLocationClient = new LocationClient(context);
		mLocationClient.registerLocationListener(this);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度，默认值gcj02
		// The client would repeat every 1000 ms, but onReceiveLocation stops it on the first
		// result, so each reqLocation yields one callback.
		option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		mLocationClient.setLocOption(option);
	}
	public static void reqLocation() {
        if(null != mLocationClient ){
            mLocationClient.start();
        }

	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Stopped before the result is checked, so a failed attempt is not retried until
		// reqLocation is called again.
		mLocationClient.stop();
		if (61 == location.getLocType() || 161 == location.getLocType()) {// 定位成功返回码
			// A success code without an address counts as a failure, and the previously stored
			// values are kept.
			if (location.getAddrStr() != null) {
				addrStr = location.getAddrStr();
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				province = location.getProvince();
				city = location.getCity();
				district = location.getDistrict();
				radius = location.getRadius();
				bdId = location.getCityCode();// 百度id
				// Persisted so the getters return the last real fix in preference to the built-in
				// defaults.
				putString(mContext, "lat", String.valueOf(latitude));
				putString(mContext, "lon", String.valueOf(longitude));
				putString(mContext, "city", city);
				locatedSuccessed = true;
			} else {
				locatedSuccessed = false;
			}
		} else {
			locatedSuccessed = false;
		}
		// Posted for success and failure alike, always carrying the raw location.
		EventBus.getDefault().post(new LocationEvent(locatedSuccessed, location));
	}

	/**
	 * Loads all SercodeData and returns the id of the first item whose name equals cityName or is
	 * contained in it. For example, an item named "X" matches "X City", so list order decides
	 * between items that both match. The fixed default id is returned when nothing matches or the
	 * list is empty.
	 */
	public static String getCityCode(Context context, String cityName) {
		List<SercodeData> re = SercodeMgr.getAllData(context);
		String id = "440300";
		for (SercodeData item : re) {
			if (TextUtils.equals(item.getName(), cityName) || cityName.contains(item.getName())) {
				id = item.getId();
				break;
			}
		}
		return id;
	}
	public static String getAddrStr() {
		return addrStr;
	}

	/**
	 * Uses the stored "lat" string when it is non-empty, parsed back to a double, and otherwise
	 * the in-memory value, which stays at 22.54 until a fix arrives.
	 */
	public static double getLatitude() {
		return TextUtils.isEmpty(getString(mContext, "lat")) ? latitude
				: Double.parseDouble(getString(mContext, "lat"));
	}

	public static double getLongitude() {
		return TextUtils.isEmpty(getString(mContext, "lon")) ? longitude
				: Double.parseDouble(getString(mContext, "lon"));
	}

	public static String getProvince() {
		return province;
	}

	public static String getCity() {
		return TextUtils.isEmpty(getString(mContext, "city")) ? city : getString(
				mContext, "city");
	}

	/**
	 * Writes both memory and preferences, so getCity returns the new name even if a later fix
	 * lacks an address.
	 */
	public static void setCity(String pCity) {
		city = pCity;
		putString(mContext, "city", city);
	}

	public static String getDistrict() {
		return district;
	}

	public static float getRadius() {
		return radius;
	}

	public static String getBdId() {
		return bdId;
	}

	/**
	 * Reflects only the most recent callback and is false before any callback.
	 */
	public static boolean locatedSuccessed() {
		return locatedSuccessed;
	}

}
