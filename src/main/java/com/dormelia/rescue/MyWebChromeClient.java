/*
 * Connects a WebView's location and file-picker requests to native UI. A location request opens a
 * dialog whose allow and deny buttons answer the WebView callback for the requesting origin. File
 * requests go to the shared PickPhotoUtil: it is asked to show its picker, and the WebView
 * callback is stored in one of its two fields. The array-typed callback goes in mFilePathCallback
 * and the single-Uri one in mFilePathCallback4.
 */
package com.dormelia.rescue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class MyWebChromeClient extends WebChromeClient {

    private final static String TAG = "MyWebChromeClient";
    /**
     * Used as the owner of the permission dialog, so it must be a context that can show windows.
     */
    Context mContext;
    private PickPhotoUtil pickPhotoUtil;


    public MyWebChromeClient(Context ctx, PickPhotoUtil p) {
        mContext = ctx;
        this.pickPhotoUtil = p;
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        super.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin,
                                                   final GeolocationPermissions.Callback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("是否允许访问位置信息?");
        DialogInterface.OnClickListener dialogButtonOnClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int clickedButton) {
                // Only these two buttons answer the callback. Dismissing the dialog any other way
                // calls neither branch.
                if (DialogInterface.BUTTON_POSITIVE == clickedButton) {
                    // The third argument, retain, is true on allow and false on deny, so only a
                    // grant is kept for the origin.
                    callback.invoke(origin, true, true);
                } else if (DialogInterface.BUTTON_NEGATIVE == clickedButton) {
                    callback.invoke(origin, false, false);
                }
            }
        };
        builder.setPositiveButton("允许", dialogButtonOnClickListener);
        builder.setNegativeButton("拒绝", dialogButtonOnClickListener);
        builder.show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }


    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The callback is stored right after the picker is requested, overwriting any callback
        // stored earlier.
        super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        pickPhotoUtil.promptDialog();
        pickPhotoUtil.mFilePathCallback = filePathCallback;
        // Returning true tells the WebView that this client owns filePathCallback and will invoke
        // it.
        return true;
    }


    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        pickPhotoUtil.openFileManager();
        pickPhotoUtil.mFilePathCallback4 = uploadMsg;
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        pickPhotoUtil.promptDialog();
        pickPhotoUtil.mFilePathCallback4 = uploadMsg;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        pickPhotoUtil.promptDialog();
        pickPhotoUtil.mFilePathCallback4 = uploadMsg;
    }

}
