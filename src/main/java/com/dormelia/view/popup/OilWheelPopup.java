/*
 * Fills the wheel popup with four fixed fuel options, handed to setDatas in list order; the title
 * and selection listener go to the parent unchanged.
 */
package com.dormelia.view.popup;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 燃料弹窗
 */

public class OilWheelPopup extends WheelPopup<String> {

	public OilWheelPopup(Context context, String title, IOnItemSelectListener l) {
		super(context, title, l);

		List<String> list = new ArrayList<String>();
		list.add("92#汽油");
		list.add("95#汽油");
		list.add("98#汽油");
        list.add("0#柴油");

		setDatas(list);
	}


}
