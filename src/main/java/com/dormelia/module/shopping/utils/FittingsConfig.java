/*
 * Loads two category lists from bundled asset files, each parsed as a JSON array of Supplies.
 * Every call reads and parses the asset again; nothing is cached.
 */
package com.dormelia.module.shopping.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dormelia.databack.pojo.Supplies;
import com.dormelia.utils.KuUtils;

import java.util.List;

public class FittingsConfig {
	// 配件分类
	public static List<Supplies> readFittings(Context context) {
		String list = KuUtils.getFromAssets("supplies/fittings", context);
		return JSON.parseArray(list, Supplies.class);
	}

	// 用品分类
	public static List<Supplies> readCarSupplies(Context context) {
		String list = KuUtils.getFromAssets("supplies/carsupplies", context);
		return JSON.parseArray(list, Supplies.class);
	}
}
