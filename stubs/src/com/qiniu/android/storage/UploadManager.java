// Replacement for the Qiniu UploadManager: uploads a file or bytes by multipart POST (okhttp3) to the stand-in server's UrlPool.API + "api/Qiniu/Upload" (fields key, token; part "file"); the server answers {"key":...}.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.dormelia.app.UrlPool;
import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadManager {
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    private static OkHttpClient sClient;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    /**
     * The options argument is ignored in this stub, whereas the Qiniu SDK reads UploadOptions for
     * things such as a progress handler and a cancellation signal.
     */
    public void put(String filePath, String key, String token, UpCompletionHandler handler,
                    UploadOptions options) {
        File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            answer(handler, key, new ResponseInfo(ResponseInfo.InvalidArgument, "file not exist"),
                    null);
            return;
        }
        upload(RequestBody.create(OCTET, file), file.getName(), key, token, handler);
    }

    public void put(byte[] data, String key, String token, UpCompletionHandler handler,
                    UploadOptions options) {
        if (data == null) {
            answer(handler, key, new ResponseInfo(ResponseInfo.InvalidArgument, "no input data"),
                    null);
            return;
        }
        upload(RequestBody.create(OCTET, data), key == null ? "data" : key, key, token, handler);
    }

    private void upload(RequestBody content, String fileName, final String key, String token,
                        final UpCompletionHandler handler) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (key != null) {
            form.addFormDataPart("key", key);
        }
        form.addFormDataPart("token", token == null ? "" : token);
        form.addFormDataPart("file", fileName, content);
        Request request = new Request.Builder()
                .url(UrlPool.API + "api/Qiniu/Upload")
                .post(form.build())
                .build();
        // This stub sends everything in one multipart request with no retry, unlike the Qiniu SDK,
        // which can upload large files in blocks.
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(handler, key, new ResponseInfo(ResponseInfo.NetworkError, String.valueOf(e)),
                        null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                int status = response.code();
                response.close();
                JSONObject json = null;
                String error = null;
                try {
                    json = new JSONObject(body);
                } catch (JSONException e) {
                    error = "bad answer: " + body;
                }
                if (json != null && status != 200) {
                    error = json.optString("error", "HTTP " + status);
                }
                String answeredKey = json != null && error == null ? json.optString("key", key) : key;
                answer(handler, answeredKey, new ResponseInfo(status, error), error == null ? json : null);
            }
        });
    }

    private void answer(final UpCompletionHandler handler, final String key,
                        final ResponseInfo info, final JSONObject json) {
        if (handler == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, json);
            }
        });
    }
}
