// Stand-in for the maker's library com.idroid: sets TextView text with colour and size spans.
package com.idroid.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TextColorUtil {

    /** Colours [start, end) of the text the view shows now. */
    public static void setColorSpan(TextView tv, int start, int end, int color) {
        CharSequence text = tv.getText();
        SpannableString span = new SpannableString(text == null ? "" : text);
        int[] r = range(span.length(), start, end);
        span.setSpan(new ForegroundColorSpan(color), r[0], r[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(span);
    }

    /** Shows colored + plain, with colored in color (a colour value). */
    public static void setTextColor(TextView tv, String colored, String plain, int color) {
        String a = colored == null ? "" : colored;
        String b = plain == null ? "" : plain;
        SpannableString span = new SpannableString(a + b);
        span.setSpan(new ForegroundColorSpan(color), 0, a.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(span);
    }

    /** Same, with the colour given as a colour resource id. */
    @SuppressWarnings("deprecation")
    public static void setTextColor(Context context, TextView tv, String colored, String plain, int colorRes) {
        setTextColor(tv, colored, plain, context.getResources().getColor(colorRes));
    }

    /** Shows text with [start, end) in color at sizeDp. */
    public static void setTextColorAndSize(TextView tv, String text, int start, int end, int color, int sizeDp) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        int[] r = range(span.length(), start, end);
        span.setSpan(new ForegroundColorSpan(color), r[0], r[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(sizeDp, true), r[0], r[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(span);
    }

    /** Shows text with [start, end) at sizeDp. */
    public static void setTextSize(TextView tv, String text, int start, int end, int sizeDp) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        int[] r = range(span.length(), start, end);
        span.setSpan(new AbsoluteSizeSpan(sizeDp, true), r[0], r[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(span);
    }

    static int[] range(int length, int start, int end) {
        int s = Math.max(0, Math.min(start, length));
        int e = Math.max(s, Math.min(end, length));
        return new int[]{s, e};
    }
}
