/*
 * Shows a web article in a WebView, loaded from the "url" intent extra after app, version, login
 * and location query parameters are added to it. Links on the same host as that start page are
 * reloaded with the same parameters, and other links are left to the WebView. The page calls the
 * app through the "jsObj" bridge to share, go back, log in, route, dial or ask for the platform
 * and login state. The app answers by running page functions (shareResult, setPlatformType,
 * setLoginStatus). A load dialog stays up until progress reaches 100.
 */
package com.dormelia.module.article;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.idroid.widget.LoadDialog;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.LbsMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.module.user.util.LoginUtil;
import com.dormelia.service.R;
import com.dormelia.utils.ShareToThirdActivity;
import com.dormelia.utils.jumpAci.KuServiceJumpUtil;
import com.lidroid.util.AppUtil;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import org.simple.eventbus.Subscriber;

public class ArticleActivity extends ShareToThirdActivity {

    @Bind(R.id.wv_article)
    WebView mWvArticle;
    private String mContent;
    private LoadDialog mLoad;
    private String mUrl;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_activity);
        ButterKnife.bind(this);
        openEventBus();
        // The extra must be present, because paramsUrl calls startsWith on it.
        mUrl = getIntent().getStringExtra("url");
        initHead();
        initView();
    }

    private void initHead() {
        TitleHolder head = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        head.defineTitle("资讯热文");
        head.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        head.defineRight(R.drawable.cneter_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop(mTitle, mContent, mUrl);
            }
        });
    }

    private String paramsUrl(String url) {
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        Params p = new Params();
        p.add("app", "dormelia");
        p.add("v", AppUtil.getInstance(getApplicationContext()).getVersionName());
        if (AccountMgr.isLogin(mBaseContext)) {
            p.add("author", AccountMgr.getAuzStr(mBaseContext));
            p.add("memberId", AccountMgr.getMemberId(mBaseContext));
        }
        p.add("lat", LbsMgr.getLatitude());
        p.add("lon", LbsMgr.getLongitude());
        return OkHttp.paramsUrl(url, p);
    }


    private void initView() {
        mLoad = new LoadDialog(mBaseContext);
        mLoad.show();
        WebSettings s = mWvArticle.getSettings();
        s.setJavaScriptEnabled(true);
        s.setUseWideViewPort(true);
        s.setRenderPriority(WebSettings.RenderPriority.HIGH);
        s.setJavaScriptCanOpenWindowsAutomatically(true);//是否允许JS打开新窗口
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);//使 用 默 认布 局
        s.setLoadWithOverviewMode(true);   //缩放至屏幕的大小
        mWvArticle.addJavascriptInterface(new Js(), "jsObj");
        mWvArticle.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String host = Uri.parse(url).getHost();
                // Links with no host, such as tel: links, return false so the WebView handles them
                // itself. The start host is worked out again on each click from paramsUrl(mUrl).
                if (host == null || !host.equals(Uri.parse(paramsUrl(mUrl)).getHost())) {
                    return false;
                }
                // Same-host links are loaded with the app parameters added, and true tells the
                // WebView not to load the bare link as well.
                mWvArticle.loadUrl(paramsUrl(url));
                return true;
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                // Form data is sent again on reload without asking the user.
                resend.sendToTarget();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }
        });

        mWvArticle.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The isFinishing check keeps the dialog from being dismissed after the activity
                // has begun to close.
                if (!isFinishing()) {
                    if (newProgress == 100) {
                        mLoad.dismiss();
                    }
                }

                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                // Before-unload and alert prompts are confirmed without any dialog appearing.
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                // Every JS confirm() is cancelled without a dialog, so the page always gets false.
                result.cancel();
                return true;

            }

        });
        mWvArticle.loadUrl(paramsUrl(mUrl));
    }

    @Subscriber(tag = "ShareResp")
    public void onShareResult(boolean result) {
        // Receives the "ShareResp" event and passes its boolean to the page's shareResult
        // function.
        mWvArticle.loadUrl("javascript:shareResult("
                + result
                + ")");
    }


    private void setPlatformType(final String result) {
        // Posted to the WebView's thread because bridge methods run on a WebView background thread
        // and loadUrl must be called from the UI thread.
        mWvArticle.post(new Runnable() {

            @Override
            public void run() {
                mWvArticle.loadUrl("javascript: setPlatformType('"
                        + result.toString()
                        + "')");

            }
        });

    }

    private void setLoginStatus(final boolean flag) {
        mWvArticle.post(new Runnable() {

            @Override
            public void run() {
                mWvArticle.loadUrl("javascript:setLoginStatus("
                        + flag
                        + ")");
            }
        });
    }


    @Override
    protected void onDestroy() {
        if (mWvArticle != null) {
            mWvArticle.stopLoading();
            // The WebView is detached from its parent and its children are removed before destroy
            // is called.
            ViewGroup parent = (ViewGroup) mWvArticle.getParent();
            if (parent != null) {
                parent.removeView(mWvArticle);
            }
            mWvArticle.removeAllViews();
            mWvArticle.destroy();
        }
        super.onDestroy();
    }


    class Js {

        @JavascriptInterface
        public void goShare(String title, String str, final String url) {
            showPop(title,str,url);
        }

        @JavascriptInterface
        public void goBack() {
            finish();
        }

        @JavascriptInterface
        public void goLogin() {
            startActivity(new Intent(mBaseContext, LoginActivity.class));
        }

        @JavascriptInterface
        public void onLogin(String uName, String uPwd) {
            // Logs in with the credentials the page supplies and then closes the article.
            LoginUtil.goLogin(mBaseContext,uName,uPwd);
            finish();
        }

        @JavascriptInterface
        public void goRoute(String jumpJson) {
            // Routing uses the application context, not the activity.
            KuServiceJumpUtil.startActivity(mBaseContext.getApplicationContext(),jumpJson);

        }

        @JavascriptInterface
        public void callPhone(String number) {
            // 用intent启动拨打电话
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                    + number));
            startActivity(intent);
        }

        @JavascriptInterface
        public void getPlatformType() {


            // The answer comes back later through setPlatformType instead of as a return value,
            // since this method returns void.
            String result = "DormeLia-Service-Android";
            setPlatformType(result);
        }

        @JavascriptInterface
        public void isLogin() {
            // The login state is sent back to the page by running setLoginStatus, not returned
            // from this method.
            setLoginStatus(AccountMgr.isLogin(mBaseContext));
        }

    }

}
