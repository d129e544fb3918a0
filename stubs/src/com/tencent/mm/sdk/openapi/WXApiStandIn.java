// Part of the WeChat SDK stand-in (share / WeChat Pay): sendReq pays or shares nothing; like WeChat, it answers "user cancelled" to the app's <package>.wxapi entry activity when the manifest has one, else the app is told nothing; only tests may set testPayErrCode (ERR_OK: paid, WeChat Pay's notice reaching the stand-in server's api/Pay/WxPayNotify first).
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dormelia.app.UrlPool;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WXApiStandIn implements IWXAPI {
    /** Test hook: the errCode a pay request answers (BaseResp.ErrCode.ERR_OK pays it). Only test code sets it. */
    public static int testPayErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;

    private static OkHttpClient sClient;

    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERRCODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_ERRSTR = "_wxapi_baseresp_errstr";
    private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
    private static final String EXTRA_PREPAYID = "_wxapi_payresp_prepayid";
    private static final String EXTRA_EXTDATA = "_wxapi_payresp_extdata";

    private final Context mContext;
    private String mRegisteredAppId;

    WXApiStandIn(Context context, String appId) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    @Override
    public boolean registerApp(String appId) {
        mRegisteredAppId = appId;
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req == null || mContext == null) {
            return false;
        }
        final Intent answer;
        if (req instanceof PayReq) {
            answer = entry("WXPayEntryActivity");
            answer.putExtra(EXTRA_PREPAYID, ((PayReq) req).prepayId);
            answer.putExtra(EXTRA_EXTDATA, ((PayReq) req).extData);
        } else {
            answer = entry("WXEntryActivity");
        }
        boolean paid = req instanceof PayReq && testPayErrCode == BaseResp.ErrCode.ERR_OK;
        answer.putExtra(EXTRA_TYPE, req.getType());
        answer.putExtra(EXTRA_ERRCODE, req instanceof PayReq ? testPayErrCode : BaseResp.ErrCode.ERR_USER_CANCEL);
        answer.putExtra(EXTRA_ERRSTR, "");
        answer.putExtra(EXTRA_TRANSACTION, req.transaction);
        answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        final boolean told = mContext.getPackageManager().resolveActivity(answer, 0) != null;
        final Runnable tell = new Runnable() {
            @Override
            public void run() {
                if (told) {
                    mContext.startActivity(answer);
                }
            }
        };
        if (paid) {
            notifyPaid((PayReq) req, tell);
        } else {
            new Handler(Looper.getMainLooper()).post(tell);
        }
        return true;
    }

    /** WeChat Pay tells the merchant's server (the stand-in server) that the prepay order is paid, then the app is answered. */
    private static void notifyPaid(PayReq req, final Runnable then) {
        synchronized (WXApiStandIn.class) {
            if (sClient == null) {
                sClient = new OkHttpClient();
            }
        }
        FormBody form = new FormBody.Builder().add("prepayid", String.valueOf(req.prepayId))
                .add("sign", String.valueOf(req.sign)).build();
        sClient.newCall(new Request.Builder().url(UrlPool.API + "api/Pay/WxPayNotify").post(form).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        new Handler(Looper.getMainLooper()).post(then);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        response.close();
                        new Handler(Looper.getMainLooper()).post(then);
                    }
                });
    }

    private Intent entry(String simpleName) {
        Intent intent = new Intent();
        String pkg = mContext.getPackageName();
        intent.setComponent(new ComponentName(pkg, pkg + ".wxapi." + simpleName));
        return intent;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null || !intent.hasExtra(EXTRA_TYPE)) {
            return false;
        }
        BaseResp resp;
        int type = intent.getIntExtra(EXTRA_TYPE, 0);
        if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayResp pay = new PayResp();
            pay.prepayId = intent.getStringExtra(EXTRA_PREPAYID);
            pay.extData = intent.getStringExtra(EXTRA_EXTDATA);
            resp = pay;
        } else if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            resp = new SendMessageToWX.Resp();
        } else {
            return false;
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_COMM);
        resp.errStr = intent.getStringExtra(EXTRA_ERRSTR);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResp(resp);
        return true;
    }
}
