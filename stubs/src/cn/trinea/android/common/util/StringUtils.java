// Stand-in for trinea android-common StringUtils: empty check and null-safe equality.
package cn.trinea.android.common.util;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEquals(String actual, String expected) {
        return actual == null ? expected == null : actual.equals(expected);
    }
}
