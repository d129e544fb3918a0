// Stand-in for the maker's library com.idroid: shows a text with one foreground-colour span.
package com.idroid.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TextSpanner {

    public static void foreColorSpan(TextView tv, String text, int color, int start, int end) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        int[] r = TextColorUtil.range(span.length(), start, end);
        span.setSpan(new ForegroundColorSpan(color), r[0], r[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(span);
    }
}
