// Stand-in for the maker's library com.idroid: accepts names made only of Chinese characters, letters, digits, "·" and brackets.
package com.idroid.utils;

import java.util.regex.Pattern;

public class StringUtil {

    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9·()（）]+$");

    public static boolean checkString(String text) {
        return text != null && NAME.matcher(text.trim()).matches();
    }
}
