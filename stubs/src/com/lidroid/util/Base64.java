// Stand-in for the maker's com.lidroid.util.Base64: Base64 text of bytes (android.util.Base64, lines wrapped at 76 characters).
package com.lidroid.util;

public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.DEFAULT);
    }
}
