/*
 * Keeps one shared instance that sends a payment request to the server with the pay number,
 * amount, method and the device's IPv4 address, then completes the payment according to the
 * method. Method 1 posts success as soon as the server answers; 2 reads WeChat parameters from
 * "payDic" and calls WXPayUtil; 3 reads an Alipay order string from "payDic" and runs PayTask on a
 * background thread. The Alipay result comes back through mAliHandler. Every outcome, including
 * HTTP failure, reaches the UI as a PayResult on EventBus rather than as a return value. release()
 * drops queued Alipay results and the shared instance.
 */
package com.dormelia.module.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.dormelia.app.UrlPool;
import com.dormelia.event.PayResult;
import com.dormelia.service.wxapi.WXPayUtil;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class PayManager {
    public static final int PAYTYPE_WASH_CARD = 8;
    public static final int PAYTYPE_OIL_CARD = 5;

    /**
     * The no-argument Handler is bound to the Looper of the thread that creates PayManager, so
     * Alipay results computed on the worker thread are posted to EventBus from that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mAliHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_FLAG_PAY:
                    AliResult aliResult = new AliResult((Map<String, String>) msg.obj);
                    Log.e("bcf", "aliResult:" + aliResult.toString());
                    String resultInfo = aliResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = aliResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    String text;
                    // Only the exact status "9000" counts as success; any other status, or a
                    // missing one, posts a failure with the same text.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post(new PayResult(true, null));
                    } else {
                        text = "已放弃付款";
                        EventBus.getDefault().post(new PayResult(false, text));
                    }
                    break;
            }
        }
    };

    private static PayManager mPayManager;

    private PayManager() {
    }

    /**
     * Creates the instance lazily under a class lock; after release() the next call builds a new
     * one with a fresh handler and isService reset to true.
     */
    public static PayManager getInstance() {
        if (mPayManager == null)
            synchronized (PayManager.class) {
                if (mPayManager == null) {
                    mPayManager = new PayManager();
                }
            }
        return mPayManager;
    }

    /**
     * The extra keys are lower-case "orderids" and "payfrom", so readers must use exactly these
     * names.
     */
    public void jumpToPay(Context mContext, String OrderIDs, int payfrom) {
        Intent mIntent = new Intent(mContext, KuPayActivity.class);
        mIntent.putExtra("orderids", OrderIDs);
        mIntent.putExtra("payfrom", payfrom);
        mContext.startActivity(mIntent);
    }

    /** A top-up (RechargeAccountActivity): pay() with no order, the amount and WeChat (2) or Alipay (3) from the entity. */
    public void doRecharging(Activity activity, KuPayEntity entity) {
        ToPayBean bean = new ToPayBean();
        // The WeChat amount wins whenever it is non-null: tenpay "50" and alipay "30" give amount
        // "50" with type 2, while a null tenpay amount gives the Alipay amount with type 3; no pay
        // number is set, so pay() sends it as null.
        bean.setPayAmount(entity.getTenpayAmount() != null ? entity.getTenpayAmount() : entity.getAlipayAmount());
        bean.setPayType(entity.getTenpayAmount() != null ? 2 : 3);
        pay(activity, bean);
    }

    public static final int PAYTYPE_DEFAULT = 0;
    /**
     * Shares the value 0 with PAYTYPE_DEFAULT, so a screen comparing against either constant
     * treats both alike.
     */
    public static final int PAYTYPE_BUY = 0;   //直接购买  =self
    public static final int PAYTYPE_FLASH = 1;  //行车直通车
    public static final int PAYTYPE_REWARD = 2;   //悬赏积分 =car
    public static final int PAYTYPE_MTE = 3; //保养提醒
    public static final int PAYTYPE_VIOLATION = 4; //违章处理


    private boolean isService = true;

    public boolean isService() {
        return isService;
    }

    public void setService(boolean service) {
        this.isService = service;
    }

    /**
     * The context must be an Activity, because the success callback casts it before any SDK is
     * started.
     */
    public void pay(final Context context, final ToPayBean bean) {
        Params map = new Params();
        map.add("PayNumber", bean.getPayNumber());
        map.add("PayAmount", bean.getPayAmount());
        map.add("PayMethod", bean.getPayType());
        // Null when no non-loopback IPv4 address is found; the request is still sent.
        map.add("IP", getHostIp());

        OkHttp.post(UrlPool.PAY, map, new DataJson_Cb() {
            @Override
            public void onSuccess(String result) {
                parseResponseData((Activity) context, bean.getPayType(), result);
            }

            @Override
            public void onFailure(int reasonCode, String reason) {
                // HTTP or server errors skip parsing and carry the reason code along with the
                // text.
                EventBus.getDefault().post(new PayResult(false, reason).setErrorCode(reasonCode));
            }
        }, context.toString());
    }

    /**
     * The response is parsed before the type check, so type 1 also needs a JSON body; a type other
     * than 1, 2 or 3 posts no PayResult at all.
     */
    private void parseResponseData(final Activity context, final int payType, String result) {
        JSONObject jsobj = JSON.parseObject(result);
        if (payType == PayManager.ALI_FLAG_PAY) {
            EventBus.getDefault().post(new PayResult(true, null));
            return;
        }
        if (payType == PayManager.PAYTYPE_REWARD) {
            WxpayParams params = jsobj.getObject("payDic", WxpayParams.class);
            wxPay(context, params);
            return;
        }
        if (payType == PayManager.PAYTYPE_MTE) {
            AlipayParams params = jsobj.getObject("payDic", AlipayParams.class);
            aliPay(context, params.getResult());
            return;
        }

    }


    /**
     * Also the Message.what used by mAliHandler, and it has the same value as PAYTYPE_FLASH.
     */
    public static final int ALI_FLAG_PAY = 1;

    private void aliPay(final Activity activity, final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // Hands the result map to the handler instead of posting from the worker thread,
                // so the EventBus post happens on the handler's thread.
                Message msg = new Message();
                msg.what = ALI_FLAG_PAY;
                msg.obj = result;
                mAliHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void wxPay(Context context, WxpayParams res) {
        // Read before the SDK call so the success callback can attach the server's result id to
        // its PayResult.
        final String payNum = res.getResultId();
        // An empty prepay id stops here with a failure result, and WeChat is never opened.
        if (TextUtils.isEmpty(res.getPrepayid())) {
            EventBus.getDefault().post(new PayResult(false, "微信支付金额发生变化，请使用原金额下单"));
            return;
        }

        WXPayUtil.WXPay.pay(context, new WXPayUtil.WXPayCallBack() {

            @Override
            public void WXERR_USER_CANCEL() {
                EventBus.getDefault().post(new PayResult(false, "支付未成功"));
            }

            @Override
            public void WXERR_UNSUPPORT() {
                EventBus.getDefault().post(new PayResult(false, "不支持错误 "));
            }

            @Override
            public void WXERR_SENT_FAILED() {
                EventBus.getDefault().post(new PayResult(false, "发送失败 "));
            }

            @Override
            public void WXERR_OK() {
                EventBus.getDefault().post(new PayResult(true, null).setPayNum(payNum));
            }

            @Override
            public void WXERR_COMM() {
                EventBus.getDefault().post(new PayResult(false, "支付失败"));
            }

            @Override
            public void WXERR_AUTH_DENIED() {
                EventBus.getDefault().post(new PayResult(false, "认证被否决"));
            }

            // The loading and network callbacks post nothing, so none of these paths produces a
            // PayResult.
            @Override
            public void startLoading() {

            }

            @Override
            public void onRequestNull(Context mContext) {

            }

            @Override
            public void onRequestFailed(Context mContext) {

            }

            @Override
            public void onRequestComplete(Context mContext) {

            }

            @Override
            public void networkNotAvailable() {

            }
        }, res.getNoncestr(), res.getPrepayid(), res.getTimestamp(), res.getSign(), res.getAppid(), res.getPartnerid());
    }


    public void release() {
        // Clears Alipay results still queued on the handler so they are not posted after the
        // screen that asked for them is gone.
        mAliHandler.removeMessages(ALI_FLAG_PAY);
        mPayManager = null;
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, for example a
     * Wi-Fi address before a cellular one if that interface is listed first.
     */
    private static String getHostIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> ipAddr = intf.getInetAddresses(); ipAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = ipAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }
}
