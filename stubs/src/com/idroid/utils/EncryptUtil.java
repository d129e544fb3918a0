// Stand-in for the maker's library com.idroid: password digests sent to the server (lowercase hex MD5 of the UTF-8 text).
package com.idroid.utils;

import com.idroid.utils.CacheTool.MD5Util;

public class EncryptUtil {

    /** Login password digest: lowercase hex MD5 of the password. */
    public static String encryptLoginPass(String password) {
        return MD5Util.encode(password == null ? "" : password);
    }

    /** Pay password digest: lowercase hex MD5 of the password. */
    public static String encryptPayPass(String password) {
        return MD5Util.encode(password == null ? "" : password);
    }
}
