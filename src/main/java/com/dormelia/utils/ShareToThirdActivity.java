/*
 * Base activity that shows a centered share popup and sends each of its four choices (WeChat chat,
 * WeChat friend circle, Sina Weibo, QQ) to a ShareToThirdUtils helper built in onCreate.
 * Subclasses must call showPop only after super.onCreate has run, since the helper is created
 * there. onActivityResult passes every result to the helper so QQ share outcomes reach its
 * listener. onDestroy then releases the helper's QQ resource and clears the shared Weibo API.
 */
package com.dormelia.utils;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import com.dormelia.activity.BasicActivity;
import com.dormelia.view.popup.ShareToThirdPopup;

import org.simple.eventbus.Subscriber;

/**
 * 继承使用时: onCreate初始化工具类 showPop(mainTitle, title, content, url)显示弹窗 在onActivityResult调用QQShareResult
 * 在onDestroy调用onDestory
 *
 */
public class ShareToThirdActivity extends BasicActivity {

    /**
     * Null until onCreate runs; showPop, onActivityResult and onDestroy all dereference it without
     * a check.
     */
    private ShareToThirdUtils mUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity itself is passed because the helper later casts its context to Activity for
        // the QQ share call.
        mUtils = new ShareToThirdUtils(this);
    }

    /**
     * Same as the three-argument variant, but also sets the popup's hint title once it is on
     * screen.
     */
    protected void showPop(final String hintTitle, final String title,
                           final String content, final String url) {

        ShareToThirdPopup pop = new ShareToThirdPopup(this,
                new ShareToThirdPopup.ShareToThirdListener() {

                    @Override
                    public void shareToWeChat() {
                        // A null bitmap makes the helper fall back to the share_logo drawable;
                        // scene 0 is the WeChat chat target.
                        mUtils.shareToWeChat(null, title, content, url, 0);
                    }

                    @Override
                    public void shareToFriend() {
                        // Goes through the same WeChat method as the entry above, differing only
                        // in scene 1.
                        mUtils.shareToWeChat(null, title, content, url, 1);
                    }

                    @Override
                    public void shareToSina() {
                        mUtils.shareToSina(title, content, url);
                    }

                    @Override
                    public void shareToQQ() {
                        // fromType 0 becomes cflag 0 in the QQ share bundle.
                        mUtils.shareToQQ(title, content, url, 0);
                    }
                });

        // Anchored to the window's content view, centered with no x or y offset.
        pop.showAtLocation((android.view.View) getWindow().getDecorView().findViewById(
                android.R.id.content), Gravity.CENTER, 0, 0);
        // The hint title is applied after showAtLocation, so it is set on a popup that is already
        // visible.
        pop.setHintTitle(hintTitle);

    }


    /**
     * Variant without a hint title; the popup keeps whatever hint it shows by default.
     */
    protected void showPop(final String title,
                           final String content, final String url) {

        ShareToThirdPopup pop = new ShareToThirdPopup(this,
                new ShareToThirdPopup.ShareToThirdListener() {

                    @Override
                    public void shareToWeChat() {
                        mUtils.shareToWeChat(null, title, content, url, 0);
                    }

                    @Override
                    public void shareToFriend() {
                        mUtils.shareToWeChat(null, title, content, url, 1);
                    }

                    @Override
                    public void shareToSina() {
                        mUtils.shareToSina(title, content, url);
                    }

                    @Override
                    public void shareToQQ() {
                        mUtils.shareToQQ(title, content, url, 0);
                    }
                });

        pop.showAtLocation((android.view.View) getWindow().getDecorView().findViewById(
                android.R.id.content), Gravity.CENTER, 0, 0);

    }


    /**
     * The body is empty, so events posted with this tag reach this activity and are ignored.
     */
    @Subscriber(tag = "e-qrcode-result-index")
    public void onQrcodeResult(String resultString) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded after the superclass call so the Tencent SDK can match the result to the QQ
        // listener.
        mUtils.QQShareResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the QQ instance and nulls the static Weibo API, so the next helper constructed
        // re-registers Weibo.
        mUtils.onDestory();
    }

}
