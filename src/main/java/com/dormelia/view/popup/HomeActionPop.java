/*
 * Shows a web page inside a popup. loadWeb checks the URL's status on a worker thread and posts
 * either 200 with the URL or 404 to a WeakHandler. On 200 the handler adds app, version, login and
 * location query parameters, records the host and loads the page; any other code dismisses. Later
 * links on the same host get the same parameters unless they already contain author= or memberId=.
 * The page calls back through a JavaScript object named jsObj, whose methods close the popup by
 * posting 100, open login, or route to another screen.
 */
package com.dormelia.view.popup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.idroid.async.AsyncWorker;
import com.idroid.async.WeakHandler;
import com.idroid.widget.BasicPopup;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.LbsMgr;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.module.user.util.LoginUtil;
import com.dormelia.service.R;
import com.dormelia.utils.jumpAci.KuServiceJumpUtil;
import com.lidroid.util.AppUtil;
import com.lidroid.util.WebPageStatus;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

/**
 * 轮播图打开pop
 */
public class HomeActionPop extends BasicPopup {
    private WebView mWebView;
    /**
     * Host of the last page loaded through message 200, which decides which later navigations get
     * parameters added.
     */
    private String mHost;
    /**
     * The worker thread and the JavaScript methods post here rather than touching the WebView or
     * calling dismiss directly.
     */
    private WeakHandler mHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                // goBack, goRoute and goHome each send 100.
                case 100:
                    dismiss();
                    break;
                // obj is the URL string from loadWeb, and a null obj does nothing.
                case 200:
                    if (message.obj != null) {
                        String pageUrl = paramsUrl(message.obj.toString());
                        mHost = Uri.parse(pageUrl).getHost();
                        mWebView.loadUrl(pageUrl);
                    }
                    break;
                // Catches the 404 from loadWeb, so a page that did not answer with exactly 200
                // closes the popup unseen.
                default:
                    dismiss();
            }
            return false;
        }
    });

    public HomeActionPop(Context context) {
        super(context);
    }

    public View getView() {
        View mView = View.inflate(this.getContext(), R.layout.registered_popup, null);
        this.mWebView = (WebView) mView.findViewById(R.id.wv_pop_action);
        this.webViewSetting();
        // A color value of 0 is fully transparent, so the popup's own layout shows behind the
        // page.
        this.mWebView.setBackgroundColor(0);
        return mView;
    }

    /**
     * Call this only after getView has created mWebView, since message 200 loads the page into it.
     */
    public void loadWeb(final String webUrl) {
        AsyncWorker.execute(new Runnable() {
            public void run() {
                Message msg = new Message();
                int statusCode = WebPageStatus.getRespStatus(webUrl);
                // Only exactly 200 goes ahead, so a 301 or 302 redirect is treated as a failure.
                if (statusCode != 200) {
                    msg.what = 404;
                } else {
                    msg.what = 200;
                    msg.obj = webUrl;
                }

                mHandler.sendMessage(msg);
            }
        });
    }

    private void webViewSetting() {
        WebSettings settings = this.mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setLoadWithOverviewMode(true);
        // Pages reach the Js methods under the name jsObj.
        this.mWebView.addJavascriptInterface(new Js(), "jsObj");
        this.mWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String host = Uri.parse(url).getHost();
                if (host != null && host.equalsIgnoreCase(mHost)
                        && !url.contains("author=") && !url.contains("memberId=")) {
                    mWebView.loadUrl(paramsUrl(url));
                } else {
                    mWebView.loadUrl(url);
                }

                return true;
            }
        });
    }

    private String paramsUrl(String l) {
        if (!l.startsWith("http")) {
            l = "http://" + l;
        }

        Params params = new Params();
        params.add("app", "dormelia");
        params.add("v", AppUtil.getInstance(this.getContext()).getVersionName());
        if (AccountMgr.isLogin(this.getContext())) {
            params.add("author", AccountMgr.getAuzStr(this.getContext()));
            params.add("memberId", AccountMgr.getMemberId(this.getContext()));
        }

        params.add("lat", LbsMgr.getLatitude());
        params.add("lon", LbsMgr.getLongitude());
        l = OkHttp.paramsUrl(l, params);
        return l;
    }

    class Js {
        Js() {
        }

        @JavascriptInterface
        public void goShare(String title, String content, String picUrl) {
        }

        @JavascriptInterface
        public void goBack() {
            Message msg = new Message();
            msg.what = 100;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void goLogin() {
            // Opens the login screen straight away without closing the popup.
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
        }

        @JavascriptInterface
        public void onLogin(String uName, String uPwd) {
            LoginUtil.goLogin(getContext(), uName, uPwd);
        }

        @JavascriptInterface
        public void goRoute(String jumpJson) {
            // Closes the popup through the handler, then starts the screen described by jumpJson
            // using the application context.
            Message msg = new Message();
            msg.what = 100;
            mHandler.sendMessage(msg);
            KuServiceJumpUtil.startActivity(getContext().getApplicationContext(), jumpJson);
        }

        @JavascriptInterface
        public void goHome() {
            Message msg = new Message();
            msg.what = 100;
            mHandler.sendMessage(msg);
        }
    }
}
