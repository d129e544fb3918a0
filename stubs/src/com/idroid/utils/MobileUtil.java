// Stand-in for the maker's library com.idroid: checks mainland mobile numbers and e-mail addresses, masks a number for display.
package com.idroid.utils;

import android.widget.TextView;

import java.util.regex.Pattern;

public class MobileUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    /** Shows 13812345678 as 138****5678. */
    public static void mobileFormat(TextView tv, String mobile) {
        if (mobile == null) {
            tv.setText("");
        } else if (mobile.length() >= 11) {
            tv.setText(mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
        } else {
            tv.setText(mobile);
        }
    }
}
