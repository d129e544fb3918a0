/*
 * Fills the Sercode, Chepai and CityForBD stores from bundled JSON assets, each only while its
 * manager reports nothing saved, and looks up a Baidu city by id.
 */
package com.dormelia.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dormelia.db.entity.CityEntity;
import com.dormelia.db.entity.SercodeData;
import com.dormelia.entity.ChepaiPojo;
import com.dormelia.utils.dataMgr.ChepaiMgr;
import com.dormelia.utils.dataMgr.CityForBDMgr;
import com.dormelia.utils.dataMgr.SercodeMgr;

/**
 * 本地基础数据: 城市编码, 车牌省份简称, 百度城市. 首次启动时从 assets 读入并保存.
 */
public class LocalDataUtil {

	/**
	 * Each store is checked on its own, so a store still unsaved is loaded on a later call while
	 * the saved ones are skipped.
	 */
	public static void initAll(Context context) {
		if (!SercodeMgr.isSave(context)) {
			SercodeMgr.saveAll(context, JSON.parseArray(responseData(context, "sercode.txt"), SercodeData.class));
		}
		if (!ChepaiMgr.isSave(context)) {
			ChepaiMgr.saveAll(context, JSON.parseArray(responseData(context, "chepai.txt"), ChepaiPojo.class));
		}
		if (!CityForBDMgr.isSave(context)) {
			CityForBDMgr.saveAll(context, JSON.parseArray(responseData(context, "citybd.txt"), CityEntity.class));
		}
	}

	public static CityEntity getBaiduCityByBid(Context context, String bid) {
		return CityForBDMgr.getitem(context, bid);
	}

	private static String responseData(Context context, String asset) {
		// Each asset must be a JSON object whose "responsedata" field holds the array text that
		// initAll parses into entities.
		return JSON.parseObject(KuUtils.getFromAssets(asset, context)).getString("responsedata");
	}
}
