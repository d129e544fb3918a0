// Stand-in for the maker's library com.idroid: downloads images through okhttp3 into a folder (file named MD5 of the URL) and shows them; decodes Base64 images.
package com.idroid.utils.CacheTool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CustomBitmapUtils {

    private static final String TAG = "CustomBitmapUtils";
    private static OkHttpClient sClient;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public CustomBitmapUtils() {
    }

    /** Shows url in imageView: from dir when cached there, else downloaded into dir first. */
    public void display(ImageView imageView, final String url, Context context, final File dir) {
        if (TextUtils.isEmpty(url) || dir == null) {
            return;
        }
        final File file = new File(dir, MD5Util.encode(url));
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                return;
            }
        }
        final WeakReference<ImageView> viewRef = new WeakReference<>(imageView);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (download(url, file)) {
                    final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ImageView view = viewRef.get();
                            if (view != null && bitmap != null) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }
        }, "CustomBitmapUtils").start();
    }

    /** Only stores url in dir (for a later display), when not stored yet. */
    public void display(final String url, Context context, File dir) {
        if (TextUtils.isEmpty(url) || dir == null) {
            return;
        }
        final File file = new File(dir, MD5Util.encode(url));
        if (file.exists()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, file);
            }
        }, "CustomBitmapUtils").start();
    }

    /** Decodes a Base64 image, with or without a "data:image/...;base64," prefix; null when it is no image. */
    public static Bitmap base642Bitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        String data = base64;
        int comma = data.indexOf("base64,");
        if (comma >= 0) {
            data = data.substring(comma + "base64,".length());
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    /** Downloads url to file through a temporary file; true when file now holds the body. */
    private static boolean download(String url, File file) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        File tmp = new File(file.getPath() + ".tmp");
        Response response = null;
        try {
            response = client().newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
            }
            return tmp.renameTo(file);
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "cannot download " + url, e);
            return false;
        } finally {
            if (response != null) {
                response.close();
            }
            if (tmp.exists()) {
                tmp.delete();
            }
        }
    }
}
