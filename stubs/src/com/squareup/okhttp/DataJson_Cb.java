// Stand-in for the maker's com.squareup.okhttp.DataJson_Cb: callback of an OkHttp request, given the text of the envelope's Data on the main thread.
package com.squareup.okhttp;

public abstract class DataJson_Cb {

    /** @param data Data of the response: a JSON string's own text, "" when absent, else the JSON text of Data */
    public abstract void onSuccess(String data);

    /** @param code the server's Code, the HTTP status, or -1 when the request failed */
    public abstract void onFailure(int code, String msg);
}
