/*
 * Starts a WeChat Pay request from order parameters the caller supplies, and keeps the caller's
 * WXPayCallBack in a static field. WXPay.pay stores the callback, creates and registers an IWXAPI
 * for Constants.APP_ID, fills a PayReq and sends it. getCallBack hands back whatever callback was
 * stored last. Each pay call overwrites it, so only the latest payment's listener is reachable.
 */
package com.dormelia.service.wxapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付工具类
 */

public class WXPayUtil {
    public static class WXPay {

        /**
         * The field is static, so it outlives the calling screen, and every pay call replaces it.
         */
        static WXPayCallBack wCallBack;

        public static WXPayCallBack getCallBack() {
            return wCallBack;
        }


        public static void pay(Context context,WXPayCallBack wxCallBack, String noncestr, String prepayid, String timestamp, String sign, String appid, String partnerid) {
            wCallBack = wxCallBack;

            IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.APP_ID, false);
            api.registerApp(Constants.APP_ID);
            PayReq req = new PayReq();
            req.appId = appid;
            req.partnerId = partnerid;
            req.prepayId = prepayid;
            req.nonceStr = noncestr;
            req.timeStamp = timestamp;
            // Every request carries this fixed package value, while the other request fields are
            // copied unchanged from the arguments.
            req.packageValue = "Sign=WXpay";
            req.sign = sign;
            req.extData = "";
            api.sendReq(req);
        }
    }

    public interface WXPayCallBack {
        public void networkNotAvailable();

        public void onRequestComplete(Context mContext);

        public void onRequestNull(Context mContext);

        public void onRequestFailed(Context mContext);

        public void startLoading();

        public void WXERR_OK();

        public void WXERR_COMM();

        public void WXERR_USER_CANCEL();

        public void WXERR_SENT_FAILED();

        public void WXERR_AUTH_DENIED();

        public void WXERR_UNSUPPORT();
    }



    protected static class Constants {

        static final String APP_ID = "YOUR_WECHAT_APP_ID";
        static String PARTNER_ID = "YOUR_WECHAT_PARTNER_ID";

        static String url = "http://www.baidu.com";


    }


}
