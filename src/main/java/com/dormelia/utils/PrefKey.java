package com.dormelia.utils;

/**
 * P:prefrence k:key
 */
public class PrefKey {

	//选中的车ID的status

	public static final String SelCarId="selected_carid";

}
