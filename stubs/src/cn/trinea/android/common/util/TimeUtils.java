// Stand-in for trinea android-common TimeUtils: formats a millisecond time as "yyyy-MM-dd HH:mm:ss".
package cn.trinea.android.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static String getTime(long timeInMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timeInMillis));
    }
}
