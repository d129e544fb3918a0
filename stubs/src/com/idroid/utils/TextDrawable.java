// Stand-in for the maker's library com.idroid: puts a drawable on one side of a TextView (0 left, 1 top, 2 right, 3 bottom).
package com.idroid.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

public class TextDrawable {

    public static void drawable(Context context, TextView tv, int resId, int side) {
        Drawable d = ContextCompat.getDrawable(context, resId);
        if (d != null) {
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }
        Drawable[] all = new Drawable[4];
        if (side >= 0 && side < 4) {
            all[side] = d;
        }
        tv.setCompoundDrawables(all[0], all[1], all[2], all[3]);
    }
}
