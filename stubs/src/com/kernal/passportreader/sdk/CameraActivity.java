// Stand-in for the kernal OCR SDK CameraActivity (ID/licence scanner camera): asked for a photo ("isHideString") it saves a plain picture and posts its path on the EventBus tag "formUiCamerapath"; for OCR it returns the "ocrresult" extra it was given as its result (RESULT_OK), else cancels.
package com.kernal.passportreader.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.kernal.passport.sdk.utils.AppManager;

import org.simple.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * No camera or recogniser here. Asked for a photo (the boolean extra "isHideString"), the "shot"
 * is a small solid picture saved as a JPEG in the app's cache folder; its path is posted on the
 * EventBus under "formUiCamerapath", as the SDK hands a photo to its callers, and the result is
 * RESULT_OK. For OCR, whoever starts it may put the recognised text in the "ocrresult" extra, and
 * that text comes back to onActivityResult as the result's "ocrresult". Without it the result is
 * RESULT_CANCELED with no data, as when the user backs out of the camera.
 */
public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        Intent intent = getIntent();
        String ocr = intent == null ? null : intent.getStringExtra("ocrresult");
        String photo = intent != null && intent.getBooleanExtra("isHideString", false) ? takePhoto() : null;
        if (photo != null) {
            setResult(RESULT_OK);
            EventBus.getDefault().post(photo, "formUiCamerapath");
        } else if (ocr != null) {
            Intent data = new Intent();
            data.putExtra("ocrresult", ocr);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** The picture's path, or null when it can't be written (then the camera cancels). */
    private String takePhoto() {
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
