package com.dormelia.utils.navigation;

import android.content.Context;

/**
 * One way of starting turn-by-turn navigation to a destination (Baidu app, Gaode app, Baidu web).
 */
public interface INavigation {

    /**
     * Starts navigation to the point {@code lng},{@code lat} in the coordinate system the
     * implementation expects.
     */
    void startAutonavi(Context context, String lng, String lat);
}
