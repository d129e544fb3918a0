// Stand-in for the maker's library com.idroid: sets a view background across platform versions.
package com.idroid.utils;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class VerUtils {

    @SuppressWarnings("deprecation")
    public static void setBackgroundOfVersion(View view, Drawable drawable) {
        if (view == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
}
