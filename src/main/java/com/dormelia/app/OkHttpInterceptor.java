/*
 * Rebuilds every outgoing request with Platform and AppVersion headers before passing it down the
 * chain.
 */
package com.dormelia.app;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 每个请求带上客户端平台和版本号.
 */
public class OkHttpInterceptor implements Interceptor {
	private final String mVersionName;

	public OkHttpInterceptor(String versionName) {
		// A null version becomes empty text, because OkHttp rejects null header values.
		mVersionName = versionName == null ? "" : versionName;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request().newBuilder()
				.header("Platform", "android")
				.header("AppVersion", mVersionName)
				.build();
		return chain.proceed(request);
	}
}
