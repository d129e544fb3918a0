// Stand-in for trinea android-common SDCardUtils: path of the external storage.
package cn.trinea.android.common.util;

import android.os.Environment;

public class SDCardUtils {

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
