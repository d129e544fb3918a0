/*
 * An InputFilter that keeps only characters passing REPattern.isChineseByREG and caps the field at
 * mMax characters. The static judgeGBK applies the same per-character check to a whole string.
 */
package com.dormelia.module.confirm.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import cn.trinea.android.common.util.REPattern;

public class ChineseUtil implements InputFilter {
    private int mMax;

    public ChineseUtil(int max) {
        this.mMax = max;
    }

    /**
     * Copies, in order, each character that passes the check into tmp and returns the first count
     * of them; null or empty input gives null.
     */
    private String filter(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            return null;
        }

        char[] tmp = new char[nickname.length()];// 临时存放符合条件的字符
        int count = 0;
        for (int i = 0; i < nickname.length(); i++) {
            if (REPattern.isChineseByREG(String.valueOf(nickname.charAt(i)))) {
                tmp[count++] = nickname.charAt(i);
            }
        }
        return String.valueOf(tmp, 0, count);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning null makes Android accept source as typed, so deletions (empty source) always
        // pass.
        if (TextUtils.isEmpty(source)) {
            return null;
        }

        CharSequence str = filter(source.toString()).trim();
        // Room left after the replaced range is removed, floored at 0. Example: mMax 10, dest
        // length 8, replacing 2 characters gives 10 - 6 = 4.
        int keep = Math.max(0, mMax - (dest.length() - (dend - dstart)));
        if (keep > str.length()) {
            return str.subSequence(0, str.length());
        }

        return str.subSequence(0, keep);
    }

    /**
     * @return 是否为汉字
     */
    public static boolean judgeGBK(String str) {
        boolean temp = false;
        // False for null or empty; otherwise true only if every character passes, stopping at the
        // first that fails.
        if (TextUtils.isEmpty(str)) {
            return temp;
        }

        for (int i = 0; i < str.length(); i++) {
            if (!REPattern.isChineseByREG(String.valueOf(str.charAt(i)))) {
                return temp;
            }
        }

        return true;
    }
}
