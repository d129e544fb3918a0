// Stand-in for the maker's library com.idroid: shows plate numbers as "粤A 12345" and card numbers in groups of four.
package com.idroid.utils;

import android.widget.TextView;

public class FormatUtil {

    /** Upper-cases the plate and puts a space after its two-character region prefix. */
    public static void carLicenceFormat(TextView tv, String licence) {
        if (licence == null) {
            tv.setText("");
            return;
        }
        String s = licence.replace(" ", "").toUpperCase();
        tv.setText(s.length() > 2 ? s.substring(0, 2) + " " + s.substring(2) : s);
    }

    /** Shows text in groups of four characters separated by spaces. */
    public static void str4FormatText(TextView tv, String text) {
        if (text == null) {
            tv.setText("");
            return;
        }
        String s = text.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(s.charAt(i));
        }
        tv.setText(sb.toString());
    }
}
