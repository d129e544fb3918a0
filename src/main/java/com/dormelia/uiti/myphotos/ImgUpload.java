/*
 * Sends the given pictures in one multipart POST, using the shared upload URL and the signature
 * read from OkHttp.SIG, and reports back through UpLoadListener on the main thread. doUpload reads
 * the URL and the signature on the calling thread, then builds and runs the request on a new
 * background thread; each outcome, from a missing file to the server's answer, goes through
 * deliver. Pictures are shrunk with KuImageUtil before sending, and the copy of the path list
 * taken in the constructor fixes which files are sent.
 */
package com.dormelia.uiti.myphotos;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dormelia.app.UrlPool;
import com.dormelia.uiti.KuImageUtil;
import com.squareup.okhttp.OkHttp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Uploads local pictures to the server's UploadFiles endpoint in one multipart/form-data POST:
 * text parts "BusinessModule" (see {@link BusinessModule}) and "FileType" ({@link Filetype#Img}),
 * then one file part per picture, in list order, named "file0", "file1", ... (one name each, so
 * servers that key parts by name keep them all). Pictures are scaled to fit 1080x1920 and
 * sent as JPEG of at most 300 KB; a file that is not a decodable image is sent as it is.
 * The answer uses the app's envelope {"Code","Message","Data"}; Data reaches the listener.
 */
public class ImgUpload {

    private static final String TAG = "ImgUpload";
    private static final MediaType JPEG = MediaType.parse("image/jpeg");
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    private static final String MSG_FAIL = "上传失败，请检查网络后重试";

    /**
     * One client shared by all uploads, created on first use by client().
     */
    private static OkHttpClient sClient;

    private final Context mContext;
    private final List<String> mPaths;
    private final UpLoadListener mListener;
    private final String mTag;
    private int mBusinessModule = BusinessModule.OTHER;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public ImgUpload(Context context, List<String> paths, UpLoadListener listener, String tag) {
        mContext = context;
        // A copy of the paths is taken, so later changes to the caller's list do not affect this
        // upload.
        mPaths = paths == null ? new ArrayList<String>() : new ArrayList<String>(paths);
        mListener = listener;
        mTag = tag;
    }

    /** Business module the pictures belong to (7 head picture, 9 maintenance, ...). */
    public ImgUpload setBusinessModule(int businessModule) {
        mBusinessModule = businessModule;
        return this;
    }

    /**
     * Synchronized lazy creation, so concurrent uploads share one client; reads may take up to 60
     * seconds, which allows for large bodies.
     */
    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    /** Starts the upload in the background; the listener is called once on the main thread. */
    public void doUpload() {
        if (mPaths.isEmpty()) {
            deliver(false, "没有要上传的图片");
            return;
        }
        // Both values are read before the thread starts, so a later change to either does not
        // affect this upload.
        final String url = UrlPool.UploadFiles;
        final String auth = OkHttp.SIG;
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(url, auth);
            }
        }, "ImgUpload").start();
    }

    private void upload(String url, String auth) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("BusinessModule", String.valueOf(mBusinessModule))
                .addFormDataPart("FileType", String.valueOf(Filetype.Img));
        for (int i = 0; i < mPaths.size(); i++) {
            String path = mPaths.get(i);
            String field = "file" + i;
            // Any missing path stops the whole upload before a request is sent; no partial set of
            // pictures is posted.
            if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
                deliver(false, "图片不存在或已损坏，请重新选择");
                return;
            }
            File file = new File(path);
            // The picture is scaled to fit 1080x1920 and compressed to about 300 KB; the bitmap is
            // recycled once its JPEG bytes exist.
            Bitmap bitmap = KuImageUtil.decodeScaleImage(path, 1080, 1920);
            byte[] jpeg = KuImageUtil.compressImage(bitmap, 300);
            if (bitmap != null) {
                bitmap.recycle();
            }
            // A null jpeg means the file could not be decoded as an image, so it is sent as it is
            // under its original name.
            if (jpeg != null) {
                body.addFormDataPart(field, jpegName(file.getName()), RequestBody.create(JPEG, jpeg));
            } else {
                body.addFormDataPart(field, file.getName(), RequestBody.create(OCTET, file));
            }
        }
        Request.Builder request = new Request.Builder().url(url).post(body.build());
        if (!TextUtils.isEmpty(mTag)) {
            request.tag(mTag);
        }
        if (!TextUtils.isEmpty(auth)) {
            request.header("Authorization", auth);
        }
        Response response = null;
        try {
            response = client().newCall(request.build()).execute();
            ResponseBody responseBody = response.body();
            // The body is read before the status check, so it is always consumed and then released
            // in the finally block.
            String text = responseBody == null ? "" : responseBody.string();
            if (!response.isSuccessful()) {
                Log.w(TAG, "upload failed: HTTP " + response.code());
                deliver(false, MSG_FAIL);
                return;
            }
            // A body that is not a JSON object, e.g. an empty one, yields null and counts as a
            // failure.
            JSONObject envelope = JSON.parseObject(text);
            if (envelope == null) {
                deliver(false, MSG_FAIL);
                return;
            }
            // getIntValue reads a missing Code as 0, so an envelope without Code is treated as
            // success.
            int code = envelope.getIntValue("Code");
            if (code != 0) {
                String message = envelope.getString("Message");
                deliver(false, TextUtils.isEmpty(message) ? MSG_FAIL : message);
                return;
            }
            // The listener always gets text: "" for no data, a string as it is, and any other
            // value serialized back to JSON.
            Object data = envelope.get("Data");
            String dataText;
            if (data == null) {
                dataText = "";
            } else if (data instanceof String) {
                dataText = (String) data;
            } else {
                dataText = JSON.toJSONString(data);
            }
            deliver(true, dataText);
        } catch (IOException e) {
            Log.w(TAG, "upload failed", e);
            deliver(false, MSG_FAIL);
        } catch (RuntimeException e) {
            Log.w(TAG, "upload failed", e);
            deliver(false, MSG_FAIL);
        } finally {
            // Closing the response releases its connection on every path, including the early
            // returns above.
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Example: "IMG_1.png" becomes "IMG_1.jpg", "photo" becomes "photo.jpg", and ".hidden" (dot at
     * index 0) becomes ".hidden.jpg".
     */
    private static String jpegName(String name) {
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        return base + ".jpg";
    }

    /**
     * Posts to the main looper, so the listener runs on the UI thread whichever thread reports; a
     * null listener makes the outcome silent.
     */
    private void deliver(final boolean success, final String response) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onComplete(success, response);
                }
            }
        });
    }
}
