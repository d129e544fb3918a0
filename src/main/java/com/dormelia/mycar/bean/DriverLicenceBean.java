/*
 * Pulls a licence number and a file number out of comma-separated OCR text; if the text or a field
 * is too short, that value stays null.
 */
package com.dormelia.mycar.bean;

import android.text.TextUtils;

/**
 * 驾驶证信息解析Bean
 *
 */
public class DriverLicenceBean {
	public String fileCode;// 档案编号
	public String idCard;// 证号

	public DriverLicenceBean(String OCRResult) {
		if (!TextUtils.isEmpty(OCRResult) && OCRResult.length() >= 20) {
			String[] str = OCRResult.split(",");
			if (str.length > 0 && str[0].length() >= 10) {
				idCard = str[0].substring(3);
			}
			if (str.length > 2 && str[2].length() >= 10) {
				fileCode = str[2].substring(5);
			}
		}
	}
}
