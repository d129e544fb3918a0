// Stand-in for WeChat SDK IWXAPI: register, send a request (answered "user cancelled" unless a test sets WXApiStandIn paid), and decode WeChat's answer in the entry activity.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
