// Stand-in for the maker's library com.idroid: money text with thousands commas ("12,345.60").
package com.idroid.utils.CacheTool;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CashFormatUtil {

    /** Groups the integer digits with commas, keeping at most two decimals as given. */
    public static String insertComma(String amount) {
        BigDecimal value = parse(amount);
        if (value == null) {
            return amount == null ? "" : amount;
        }
        return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /** Groups the integer digits with commas and shows exactly scale decimals. */
    public static String insertComma(String amount, int scale) {
        BigDecimal value = parse(amount);
        if (value == null) {
            return amount == null ? "" : amount;
        }
        StringBuilder pattern = new StringBuilder("#,##0");
        if (scale > 0) {
            pattern.append('.');
            for (int i = 0; i < scale; i++) {
                pattern.append('0');
            }
        }
        DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    private static BigDecimal parse(String amount) {
        if (amount == null) {
            return null;
        }
        try {
            return new BigDecimal(amount.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
