package com.dormelia.rescue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import com.idroid.widget.Toaster;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 网页选图: 拍照或从相册选一张图片, 交给网页的文件选择回调 (MyWebChromeClient 存入 mFilePathCallback /
 * mFilePathCallback4)。 The host activity passes its onActivityResult here. Every prompt ends with
 * exactly one answer to the callback (null when cancelled), or the page could not ask again.
 */
public class PickPhotoUtil {

    public static final int REQ_CAMERA = 0x301;
    public static final int REQ_ALBUM = 0x302;

    /** Callback of onShowFileChooser (Android 5.0 and later). */
    public ValueCallback<Uri[]> mFilePathCallback;
    /** Callback of the older openFileChooser forms. */
    public ValueCallback<Uri> mFilePathCallback4;

    private Activity mActivity;

    public PickPhotoUtil(Activity activity) {
        mActivity = activity;
    }

    /** 选择 拍照 / 相册; closing the dialog answers "nothing chosen" */
    public void promptDialog() {
        new AlertDialog.Builder(mActivity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            openCamera();
                        } else {
                            openFileManager();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        deliver(null);
                    }
                })
                .show();
    }

    /** 打开相册 */
    public void openFileManager() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        start(Intent.createChooser(intent, "选择图片"), REQ_ALBUM);
    }

    /** 拍照; the camera app hands back a small picture, kept in the app's cache */
    private void openCamera() {
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_CAMERA);
    }

    private void start(Intent intent, int requestCode) {
        try {
            mActivity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toaster.show(mActivity, "没有可用的应用");
            deliver(null);
        }
    }

    /** Call from the host activity's onActivityResult; other request codes are ignored. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQ_CAMERA && requestCode != REQ_ALBUM) {
            return;
        }
        Uri result = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQ_ALBUM) {
                result = data.getData();
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                result = savePhoto((Bitmap) data.getExtras().get("data"));
            }
        }
        deliver(result);
    }

    private Uri savePhoto(Bitmap bitmap) {
        File file = new File(mActivity.getCacheDir(), "webpick_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return Uri.fromFile(file);
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Answers whichever callback is waiting, once, then forgets it. */
    private void deliver(Uri uri) {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            mFilePathCallback = null;
        }
        if (mFilePathCallback4 != null) {
            mFilePathCallback4.onReceiveValue(uri);
            mFilePathCallback4 = null;
        }
    }
}
