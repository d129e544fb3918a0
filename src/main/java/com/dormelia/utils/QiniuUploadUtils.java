/*
 * Uploads a file to Qiniu storage in two asynchronous steps. getToken fetches an upload token for
 * bucket type 0 from the app server. The token callback then builds a time-based key and hands the
 * data to the Qiniu UploadManager. createUploadHandler reports the result as a public URL, made
 * from the token's URL prefix plus the key, or as a failure.
 */
package com.dormelia.utils;

import com.alibaba.fastjson.JSON;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.QiniuToken;
import com.dormelia.uiti.FileUtils;
import com.dormelia.uiti.KuPathUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class QiniuUploadUtils {
    /**
     * Static counter appended to every key so uploads started within the same second get different
     * names.
     */
    private static int FILE_TAG = 0;

    // 上传文件到七牛
    public static void doUploadFile(final Object file, final String suffix, final UploadCallback callback) {
        getToken(0, "QiNiuUploadUtils", new QiNiuGetToken() {

            @Override
            public void token(final QiniuToken qiNiuToken) {
                // With no callback the token is still fetched, but nothing is uploaded.
                if (callback != null) {
                    if (qiNiuToken == null) {
                        // On token failure the suffix is passed in the key position, since no key
                        // exists yet.
                        callback.onFail(suffix, null);
                    } else {
                        UpCompletionHandler handler = createUploadHandler(qiNiuToken, callback);
                        UploadManager uploadManager = new UploadManager();
                        // 文件名
                        String remoteUrl = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                        // For example, counter value 3 and suffix ".jpg" give the 14-digit
                        // timestamp followed by "3.jpg"; the counter increments after use.
                        remoteUrl = remoteUrl + FILE_TAG++ + suffix;
                        // Only a path String or a byte array is uploaded; any other type is
                        // ignored and the callback is never called.
                        if (file instanceof String) {
                            String uploadFile = (String) file;
                            uploadManager.put(uploadFile, remoteUrl, qiNiuToken.getToken(), handler, null);
                        } else if (file instanceof byte[]) {
                            byte[] uploadFile = (byte[]) file;
                            uploadManager.put(uploadFile, remoteUrl, qiNiuToken.getToken(), handler, null);
                        }
                    }
                }
            }

        });
    }

    public static void getToken(int btype, String tag, final QiNiuGetToken token) {
        Params params = new Params();
        params.add("bucketType", btype);
        OkHttp.get(UrlPool.GetQiniuUploadToken, params, new DataJson_Cb() {

            @Override
            public void onSuccess(final String data) {
                QiniuToken qiNiuToken = JSON.parseObject(data, QiniuToken.class);
                token.token(qiNiuToken);
            }

            @Override
            public void onFailure(final int errorCode, final String msg) {
                // Every request failure reaches the caller as a null token.
                token.token(null);
            }
        }, tag);
    }

    public static UpCompletionHandler createUploadHandler(final QiniuToken qiNiuToken, final UploadCallback callback) {
        return new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    // The caller receives the full URL, the prefix joined directly to the key.
                    callback.onSuccess(qiNiuToken.getUrlPrefix() + key);
                } else {
                    callback.onFail(key, info);
                    String qiniuT = "api.shop.example".subSequence(0, 9).toString();
                    if (qiniuT.equals("10.1.21.65")) {
                        File file = KuPathUtil.getInstance().getFile(3, "txt");
                        FileUtils.writeJson(file, JSON.toJSONString(info));
                    }
                }
            }
        };
    }

    public interface UploadCallback {
        void onSuccess(String url);

        void onFail(String key, ResponseInfo info);
    }

    public interface QiNiuGetToken {
        void token(QiniuToken token);
    }
}
