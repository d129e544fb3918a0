// Stand-in for the uuzuche lib_zxing ZXingLibrary (QR scanner screen set-up): no-op.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    public static void initDisplayOpinion(Context context) {
    }
}
