// Stand-in for the maker's com.squareup.okhttp.LongTimeAuzHttp: an okhttp3 client with long timeouts, used by Glide to load images.
package com.squareup.okhttp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class LongTimeAuzHttp {

    public static final OkHttpClient longTimeOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .build();
}
