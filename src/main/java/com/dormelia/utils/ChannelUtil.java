/*
 * Reads the UMENG_CHANNEL meta-data string from the app's own manifest, falling back to "official"
 * when it is absent or the package lookup fails.
 */
package com.dormelia.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道号: 取 AndroidManifest 中的 UMENG_CHANNEL.
 */
public class ChannelUtil {
	private static final String DEFAULT_CHANNEL = "official";

	public static String getAppChannelInfo(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// A channel written as a number is not a String in the meta-data bundle, so it also
			// gives the default.
			if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
				return info.metaData.getString("UMENG_CHANNEL");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return DEFAULT_CHANNEL;
	}
}
