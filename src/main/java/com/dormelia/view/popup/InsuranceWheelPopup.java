/*
 * Builds a wheel picker popup whose choices are the given RescueItems list, handed to the generic
 * WheelPopup base after construction.
 */
package com.dormelia.view.popup;

import android.content.Context;

import com.dormelia.entity.RescueItems;

import java.util.List;

public class InsuranceWheelPopup extends WheelPopup<RescueItems>{

    public InsuranceWheelPopup(Context context, String currentText, IOnItemSelectListener listener, List<RescueItems> dates) {
        super(context, currentText, listener);
        setDatas(dates);
    }
}
