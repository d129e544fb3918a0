package com.dormelia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Small helpers shared by many screens: double-click guard, number parsing and formatting, asset
 * text, network state and HTML wrapping for WebViews.
 */
public class KuUtils {

    /** Default window of the double-click guard, in milliseconds. */
    private static final long DOUBLE_CLICK_TIME = 500;

    private static long sLastClickTime;

    private KuUtils() {
    }

    /**
     * True when called again within 500 ms of the previous accepted call. A call that returns
     * false starts a new window.
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(DOUBLE_CLICK_TIME);
    }

    /**
     * Same as {@link #isFastDoubleClick()} with a window of {@code ms} milliseconds.
     */
    public static synchronized boolean isFastDoubleClick(long ms) {
        long now = SystemClock.elapsedRealtime();
        long delta = now - sLastClickTime;
        if (sLastClickTime != 0 && delta >= 0 && delta < ms) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    /**
     * Parses a number; null, empty or malformed text gives 0.
     */
    public static float String2Float(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0f;
        }
        try {
            return Float.parseFloat(str.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * Parses a number rounded half-up to two decimals; null, empty or malformed text gives 0.
     */
    public static double format2Double(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0d;
        }
        try {
            return new BigDecimal(str.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /**
     * Rounds half-up to two decimals, e.g. 12.345 gives 12.35.
     */
    public static float format2Decimal(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Float.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Rounds half-up to two decimals and gives the shortest text, e.g. 856.0 gives "856" and
     * 12.345 gives "12.35".
     */
    public static String float2Decimal(float value) {
        DecimalFormat df = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        df.setRoundingMode(java.math.RoundingMode.HALF_UP);
        return df.format(new BigDecimal(Float.toString(value)));
    }

    /**
     * Two-decimal text, rounded half-up: 2.345 gives "2.35", 80 gives "80.00".
     */
    public static String format2String(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0.00";
        }
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Reads a text file from the app's assets as UTF-8. A missing file gives "".
     */
    public static String getFromAssets(String fileName, Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * True when the device has a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Wraps an HTML fragment into a page for WebView.loadDataWithBaseURL: images are scaled down
     * to the screen width, text wraps.
     */
    public static String fromHtmlString2Data(String html) {
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">");
        sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
        sb.append("<style>img{max-width:100% !important;height:auto !important;}");
        sb.append("body{margin:0;padding:8px;word-wrap:break-word;font-size:14px;color:#333333;}</style>");
        sb.append("</head><body>");
        sb.append(html == null ? "" : html);
        sb.append("</body></html>");
        return sb.toString();
    }
}
