package com.dormelia.module.upgrade;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * 下载工具 (安装包升级用): DOkHttp 下载并报告进度, FileUtils 把下载内容存成本地文件。
 */
public class DOkHttpUitls {

    /**
     * Downloads through okhttp3. The body is read on the network thread while progress is
     * reported; the callbacks then run on the main thread with the whole body in hand, so the
     * caller can save it and update its views there.
     */
    public static class DOkHttp {

        /** Bytes read between two progress reports at most. */
        private static final long READ_STEP = 8 * 1024;

        private static DOkHttp sInstance;

        private final OkHttpClient mClient;
        private final Handler mMainHandler = new Handler(Looper.getMainLooper());

        private DOkHttp() {
            mClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }

        public static synchronized DOkHttp getInstance() {
            if (sInstance == null) {
                sInstance = new DOkHttp();
            }
            return sInstance;
        }

        /** 下载结果, 在主线程回调 */
        public interface MyCallBack_Progress {
            void onFailure(Request request, IOException e);

            void onResponse(Response response);
        }

        /** 下载进度, 在主线程回调; contentLength is -1 when the server does not say it */
        public interface UIchangeListener {
            void progressUpdate(long bytesWrite, long contentLength, boolean done);
        }

        /**
         * 下载 request 的内容。 A non-2xx answer counts as a failure. On success the Response's body
         * is already downloaded (kept in memory) and may be read on the main thread.
         */
        public void download4ServerListener(final Request request, final MyCallBack_Progress callBack,
                                            final UIchangeListener uiListener) {
            mClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    postFailure(request, e, callBack);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful() || response.body() == null) {
                            postFailure(request, new IOException("HTTP " + response.code()), callBack);
                            return;
                        }
                        ResponseBody body = response.body();
                        MediaType contentType = body.contentType();
                        long contentLength = body.contentLength();
                        BufferedSource source = body.source();
                        Buffer buffer = new Buffer();
                        long total = 0;
                        long read;
                        while ((read = source.read(buffer, READ_STEP)) != -1) {
                            total += read;
                            postProgress(uiListener, total, contentLength, false);
                        }
                        postProgress(uiListener, total, contentLength <= 0 ? total : contentLength, true);

                        final Response downloaded = response.newBuilder()
                                .body(ResponseBody.create(contentType, total, buffer))
                                .build();
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack != null) {
                                    callBack.onResponse(downloaded);
                                }
                            }
                        });
                    } catch (IOException e) {
                        postFailure(request, e, callBack);
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private void postProgress(final UIchangeListener listener, final long bytes, final long length,
                                  final boolean done) {
            // Without a known length there is no percentage to show.
            if (listener == null || length <= 0) {
                return;
            }
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.progressUpdate(bytes, length, done);
                }
            });
        }

        private void postFailure(final Request request, final IOException e, final MyCallBack_Progress callBack) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onFailure(request, e);
                    }
                }
            });
        }
    }

    /** 文件工具 */
    public static class FileUtils {

        /**
         * 把响应内容保存为 dir/fileName (目录不存在时创建, 同名文件被替换)。
         *
         * @return 保存的文件; 出错时 null (and no partial file is left)
         */
        public static File saveFile2Local(Response response, String dir, String fileName) {
            if (response == null || response.body() == null) {
                return null;
            }
            File folder = new File(dir);
            if (!folder.exists() && !folder.mkdirs()) {
                return null;
            }
            File file = new File(folder, fileName);
            BufferedSink sink = null;
            try {
                sink = Okio.buffer(Okio.sink(file));
                sink.writeAll(response.body().source());
                sink.close();
                sink = null;
                return file;
            } catch (IOException e) {
                if (sink != null) {
                    try {
                        sink.close();
                    } catch (IOException ignored) {
                    }
                }
                file.delete();
                return null;
            } finally {
                response.close();
            }
        }
    }
}
