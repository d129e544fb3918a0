// Stand-in for the maker's com.squareup.okhttp.DataJson_Cb: callback of an OkHttp request, given the text of the envelope's Data on the main thread.
package com.squareup.okhttp;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

public abstract class DataJson_Cb {

    /** The text of field key in the JSON object json (as onSuccess reads parts of Data); null when absent. */
    protected String get(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json).getString(key);
    }

    /** @param data Data of the response: a JSON string's own text, "" when absent, else the JSON text of Data */
    public abstract void onSuccess(String data);

    /** @param code the server's Code, the HTTP status, or -1 when the request failed */
    public abstract void onFailure(int code, String msg);
}
