// Stand-in for the maker's library com.idroid: shows a short Toast (optionally at a gravity).
package com.idroid.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class Toaster {

    /** Empty messages show nothing. */
    public static void show(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context.getApplicationContext() == null ? context : context.getApplicationContext(),
                msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String msg, int gravity) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext() == null ? context : context.getApplicationContext(),
                msg, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, gravity == android.view.Gravity.BOTTOM ? 200 : 0);
        toast.show();
    }
}
