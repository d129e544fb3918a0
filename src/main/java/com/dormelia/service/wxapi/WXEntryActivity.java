package com.dormelia.service.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.idroid.widget.Toaster;
import com.dormelia.utils.ShareToThirdUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.simple.eventbus.EventBus;

/**
 * 微信分享: shareUtil 发送网页分享; WeChat calls this activity back with the share result, which is
 * posted as a Boolean on "ShareResp" (true only on success) with a toast, as the Weibo share does.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** Created and registered by ShareToThirdUtils; shared by sharing and the callback. */
    public static IWXAPI api;

    /** WeChat rejects thumbnails over 32 KB; this side keeps them small. */
    private static final int THUMB_SIZE = 150;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Nothing to read (no API yet, or not WeChat's answer): just close.
        if (api == null || !api.handleIntent(intent, this)) {
            finish();
        }
    }

    /**
     * 分享网页到微信
     *
     * @param scene 0 好友会话 (SendMessageToWX.Req.WXSceneSession), 1 朋友圈 (WXSceneTimeline)
     */
    public void shareUtil(Bitmap bitmap, String title, String text, String url, int scene) {
        if (api == null) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = text;
        if (bitmap != null) {
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            msg.setThumbImage(thumb);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                EventBus.getDefault().post(true, "ShareResp");
                Toaster.show(getApplicationContext(), ShareToThirdUtils.mShareSuccess);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                EventBus.getDefault().post(false, "ShareResp");
                Toaster.show(getApplicationContext(), ShareToThirdUtils.mShareCancel);
                break;
            default:
                EventBus.getDefault().post(false, "ShareResp");
                Toaster.show(getApplicationContext(), ShareToThirdUtils.mShareFail);
                break;
        }
        finish();
    }
}
