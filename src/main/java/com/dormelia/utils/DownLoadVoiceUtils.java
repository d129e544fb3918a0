package com.dormelia.utils;

import android.text.TextUtils;
import android.util.Log;

import com.dormelia.uiti.KuPathUtil;
import com.squareup.okhttp.OkHttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a voice clip to the voice folder so MediaPlayer can play it from a local file. Blocking:
 * call it off the main thread.
 */
public class DownLoadVoiceUtils {

    private static final String TAG = "DownLoadVoiceUtils";

    private static OkHttpClient sClient;

    private DownLoadVoiceUtils() {
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    /**
     * Fetches {@code url} and returns the absolute path of the saved file, or null when the URL is
     * empty or the download fails. A path that already names a local file is returned as is.
     */
    public static String downLoadVoice(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        url = url.trim();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            File local = new File(url);
            return local.isFile() ? local.getAbsolutePath() : null;
        }
        File target = voiceFile(url);
        if (target == null) {
            return null;
        }
        Request.Builder builder = new Request.Builder().url(url).get();
        if (!TextUtils.isEmpty(OkHttp.SIG)) {
            builder.header("Authorization", OkHttp.SIG);
        }
        Response response = null;
        try {
            response = client().newCall(builder.build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                Log.w(TAG, "download failed: HTTP " + response.code() + " " + url);
                return null;
            }
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                out.flush();
            } finally {
                out.close();
            }
            if (target.length() == 0) {
                target.delete();
                return null;
            }
            return target.getAbsolutePath();
        } catch (IOException e) {
            Log.w(TAG, "download failed: " + url, e);
            target.delete();
            return null;
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "bad url: " + url, e);
            return null;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * A new file in the voice folder keeping the clip's extension (".amr" when the URL has none).
     */
    private static File voiceFile(String url) {
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        String suffix = ".amr";
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot > slash && path.length() - dot <= 6) {
            suffix = path.substring(dot);
        }
        try {
            File file = KuPathUtil.getInstance().getFile(1, suffix);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            return file;
        } catch (RuntimeException e) {
            // The voice folder is only known after KuPathUtil.initAppDir; fall back to the temp dir.
            try {
                return File.createTempFile("voice", suffix);
            } catch (IOException io) {
                return null;
            }
        }
    }
}
