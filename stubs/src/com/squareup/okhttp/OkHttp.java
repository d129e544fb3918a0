// Stand-in for the maker's com.squareup.okhttp.OkHttp on real okhttp3: GET/POST with Params, "Authorization" from SIG, the {Code,Message,Data} envelope, tags and cancel, callbacks on the main thread.
package com.squareup.okhttp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttp {
    private static final String TAG = "OkHttp";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final String MSG_NETWORK = "网络异常，请检查网络后重试";
    private static final String MSG_NO_NETWORK = "网络不可用，请检查网络设置";
    private static final String MSG_BAD_URL = "请求地址无效";
    private static final String MSG_BAD_RESPONSE = "服务器返回数据异常";

    /** Auth token sent as the "Authorization" header when not empty. */
    public static String SIG = "";

    private static Context sContext;
    private static Cache sCache;
    private static final List<Interceptor> sInterceptors = new ArrayList<Interceptor>();
    /** Shared by every client built here, so rebuilding the client (new interceptor or cache) keeps running calls. */
    private static final Dispatcher sDispatcher = new Dispatcher();
    private static final ConnectionPool sConnectionPool = new ConnectionPool();
    private static OkHttpClient sClient;
    private static Handler sMainHandler;
    /** Calls whose callback has not run yet, with their tags, for cancelAll. */
    private static final List<Pending> sPending = new ArrayList<Pending>();

    private static final class Pending {
        final Call call;
        final String tag;

        Pending(Call call, String tag) {
            this.call = call;
            this.tag = tag;
        }
    }

    /** What a request reports: the envelope's Data on success, or a code and message. Runs on the main thread. */
    private interface Result {
        void success(Object data);

        void failure(int code, String msg);
    }

    // ---- setup ----

    public static void setContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static synchronized void addInterceptor(Interceptor interceptor) {
        sInterceptors.add(interceptor);
        sClient = null;
    }

    public static synchronized void setCache(Cache cache) {
        sCache = cache;
        sClient = null;
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .dispatcher(sDispatcher)
                    .connectionPool(sConnectionPool)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .cache(sCache);
            for (Interceptor interceptor : sInterceptors) {
                builder.addInterceptor(interceptor);
            }
            sClient = builder.build();
        }
        return sClient;
    }

    // ---- GET ----

    public static void get(String url, Params params, DataJson_Cb cb) {
        get(url, params, cb, null);
    }

    public static void get(String url, Params params, DataJson_Cb cb, String tag) {
        enqueue(getRequest(url, params, false), tag, wrap(cb));
    }

    public static void get(String url, Params params, SuccessCallback cb) {
        get(url, params, cb, null);
    }

    public static void get(String url, Params params, SuccessCallback cb, String tag) {
        enqueue(getRequest(url, params, false), tag, wrap(cb));
    }

    public static <T> void get(String url, Params params, RespondCallBack<T> cb) {
        get(url, params, cb, null);
    }

    public static <T> void get(String url, Params params, RespondCallBack<T> cb, String tag) {
        enqueue(getRequest(url, params, false), tag, wrap(cb));
    }

    /** GET that asks caches to revalidate with the server (Cache-Control: no-cache). */
    public static void getNoCache(String url, Params params, DataJson_Cb cb, String tag) {
        enqueue(getRequest(url, params, true), tag, wrap(cb));
    }

    // ---- POST ----

    public static void post(String url, Params params, DataJson_Cb cb) {
        post(url, params, cb, null);
    }

    public static void post(String url, Params params, DataJson_Cb cb, String tag) {
        enqueue(postRequest(url, params), tag, wrap(cb));
    }

    public static void post(String url, Params params, SuccessCallback cb) {
        post(url, params, cb, null);
    }

    public static void post(String url, Params params, SuccessCallback cb, String tag) {
        enqueue(postRequest(url, params), tag, wrap(cb));
    }

    public static <T> void post(String url, Params params, RespondCallBack<T> cb) {
        post(url, params, cb, null);
    }

    public static <T> void post(String url, Params params, RespondCallBack<T> cb, String tag) {
        enqueue(postRequest(url, params), tag, wrap(cb));
    }

    /** POST of a ready JSON text as the body. */
    public static void post(String url, String json, SuccessCallback cb, String tag) {
        enqueue(postRequest(url, json == null ? "{}" : json), tag, wrap(cb));
    }

    /** POST with the phone's MD5 (lower-case hex) added as the parameter "PhoneMD5". */
    public static void post_phoneMD5(String url, Params params, String phone, DataJson_Cb cb, String tag) {
        if (params == null) {
            params = new Params();
        }
        params.add("PhoneMD5", md5(phone == null ? "" : phone));
        post(url, params, cb, tag);
    }

    // ---- other ----

    /** The url with the params appended as a URL-encoded query string. */
    public static String paramsUrl(String url, Params params) {
        if (params == null || params.values().isEmpty()) {
            return url;
        }
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl != null) {
            HttpUrl.Builder builder = httpUrl.newBuilder();
            for (Map.Entry<String, Object> e : params.values().entrySet()) {
                builder.addQueryParameter(e.getKey(), queryValue(e.getValue()));
            }
            return builder.build().toString();
        }
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        boolean first = sb.indexOf("?") < 0;
        for (Map.Entry<String, Object> e : params.values().entrySet()) {
            sb.append(first ? '?' : '&').append(encode(e.getKey())).append('=').append(encode(queryValue(e.getValue())));
            first = false;
        }
        return sb.toString();
    }

    /** Checks that a page answers 200: onResponse if so, else onFailure with the status or -1. */
    public static void judgeCode(String url, final DownLoadCallback.DownLoadCallBackListener listener) {
        final Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (RuntimeException e) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(-1, MSG_BAD_URL);
                }
            });
            return;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "judgeCode " + request.url() + ": " + e);
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(-1, MSG_NETWORK);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (response.code() == 200) {
                                listener.onResponse(response);
                            } else {
                                listener.onFailure(response.code(), "页面无法访问(" + response.code() + ")");
                            }
                        } finally {
                            response.close();
                        }
                    }
                });
            }
        });
    }

    /** Cancels the requests made with this tag; their callbacks are not called. */
    public static void cancelAll(String tag) {
        if (tag == null) {
            return;
        }
        synchronized (sPending) {
            for (Pending p : sPending) {
                if (tag.equals(p.tag)) {
                    p.call.cancel();
                }
            }
        }
    }

    /** Cancels every request not yet answered; their callbacks are not called. */
    public static void cancelAll() {
        synchronized (sPending) {
            for (Pending p : sPending) {
                p.call.cancel();
            }
        }
    }

    // ---- internals ----

    private static Request getRequest(String url, Params params, boolean noCache) {
        Request.Builder builder = newBuilder(paramsUrl(url, params));
        if (builder == null) {
            return null;
        }
        if (noCache) {
            builder.cacheControl(new CacheControl.Builder().noCache().build());
        }
        return builder.get().build();
    }

    private static Request postRequest(String url, Params params) {
        return postRequest(url, params == null ? "{}"
                : JSON.toJSONString(params.values(), SerializerFeature.WriteMapNullValue));
    }

    private static Request postRequest(String url, String jsonBody) {
        Request.Builder builder = newBuilder(url);
        if (builder == null) {
            return null;
        }
        return builder.post(RequestBody.create(JSON_TYPE, jsonBody)).build();
    }

    /** A builder for the url with the auth header, or null when the url is not a valid http(s) url. */
    private static Request.Builder newBuilder(String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            Log.w(TAG, "invalid url: " + url);
            return null;
        }
        Request.Builder builder = new Request.Builder().url(httpUrl);
        if (!TextUtils.isEmpty(SIG)) {
            builder.header("Authorization", SIG);
        }
        return builder;
    }

    private static void enqueue(Request request, String tag, final Result result) {
        if (request == null) {
            fail(null, result, -1, MSG_BAD_URL);
            return;
        }
        if (!networkAvailable()) {
            fail(null, result, -1, MSG_NO_NETWORK);
            return;
        }
        final Call call = client().newCall(request);
        synchronized (sPending) {
            sPending.add(new Pending(call, tag));
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (!call.isCanceled()) {
                    Log.w(TAG, call.request().method() + " " + call.request().url() + ": " + e);
                }
                fail(call, result, -1, MSG_NETWORK);
            }

            @Override
            public void onResponse(Call c, Response response) {
                String body;
                int status = response.code();
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    fail(call, result, -1, MSG_NETWORK);
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    fail(call, result, status, "服务器异常(" + status + ")");
                    return;
                }
                JSONObject envelope;
                try {
                    envelope = JSON.parseObject(body, Feature.OrderedField);
                } catch (RuntimeException e) {
                    envelope = null;
                }
                if (envelope == null || !envelope.containsKey("Code")) {
                    Log.w(TAG, call.request().url() + " answered no envelope: " + body);
                    fail(call, result, -1, MSG_BAD_RESPONSE);
                    return;
                }
                int code = envelope.getIntValue("Code");
                if (code != 0) {
                    String msg = envelope.getString("Message");
                    fail(call, result, code, msg == null ? "" : msg);
                    return;
                }
                final Object data = envelope.get("Data");
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (finish(call)) {
                            result.success(data);
                        }
                    }
                });
            }
        });
    }

    /** Reports a failure on the main thread unless the call was cancelled meanwhile. */
    private static void fail(final Call call, final Result result, final int code, final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (call == null || finish(call)) {
                    result.failure(code, msg);
                }
            }
        });
    }

    /** Drops the call from the pending list; false when it was cancelled, so no callback runs. */
    private static boolean finish(Call call) {
        synchronized (sPending) {
            for (int i = 0; i < sPending.size(); i++) {
                if (sPending.get(i).call == call) {
                    sPending.remove(i);
                    break;
                }
            }
        }
        return !call.isCanceled();
    }

    private static void runOnMain(Runnable runnable) {
        synchronized (OkHttp.class) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        sMainHandler.post(runnable);
    }

    private static boolean networkAvailable() {
        Context context = sContext;
        if (context == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return true;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Data as text: a JSON string's own text, "" for null, else its JSON text. */
    private static String dataText(Object data) {
        if (data == null) {
            return "";
        }
        if (data instanceof String) {
            return (String) data;
        }
        return JSON.toJSONString(data, SerializerFeature.WriteMapNullValue);
    }

    private static String queryValue(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                || value instanceof Character) {
            return value.toString();
        }
        return JSON.toJSONString(value);
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Result wrap(final DataJson_Cb cb) {
        return new Result() {
            @Override
            public void success(Object data) {
                cb.onSuccess(dataText(data));
            }

            @Override
            public void failure(int code, String msg) {
                cb.onFailure(code, msg);
            }
        };
    }

    private static Result wrap(final SuccessCallback cb) {
        return new Result() {
            @Override
            public void success(Object data) {
                cb.onSuccess(data instanceof Boolean ? (Boolean) data : Boolean.TRUE);
            }

            @Override
            public void failure(int code, String msg) {
                cb.onFailure(code, msg);
            }
        };
    }

    private static Result wrap(final RespondCallBack<?> cb) {
        return new Result() {
            @Override
            public void success(Object data) {
                cb.deliver(dataText(data));
            }

            @Override
            public void failure(int code, String msg) {
                cb.onFailure(code, msg);
            }
        };
    }
}
