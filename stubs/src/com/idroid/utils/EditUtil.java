// Stand-in for the maker's library com.idroid: input filter for money fields (integer digits, decimal places, optional maximum).
package com.idroid.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

public class EditUtil {

    public static void Limit(EditText editText, int intDigits, int decimalDigits) {
        Limit(editText, intDigits, decimalDigits, -1f);
    }

    /**
     * Accepts only numbers with at most intDigits digits before the point and decimalDigits
     * after it, and (when max > 0) not above max; a max of 0 or less sets no cap
     * (RevenueCashActivity limits its field before the balance is known, with 0).
     */
    public static void Limit(EditText editText, final int intDigits, final int decimalDigits, final float max) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                if (result.isEmpty()) {
                    return null;
                }
                if (!result.matches("\\d*(\\.\\d*)?")) {
                    return "";
                }
                int point = result.indexOf('.');
                String intPart = point < 0 ? result : result.substring(0, point);
                String decPart = point < 0 ? "" : result.substring(point + 1);
                if (intPart.length() > intDigits || decPart.length() > decimalDigits
                        || (decimalDigits == 0 && point >= 0)) {
                    return "";
                }
                if (max > 0 && !".".equals(result)) {
                    try {
                        if (Double.parseDouble(result) > max) {
                            return "";
                        }
                    } catch (NumberFormatException e) {
                        return "";
                    }
                }
                return null;
            }
        }});
    }
}
