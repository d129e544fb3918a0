// Stand-in for the maker's library com.idroid: finds and strips emoji (surrogate pairs, symbol and dingbat blocks).
package com.idroid.utils;

public class EmojiFilter {

    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (isEmoji(cp)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    public static String filterEmoji(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (!isEmoji(cp)) {
                sb.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    private static boolean isEmoji(int cp) {
        return cp > 0xFFFF
                || (cp >= 0x2600 && cp <= 0x27BF)   // misc symbols, dingbats
                || (cp >= 0x2300 && cp <= 0x23FF)   // misc technical
                || (cp >= 0x2B00 && cp <= 0x2BFF)   // arrows, stars
                || (cp >= 0xFE00 && cp <= 0xFE0F)   // variation selectors
                || cp == 0x200D || cp == 0x20E3
                || (cp >= 0xD800 && cp <= 0xDFFF);  // lone surrogates
    }
}
