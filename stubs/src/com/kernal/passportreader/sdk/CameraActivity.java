// Stand-in for the kernal OCR SDK CameraActivity (ID/licence scanner camera): returns the "ocrresult" extra it was given as its result (RESULT_OK), else cancels.
package com.kernal.passportreader.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.kernal.passport.sdk.utils.AppManager;

/**
 * No camera or recogniser here: whoever starts it may put the recognised text in the "ocrresult"
 * extra, and that text comes back to onActivityResult as the result's "ocrresult". Without it
 * the result is RESULT_CANCELED with no data, as when the user backs out of the camera.
 */
public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        String ocr = getIntent() == null ? null : getIntent().getStringExtra("ocrresult");
        if (ocr != null) {
            Intent data = new Intent();
            data.putExtra("ocrresult", ocr);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
