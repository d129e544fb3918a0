// Part of the Weibo SDK stand-in (share): supported only when com.sina.weibo is installed; a share is answered "cancelled" (errCode 1) to the sending activity.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

class WeiboShareStandIn implements IWeiboShareAPI {
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    /** The client level from which multi-messages are supported. */
    private static final int SUPPORT_API = 10351;
    private static final String EXTRA_ERRCODE = "_weibo_resp_errcode";
    private static final String EXTRA_ERRMSG = "_weibo_resp_errstr";
    private static final String EXTRA_TRANSACTION = "_weibo_transaction";

    private final Context mContext;
    private boolean mRegistered;

    WeiboShareStandIn(Context context, String appKey) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    /**
     * This stub only sets a flag and never uses the app key, whereas the Weibo SDK registers that
     * key with the Weibo client.
     */
    @Override
    public boolean registerApp() {
        mRegistered = true;
        return true;
    }

    @Override
    public boolean isWeiboAppSupportAPI() {
        return getWeiboAppSupportAPI() > 0;
    }

    /**
     * This stub returns a fixed level whenever the package is installed, not the level the
     * installed Weibo client reports.
     */
    @Override
    public int getWeiboAppSupportAPI() {
        if (mContext == null) {
            return -1;
        }
        try {
            mContext.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return SUPPORT_API;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /** Shares nothing: answers "cancelled" on the main looper to the activity, when it listens. */
    @Override
    public boolean sendRequest(final Activity activity, BaseRequest request) {
        if (activity == null || request == null || !isWeiboAppSupportAPI()) {
            return false;
        }
        final Intent answer = new Intent();
        answer.putExtra(EXTRA_ERRCODE, 1);
        answer.putExtra(EXTRA_ERRMSG, "cancel");
        answer.putExtra(EXTRA_TRANSACTION, request.transaction);
        if (activity instanceof IWeiboHandler.Response) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing()) {
                        handleWeiboResponse(answer, (IWeiboHandler.Response) activity);
                    }
                }
            });
        }
        return true;
    }

    @Override
    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
        if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERRCODE)) {
            return false;
        }
        BaseResponse resp = new BaseResponse();
        resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, 2);
        resp.errMsg = intent.getStringExtra(EXTRA_ERRMSG);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResponse(resp);
        return true;
    }
}
