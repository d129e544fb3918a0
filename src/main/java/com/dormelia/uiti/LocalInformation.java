/*
 * Reports details of the running app and device. It gives the installed version code and name from
 * the package manager, static strings for the OS release, model and SDK level, and the device's
 * first usable IPv4 address. Each lookup returns a fixed fallback instead of throwing.
 */
package com.dormelia.uiti;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class LocalInformation {

	/**
	 * 获取本地应用版本号
	 * 
	 * @param context
	 * @return
	 */
	public static int getLocalVersionCode(Context context) {
		// Returned when the package lookup throws; the exception is dropped without logging.
		int code = 1;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(
					context.getPackageName(), 0);
			code = packageInfo.versionCode;
		} catch (Exception e) {

		}
		return code;
	}

	/**
	 * 获取本地应用版本名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getLocalVersionName(Context context) {
		// Fallback name returned if getPackageInfo throws, in the same way as the version code
		// above.
		String code = "1.0.0.1";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(
					context.getPackageName(), 0);
			code = packageInfo.versionName;
		} catch (Exception e) {

		}
		return code;
	}

	/**
	 * These three are read once, when the class is first loaded.
	 */
	public static String RELEASE = Build.VERSION.RELEASE;
	public static String MODEL = Build.MODEL;
	public static String SDK = Build.VERSION.SDK;

	public static String getIPV4() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					// Returns the first IPv4 address that is neither loopback nor link-local, in
					// enumeration order.
					if (inetAddress instanceof Inet4Address
							&& !inetAddress.isLoopbackAddress()
							&& !inetAddress.isLinkLocalAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
		}
		// Loopback fallback when no interface has a matching address or when enumerating the
		// interfaces throws SocketException.
		return "127.0.0.1";
	}
}
