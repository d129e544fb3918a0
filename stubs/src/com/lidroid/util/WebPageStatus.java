// Stand-in for the maker's com.lidroid.util.WebPageStatus: HTTP status of a page through okhttp3 (blocking; call it off the main thread).
package com.lidroid.util;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WebPageStatus {
    private static OkHttpClient sClient;

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    /** @return the HTTP status code of a GET of the url, or -1 when the url is invalid or unreachable */
    public static int getRespStatus(String url) {
        if (url == null) {
            return -1;
        }
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            return -1;
        }
        Response response = null;
        try {
            response = client().newCall(request).execute();
            return response.code();
        } catch (IOException e) {
            return -1;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }
}
