// Stand-in for the maker's library com.idroid: formats times given as Date, epoch ms, or text (epoch digits, /Date(ms)/, ISO or plain date).
package com.idroid.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ITimeUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final String[] PARSE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss",
            "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd"};
    private static final Pattern NET_DATE = Pattern.compile("/?Date\\((-?\\d+)[^)]*\\)/?");

    public static String format(Date date) {
        return format(date, DEFAULT_PATTERN);
    }

    public static String format(long millis) {
        return format(new Date(millis), DEFAULT_PATTERN);
    }

    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    public static String format(String time) {
        return format(time, DEFAULT_PATTERN);
    }

    /** time in digits is epoch milliseconds. Text that is no time comes back unchanged. */
    public static String format(String time, String pattern) {
        Date date = parse(time, false);
        return date == null ? (time == null ? "" : time) : format(date, pattern);
    }

    /** Like format(String, String), but time in digits is epoch seconds. */
    public static String formatS(String time, String pattern) {
        Date date = parse(time, true);
        return date == null ? (time == null ? "" : time) : format(date, pattern);
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String time, boolean digitsAreSeconds) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String t = time.trim();
        if (t.matches("-?\\d+")) {
            try {
                long v = Long.parseLong(t);
                return new Date(digitsAreSeconds ? v * 1000L : v);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        Matcher m = NET_DATE.matcher(t);
        if (m.matches()) {
            return new Date(Long.parseLong(m.group(1)));
        }
        for (String p : PARSE_PATTERNS) {
            SimpleDateFormat f = new SimpleDateFormat(p, Locale.CHINA);
            f.setLenient(false);
            try {
                return f.parse(t);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }
}
