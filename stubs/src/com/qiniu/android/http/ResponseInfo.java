// Part of the Qiniu upload replacement: the outcome of one upload (HTTP status, error text).
package com.qiniu.android.http;

public final class ResponseInfo {
    /** Qiniu's codes for failures before any answer: bad argument, network error. */
    public static final int InvalidArgument = -4;
    public static final int NetworkError = -1;

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status:" + statusCode + ", error:" + error + "}";
    }
}
