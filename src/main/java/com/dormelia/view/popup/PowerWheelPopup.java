/*
 * Builds a wheel picker popup with three fixed power-type choices (fuel or hybrid, gas, electric),
 * passed to WheelPopup in that order.
 */
package com.dormelia.view.popup;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PowerWheelPopup extends WheelPopup<String>{

    public PowerWheelPopup(Context context, String currentText, IOnItemSelectListener listener) {
        super(context, currentText, listener);
        List<String> dates=new ArrayList<String>();
        dates.add("燃油/油电混合");
        dates.add("燃气");
        dates.add("电动");
        setDatas(dates);
    }

}
