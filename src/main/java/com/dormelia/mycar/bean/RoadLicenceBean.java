/*
 * Splits OCR text of at least 20 characters on commas and cuts fixed-position substrings from
 * fields 0, 2, 5 and 6; any field that is too short leaves its value null.
 */
package com.dormelia.mycar.bean;

import android.text.TextUtils;

/**
 * 行驶证信息解析Bean
 *
 */
public class RoadLicenceBean {
	public String area;// 地区代码
	public String name;// 所有人
	public String plate;// 号牌号码
	public String frame;// 车架号
	public String motor;// 电机号

	public RoadLicenceBean(String result) {
		if (!TextUtils.isEmpty(result) && result.length() >= 20) {
			String[] str = result.split(",");
			if (str.length > 0 && str[0].length() >= 12) {
				// Field 0 must have at least 12 characters: characters 5 and 6 become area, and
				// characters 7 to 11 become plate.
				area = str[0].substring(5, 7);
				plate = str[0].substring(7, 12);
			}
			if (str.length > 5 && str[5].length() >= 13) {
				frame = str[5].substring(7);
			}
			if (str.length > 6 && str[6].length() >= 7) {
				motor = str[6].substring(6);
			}
			if (str.length > 2 && str[2].length() >= 6) {
				name = str[2].substring(4);
			}
		}
	}
}
