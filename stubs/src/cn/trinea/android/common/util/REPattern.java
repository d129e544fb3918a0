// Stand-in for trinea android-common REPattern: input checks for money amounts, ID card numbers and Chinese characters.
package cn.trinea.android.common.util;

import java.util.regex.Pattern;

public class REPattern {
    /** A non-negative amount with at most two decimals, e.g. "12", "0.5", "100.25". */
    private static final Pattern PRICE = Pattern.compile("^\\d+(\\.\\d{1,2})?$");
    /** A mainland ID card number: 15 digits, or 17 digits and a digit or X. */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    /** Chinese (CJK unified) characters only. */
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");

    public static boolean isPrices(String str) {
        return str != null && PRICE.matcher(str).matches();
    }

    public static boolean isConfirmCode(String str) {
        return str != null && ID_CARD.matcher(str.trim()).matches();
    }

    public static boolean isChineseByREG(String str) {
        return str != null && CHINESE.matcher(str).matches();
    }
}
