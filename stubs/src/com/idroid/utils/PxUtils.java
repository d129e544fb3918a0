// Stand-in for the maker's library com.idroid: dp to pixel conversion.
package com.idroid.utils;

import android.content.Context;

public class PxUtils {

    public static int dp2px(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
