// Stand-in for the maker's library com.idroid: shows a price as "¥12.50" with the decimals smaller.
package com.idroid.utils.CacheTool;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CashTextFormat {

    public static void setPrice2(TextView tv, double price) {
        show(tv, BigDecimal.valueOf(price));
    }

    public static void setPrice2(TextView tv, String price) {
        BigDecimal value;
        try {
            value = new BigDecimal(price == null ? "0" : price.replace("¥", "").replace(",", "").trim());
        } catch (NumberFormatException e) {
            tv.setText(price);
            return;
        }
        show(tv, value);
    }

    private static void show(TextView tv, BigDecimal value) {
        String text = "¥" + value.setScale(2, RoundingMode.HALF_UP).toPlainString();
        SpannableString span = new SpannableString(text);
        int point = text.indexOf('.');
        span.setSpan(new RelativeSizeSpan(0.75f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (point > 0) {
            span.setSpan(new RelativeSizeSpan(0.75f), point, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(span);
    }
}
