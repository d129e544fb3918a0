// Stand-in for the maker's com.lidroid.util.Lower2Upper: a TransformationMethod that shows lower-case letters as upper case (the text itself is unchanged).
package com.lidroid.util;

import android.text.method.ReplacementTransformationMethod;

public class Lower2Upper extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
