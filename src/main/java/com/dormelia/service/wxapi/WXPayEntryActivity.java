/*
 * Receives WeChat's answer to a payment and routes it to the callback that the pay call stored,
 * choosing the callback method by the answer's error code. onCreate and onNewIntent both pass the
 * incoming intent to the SDK, which calls onReq or onResp on this activity; every path ends in
 * finish, so the screen only lives long enough to hand on one answer.
 */
package com.dormelia.service.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果: WeChat calls this activity back with the answer to WXPayUtil.WXPay.pay, which is handed to the
 * callback that pay kept (WXPayUtil.WXPay.getCallBack()) by its error code.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh API object is made on each creation with the pay app id; handleIntent relies on
        // it, so it must be set before the first handleIntent call.
        api = WXAPIFactory.createWXAPI(this, WXPayUtil.Constants.APP_ID, false);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the new intent when this activity is reused
        // rather than recreated.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // False means the SDK could not read the intent as a WeChat answer, so the screen closes
        // without calling any callback.
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests started from WeChat are not handled here; the screen simply closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // The callback kept by the pay call; when none is stored the answer is dropped, yet the
        // screen still closes below.
        WXPayUtil.WXPayCallBack callBack = WXPayUtil.WXPay.getCallBack();
        if (callBack != null) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    callBack.WXERR_OK();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    callBack.WXERR_USER_CANCEL();
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    callBack.WXERR_SENT_FAILED();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    callBack.WXERR_AUTH_DENIED();
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    callBack.WXERR_UNSUPPORT();
                    break;
                // Any error code not listed above, such as the general error, goes to WXERR_COMM.
                default:
                    callBack.WXERR_COMM();
                    break;
            }
        }
        // Runs for every answer, whichever callback branch was taken, so this screen never stays
        // on top.
        finish();
    }
}
