/*
 * Puts QQ, WeChat and Sina Weibo sharing behind one object per activity. The constructor creates a
 * Tencent instance and registers the WeChat and Weibo APIs only if the static fields on
 * WXEntryActivity and WBShareActivity are still null, so later instances reuse them. Each share
 * method first checks that the target app is installed and shows a toast when it is not. QQ
 * results return from the host's onActivityResult through QQShareResult to BaseUiListener. That
 * listener posts a boolean on the "ShareResp" EventBus tag and shows a toast.
 */
package com.dormelia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.idroid.widget.Toaster;
import com.dormelia.app.UrlPool;
import com.dormelia.service.R;
import com.dormelia.service.WBShareActivity;
import com.dormelia.service.wxapi.WXEntryActivity;
import com.lidroid.util.AppUtil;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.simple.eventbus.EventBus;

public class ShareToThirdUtils {

    /**
     * In practice this must be an Activity, because shareToQQ casts it to one.
     */
    private Context mContext;

    private BaseUiListener mUiListener;
    private Tencent mTencent;

    /**
     * These messages are static and shared by every instance, yet each constructor resets them to
     * these defaults, so an edit made before creating a new helper is lost.
     */
    public static String mShareSuccess = "分享完成", mShareFail = "分享失败",
            mShareCancel = "分享取消";

    public ShareToThirdUtils(Activity context) {
        mShareSuccess = "分享完成";
        mShareFail = "分享失败";
        mShareCancel = "分享取消";

        this.mContext = context;
        mTencent = Tencent.createInstance(
                "YOUR_QQ_APP_ID",
                mContext.getApplicationContext());
        mUiListener = new BaseUiListener();
        // Only the first helper creates and registers the WeChat API; it is never cleared here, so
        // it lives on across instances.
        if (WXEntryActivity.api == null) {
            WXEntryActivity.api = WXAPIFactory.createWXAPI(
                    mContext.getApplicationContext(), "YOUR_WX_APP_ID",
                    true);
            // 微信分享注册
            WXEntryActivity.api.registerApp("YOUR_WX_APP_ID");
        }
        // This is null again after onDestory, so the next constructor re-creates and re-registers
        // the Weibo API.
        if (WBShareActivity.mWeiboShareAPI == null) {
            // 注册到新浪
            WBShareActivity.mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(
                    this.mContext.getApplicationContext(),
                    "YOUR_WEIBO_APP_KEY");
            WBShareActivity.mWeiboShareAPI.registerApp();
        }
    }

    /**
     * Empty or null title, text and url are simply left out of the bundle rather than sent as
     * empty values.
     */
    public void shareToQQ(String title, String text,
                          String url, int fromType) {

        if (AppUtil.isAvilible(mContext, "com.tencent.mobileqq")) {

            final Bundle bundle = new Bundle();
            // The request type, preview image and app name are always put, whatever arguments are
            // passed.
            bundle.putInt("req_type", 1);
            if (!TextUtils.isEmpty(title)) {
                bundle.putString("title", title);
            }

            if (!TextUtils.isEmpty(text)) {
                bundle.putString("summary", text);
            }

            if (!TextUtils.isEmpty(url)) {
                bundle.putString("targetUrl", url);
            }

            bundle.putString("imageUrl", UrlPool.AppLogo);// 预览图
            bundle.putString("appName", "酷配养车");// 来源名称

            // Only 0 maps to cflag 0; any other value, for example 2 or -1, maps to cflag 1.
            if (fromType == 0) {
                bundle.putInt("cflag", 0);
            } else {
                bundle.putInt("cflag", 1);
            }

            // 分享
            mTencent.shareToQQ((Activity) mContext, bundle, mUiListener);
        } else {
            // Nothing is sent and the listener is not called, so no "ShareResp" event is posted in
            // this case.
            Toaster.show(mContext, "您尚未安装QQ");
        }

    }

    /**
     * Only forwards the three values as extras to WBShareActivity, which performs the share; null
     * values travel as null extras.
     */
    public void shareToSina(String title, String text, String url) {
        if (AppUtil.isAvilible(mContext, "com.sina.weibo")) {
            Intent it = new Intent();
            it.putExtra("text", text);
            it.putExtra("title", title);
            it.putExtra("url", url);
            it.setClass(mContext, WBShareActivity.class);
            mContext.startActivity(it);

        } else {
            Toaster.show(mContext, "您尚未安装新浪微博");
        }
    }

    /**
     * The scene value goes to WXEntryActivity.shareUtil unchanged; the popup uses 0 and 1.
     */
    public void shareToWeChat(Bitmap bm, String title,
                              String content, String url, int scene) {

        if (AppUtil.isAvilible(mContext, "com.tencent.mm")) {
            // A fresh WXEntryActivity object is created here only to call shareUtil.
            WXEntryActivity wx = new WXEntryActivity();
            if (null == bm) {
                bm = getBitmap(R.drawable.share_logo);
            }
            wx.shareUtil(bm, title, content, url, scene);
        } else {

            Toaster.show(mContext, "您尚未安装微信");
        }
    }

    private Bitmap getBitmap(int res) {
        Resources r = mContext.getResources();

        // The resource must decode to a BitmapDrawable; any other drawable type makes this cast
        // throw ClassCastException.
        BitmapDrawable aa = (BitmapDrawable) r.getDrawable(res);
        Bitmap bm = aa.getBitmap();
        return bm;
    }

    /**
     * Must be called from the host activity's onActivityResult. Every result goes to
     * onActivityResultData, and when resultCode is 11101 the data is also passed to
     * handleResultData with the same listener.
     */
    public void QQShareResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, mUiListener);
        if (resultCode == 11101) {
            Tencent.handleResultData(data, mUiListener);
        }
    }

    /**
     * Releases only the QQ instance and the static Weibo API; the static WeChat API stays
     * registered.
     */
    public void onDestory() {
        if (null != mTencent) {
            mTencent.releaseResource();
        }

        if (null != WBShareActivity.mWeiboShareAPI) {
            WBShareActivity.mWeiboShareAPI = null;
        }

    }

    /**
     * QQ分享用
     */
    private class BaseUiListener implements IUiListener {

        /**
         * Cancel and error both post false, so ShareResp subscribers cannot tell them apart; only
         * the toast text differs.
         */
        @Override
        public void onCancel() {
            EventBus.getDefault().post(false, "ShareResp");
            // The application context is used so the toast does not depend on the activity still
            // being alive.
            Toaster.show(mContext.getApplicationContext(), mShareCancel);
        }

        @Override
        public void onComplete(Object arg0) {
            // Completion is the only path that posts true on ShareResp.
            EventBus.getDefault().post(true, "ShareResp");
            Toaster.show(mContext.getApplicationContext(), mShareSuccess);

        }

        @Override
        public void onError(UiError arg0) {
            EventBus.getDefault().post(false, "ShareResp");
            Toaster.show(mContext.getApplicationContext(), mShareFail);

        }
    }
}
