/*
 * Shows a chat picture full screen from one of three sources chosen in onCreate. A local Uri extra
 * is loaded directly. A remote path with no save path goes straight into the view. A remote path
 * with a save path is downloaded to that file and then shown from it. Downloads run on a shared
 * OkHttp client off the main thread, and each result is posted back through a main-looper Handler
 * that checks isFinishing before touching views.
 */
package com.dormelia.module.info.chatview;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.service.R;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * 聊天图片全屏查看。 extras: "uri" 本地图片; 或 "remotepath" 图片地址, "secret" 访问密钥, "localUrl" 下载后的保存路径。
 * A tap anywhere closes the viewer.
 */
public class ChatImgShowActivity extends BasicActivity {

    /**
     * A single client serves every viewer instance and is created lazily in client(), so its
     * connection pool and threads are reused across openings.
     */
    private static OkHttpClient sClient;

    private ImageView mIvImage;
    private ProgressBar mPbLoading;
    /**
     * Kept so that onDestroy can cancel a running download.
     */
    private Call mCall;
    /**
     * Bound to the main looper so that results from OkHttp's worker threads can reach the views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_img_show);
        mIvImage = (ImageView) findViewById(R.id.iv_chatimg_show);
        mPbLoading = (ProgressBar) findViewById(R.id.pb_chatimg_show);
        mIvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A local uri takes priority over any remote extras; without one, a remote path is
        // required.
        Uri uri = getIntent().getParcelableExtra("uri");
        if (uri != null) {
            showImage(uri);
        } else {
            String remotePath = getStringValue("remotepath");
            String localUrl = getStringValue("localUrl");
            if (TextUtils.isEmpty(remotePath)) {
                Toaster.show(this, "图片不存在");
                // After the toast the viewer closes, and the return stops the rest of onCreate.
                finish();
                return;
            }
            if (TextUtils.isEmpty(localUrl)) {
                // Nowhere to save it: show the remote image directly.
                mPbLoading.setVisibility(View.GONE);
                Glide.with(this).load(remotePath).into(mIvImage);
            } else {
                downloadImage(remotePath, getStringValue("secret"), new File(localUrl));
            }
        }
    }

    private void showImage(Uri uri) {
        mPbLoading.setVisibility(View.GONE);
        Glide.with(this).load(uri).into(mIvImage);
    }

    /**
     * Saves the picture at localUrl, where the chat row looks first next time, then shows it. The
     * secret goes in the "share-secret" header as the chat file server expects.
     */
    private void downloadImage(String remotePath, String secret, final File localFile) {
        mPbLoading.setVisibility(View.VISIBLE);
        Request.Builder builder = new Request.Builder().url(remotePath).get();
        if (!TextUtils.isEmpty(secret)) {
            builder.header("share-secret", secret);
        }
        Request request;
        try {
            request = builder.build();
        } catch (IllegalArgumentException e) {
            onDownloadFailed();
            return;
        }
        // enqueue runs the request on OkHttp's own threads. Both callbacks below therefore run off
        // the main thread and must post to mHandler before touching views.
        mCall = client().newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        postFailed();
                        return;
                    }
                    File dir = localFile.getParentFile();
                    // Missing parent folders are created so that the sink can open the file.
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    BufferedSink sink = Okio.buffer(Okio.sink(localFile));
                    try {
                        // The body streams straight to disk, and closing the sink in finally
                        // releases the file handle even when writing fails.
                        sink.writeAll(response.body().source());
                    } finally {
                        sink.close();
                    }
                    // The file is complete at this point, so the picture is shown from disk.
                    // isFinishing covers a screen that closed during the download.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                showImage(Uri.fromFile(localFile));
                            }
                        }
                    });
                } catch (IOException e) {
                    // A partly written file is removed on a write error, so no broken picture is
                    // left at the save path.
                    localFile.delete();
                    postFailed();
                } finally {
                    // The response is closed on every path, including the early failure return.
                    response.close();
                }
            }
        });
    }

    /**
     * Moves failure handling onto the main thread, because both network callbacks run on worker
     * threads.
     */
    private void postFailed() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onDownloadFailed();
            }
        });
    }

    private void onDownloadFailed() {
        // A closing screen gets no toast and no view update.
        if (isFinishing()) {
            return;
        }
        mPbLoading.setVisibility(View.GONE);
        mIvImage.setImageResource(R.drawable.img_chat_content_img_default);
        Toaster.show(this, "图片加载失败");
    }

    /**
     * synchronized, so two threads calling at once cannot build two clients.
     */
    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the download, and removeCallbacksAndMessages(null) drops results
        // already posted. Any post that arrives later meets the isFinishing checks.
        if (mCall != null) {
            mCall.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
