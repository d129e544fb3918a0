/*
 * Reports a wrong shop-information entry only after the user confirms it. The popup callback arms
 * a confirmation dialog, and confirming it shows a blocking loading dialog. Half a second later
 * the entity is posted as JSON to the fault-report endpoint. Both dialogs are built once in the
 * constructor and reused for every report.
 */
package com.dormelia.uitishop;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.idroid.widget.Toaster;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.ErrorRecoveryEntity;
import com.dormelia.utils.KuUtils;
import com.dormelia.view.CustomDialog;
import com.dormelia.view.LoadDialog;
import com.dormelia.view.popup.ErrorRecoveryPop;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.SuccessCallback;

public class ErrorRecoveryImpl implements ErrorRecoveryPop.ErrorRecoveyPopListener {

    private Context mContext;

    private CustomDialog mDialog;
    private LoadDialog mLoading;

    public ErrorRecoveryImpl(Context context) {
        mContext = context;
        mLoading = new LoadDialog(context, "");
        // Not cancelable, so only the network callbacks below can close it while the request runs.
        mLoading.setCancelable(false);
        mDialog = new CustomDialog(context, "确定商家信息有错吗？");
    }

    @Override
    public void msgError(final ErrorRecoveryEntity entity, final String tag) {

        // Each call replaces the confirm listener, so confirming always sends the entity and tag
        // from the most recent call.
        mDialog.setRightTxt(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!KuUtils.isFastDoubleClick()) {
                    mDialog.dismiss();
                    mLoading.show();
                    // onClick runs on the UI thread, so this Handler binds there and haveError
                    // starts 500 ms later with the loading dialog already visible.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            haveError(entity, tag);
                        }
                    }, 500);
                }
            }
        });
        mDialog.show();

    }

    private void haveError(ErrorRecoveryEntity entity, String tag) {
        OkHttp.post(UrlPool.AddSeekFault, JSON.toJSONString(entity), new SuccessCallback() {
            @Override
            public void onSuccess(Boolean data) {
                // The loading dialog is dismissed on both success and failure before the thank-you
                // or server message is toasted.
                mLoading.dismiss();
                Toaster.show(mContext, "感谢您的反馈信息!");
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mLoading.dismiss();
                Toaster.show(mContext, msg);
            }
        }, tag);
    }
}
