/*
 * Shows the web page named by the "url" extra in a WebView, with a title bar, an optional share
 * button, a progress bar and a tap-to-retry error panel. paramsUrl adds app, version and location
 * query parameters to each address it builds. For a logged-in user it also adds account
 * parameters, but only on the start host (mHost). setUserAgent appends the same data to the user
 * agent. The WebViewClient recomputes mOnHost on each navigation, and the "jsObj" bridge (Js) uses
 * it to gate login, routing and loading. Bridge calls, event-bus results (login, share, payment)
 * and handler messages reach the UI thread through mWeb.post or the handler and answer the page
 * with javascript: calls.
 */
package com.dormelia.module.kuweb;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.idroid.async.WeakHandler;
import com.idroid.widget.Toaster;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.LbsMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.home.MainActivity;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.module.user.util.LoginUtil;
import com.dormelia.service.R;
import com.dormelia.uiti.EvaluatePopUtil;
import com.dormelia.utils.KuUtils;
import com.dormelia.utils.ShareToThirdActivity;
import com.dormelia.utils.jumpAci.KuServiceJumpUtil;
import com.dormelia.view.CustomDialog;
import com.lidroid.util.AppUtil;
import com.squareup.okhttp.DownLoadCallback;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * 正常或者分享使用的web activity
 */
public class KuWebViewActivity extends ShareToThirdActivity {

    /**
     * Filled by ButterKnife.bind in onCreate. Almost every method here uses these views, so none
     * of them may run before binding.
     */
    @Bind(R.id.lucky_web)
    WebView mWeb;
    @Bind(R.id.rl_error)
    RelativeLayout mRlError;
    @Bind(R.id.progressBar)
    ProgressBar mProgressBar;
    @Bind(R.id.right_image)
    ImageView mRightImage;

    @Bind(R.id.title_text)
    TextView mTitleText;

    /**
     * mShareUrl is read from the same "url" extra as url. It feeds the title-bar share button
     * together with mTitle and mDescription.
     */
    private String mShareUrl, mTitle, mDescription;
    /**
     * True only when a title exists, url lacks "lottery" and the "hasshare" extra is true.
     */
    private boolean hasShare;
    /**
     * Last value delivered by the ShareResp event; false until one arrives. Read back by the page
     * through getShareResult.
     */
    private boolean mShareResult = false;
    /**
     * Raw start address from the intent. It is normalized again on every reload: after login and
     * when retrying from the error panel.
     */
    private String url;
    /**
     * Host of the first normalized page. It stays null until the end of onCreate, and while it is
     * null paramsUrl treats every host as the start host.
     */
    private String mHost;
    /** Whether the page now shown is on mHost: only then do the bridge's login, routing and loading run. */
    private volatile boolean mOnHost = true;
    private Context mContext;
    private TitleHolder mTitleHolder;
    /**
     * One dialog shared by the beforeunload and confirm prompts. Each prompt replaces its text and
     * button handlers.
     */
    private CustomDialog mAlertDialog;
    /**
     * Non-null only from soundPause until soundStart releases audio focus.
     */
    private AudioManager mAudioManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_draw);
        ButterKnife.bind(this);
        mContext = this;
        url = getIntent().getStringExtra("url");

        // An empty or missing url closes the screen before any setup, so the rest of the class can
        // assume url is non-null.
        if (TextUtils.isEmpty(url)) {
            this.finish();
        } else {
            // Order matters: getMsg builds the title bar, and initOther creates the dialog that
            // the chrome client uses. webViewSetting then sets the first user agent while mOnHost
            // is still true.
            getMsg();
            initOther();
            webViewSetting();
            openEventBus();

            // Only the failure path of judgeCode acts: it shows the message and closes the screen.
            // onResponse does nothing.
            OkHttp.judgeCode(url, new DownLoadCallback.DownLoadCallBackListener() {
                @Override
                public void onResponse(Response response) {
                }

                @Override
                public void onFailure(int ErrorCode, String msg) {
                    Toaster.show(mBaseContext, msg);
                    finish();
                }
            });

            String pageUrl = paramsUrl(url);
            mHost = Uri.parse(pageUrl).getHost();
            mWeb.loadUrl(pageUrl);
        }
    }

    /**
     * Reads the share data and then builds the title bar from it.
     */
    private void getMsg() {
        Intent intent = getIntent();
        mShareUrl = intent.getStringExtra("url".toLowerCase());
        mTitle = intent.getStringExtra("title".toLowerCase());
        if (!TextUtils.isEmpty(mTitle)) {
            // The "lottery" test runs on the lower-cased url, so any casing of it skips the
            // description and leaves hasShare false.
            if (!url.toLowerCase().contains("lottery")) {
                mDescription = intent.getStringExtra("description".toLowerCase());
                hasShare = intent.getBooleanExtra("hasshare".toLowerCase(), false);
            }
        }

        // Must come after the reads above, because initTitle uses mTitle and hasShare.
        initTitle();
    }

    /**
     * init title
     */
    private void initTitle() {
        mTitleHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        mTitleHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back steps through the WebView history first and closes the screen only when
                // there is none left.
                if (mWeb.canGoBack()) {
                    mWeb.goBack();
                } else {
                    finish();
                }
            }
        });

        mTitleHolder.defineTitle(mTitle);


        // The page can later replace this right-hand item through handler message 2.
        if (hasShare) {
            mTitleHolder.defineRight(R.drawable.icon_share,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The fast-double-click check ignores a second tap that comes too
                            // soon, so the share popup is not opened twice.
                            if (!KuUtils.isFastDoubleClick()) {
                                showPop(mTitle, mDescription, mShareUrl);
                            }
                        }
                    });
        }
    }

    //初始化其他
    private void initOther() {
        // Created with empty text. onJsBeforeUnload and onJsConfirm set the message and buttons
        // each time they use it.
        mAlertDialog = new CustomDialog(mContext, "");
        mAlertDialog.setCancelable(false);
    }

    //登录从其他页面返回后执行操作
    @Subscriber(tag = "e-userlogin")
    private void userLogin(boolean b) {
        // Reloads the start page through paramsUrl so the new account parameters are added, on the
        // start host only. Half a second later the history is cleared, so Back does not return to
        // pages from before login. The page's loginResult function is then handed the auth string.
        mWeb.loadUrl(paramsUrl(url));
        mWeb.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWeb.clearHistory();
            }
        }, 500);

        String auth = AccountMgr.getAuzStr(mBaseContext);
        mWeb.loadUrl("javascript:loginResult('" + auth + "')");
    }

    /**
     * 统一加参数
     */

    private String paramsUrl(String url) {
        if(!url.startsWith("http")){
            url = "http://"+url;
        }

        Params params = new Params();

        // Each parameter is added only when its "name=" text appears nowhere in the address. This
        // is a plain substring test: an existing "nav=1" already contains "v=", so no version
        // parameter is added.
        if (!url.contains("app="))
            params.add("app", "dormelia");

        if (!url.contains("v="))
            params.add("v", AppUtil.getInstance(getApplicationContext()).getVersionName());

        //判断登录，只给本站的地址加
        if(AccountMgr. isLogin(mBaseContext) && (mHost == null || mHost.equalsIgnoreCase(Uri.parse(url).getHost()))) {
            if (!url.contains("author="))
                params.add("author", AccountMgr.getAuzStr(mBaseContext));

            if (!url.contains("memberId="))
                params.add("memberId", AccountMgr.getMemberId(mBaseContext));
        }

        // Location is added for every host and every login state.
        if (!url.contains("lat="))
            params.add("lat", LbsMgr.getLatitude());
        if (!url.contains("lon="))
            params.add("lon", LbsMgr.getLongitude());


        return OkHttp.paramsUrl(url, params);

    }

    /**
     * 明确name&ver&lng&lat
     */
    private void setUserAgent() {
        // Builds a ";key=value" suffix that starts with the app marker. Account fields are added
        // only while the user is logged in and mOnHost is true.
        String customUa = ";app=kuparts;v=" + AppUtil.getInstance(getApplicationContext()).getVersionName()
                + ";lat=" + LbsMgr.getLatitude()
                + ";lon=" + LbsMgr.getLongitude();

        //判断登录，只在本站的页面里带
        if(AccountMgr. isLogin(mBaseContext) && mOnHost) {
            customUa += ";author=" + AccountMgr.getAuzStr(mBaseContext) + ";memberId=" + AccountMgr.getMemberId(mBaseContext);
        }

        // Cuts the current agent at the first app marker, so repeated calls replace the old suffix
        // instead of stacking copies. "Base;app=kuparts;v=2;lat=1" becomes "Base" before the new
        // suffix is appended.
        String ua = mWeb.getSettings().getUserAgentString().split(";app=kuparts")[0];
        mWeb.getSettings().setUserAgentString(ua + customUa);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled;
        // Back pops WebView history first. Other keys, and Back with no history left, go to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWeb.canGoBack()) {
            mWeb.goBack();// goBack()表示返回WebView的上一页面
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    /**
     * 对浏览器进行一些设置，
     */
    private void webViewSetting() {
        // Runs while mHost is null and mOnHost is true, so a logged-in user's first agent carries
        // the account fields.
        setUserAgent();

        //webview 属性支持
        WebSettings settings = mWeb.getSettings();

        // 设置webview属性
        settings.setJavaScriptEnabled(true);// 是否支持js
        settings.setUseWideViewPort(true);
        //提高渲染的优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //允许JavaScript弹出新页面
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setLoadWithOverviewMode(true);

        // The retry reloads the normalized start address, not the address that failed.
        mRlError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRlError.setVisibility(View.GONE);
                mWeb.loadUrl(paramsUrl(url));
            }
        });

        // Downloads are passed to another app as an ACTION_VIEW intent for the download address;
        // nothing is saved here.
        mWeb.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                startActivity(intent);
            }
        });
        // Page script reaches the Js methods as jsObj.<name>. WebView calls these methods on a
        // background thread, which is why the ones that touch views post their work to the UI
        // thread.
        mWeb.addJavascriptInterface(new Js(), "jsObj");

        mWeb.setWebViewClient(new WebViewClient() {

            // Always returns true, so this method performs every load itself. tel: links open the
            // dialer. Other schemes that are not http are offered to any app that handles them,
            // and are dropped if none does. Web links load in this view.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //打电话
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);

                } else if (!url.startsWith("http")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    String host = Uri.parse(url).getHost();
                    // mOnHost and the agent are updated before the load, so the new request
                    // already carries the right agent for its host.
                    mOnHost = host != null && host.equalsIgnoreCase(mHost);
                    setUserAgent();
                    // Off-host or hostless addresses, and on-host ones that already contain
                    // author= or memberId=, load unchanged. Other on-host links go through
                    // paramsUrl, so they gain the app, version, location and, when logged in,
                    // account parameters.
                    if (host == null || !host.equalsIgnoreCase(mHost)
                            || url.contains("author=") || url.contains("memberId=")) {
                        mWeb.loadUrl(url);
                    } else {
                        url = paramsUrl(url);
                        mWeb.loadUrl(url);
                    }
                }

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                // Repeats the host check for loads that never pass through
                // shouldOverrideUrlLoading, such as history navigation and loadUrl calls. mOnHost
                // is volatile because bridge threads read it.
                String host = Uri.parse(url).getHost();
                mOnHost = host != null && host.equalsIgnoreCase(mHost);
                setUserAgent();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend,
                                           Message resend) {
                // Form resubmission is always resent, with no prompt to the user.
                resend.sendToTarget();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any reported error shows the panel. It stays visible until the user taps it to
                // retry.
                mRlError.setVisibility(View.VISIBLE);
            }
        });

        mWeb.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {// 网页加载进度
                // Progress updates are ignored while the screen is closing. At 100 the bar hides;
                // any lower value shows it again and sets its level.
                if (!isFinishing()) {
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.GONE); // 加载完成
                    } else {
                        if (mProgressBar.getVisibility() == View.GONE) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }

                        mProgressBar.setProgress(newProgress); // 更新进度
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url,
                                            String message, final JsResult result) {
                // Confirm lets the page unload and cancel keeps it. Returning true tells the
                // WebView that this dialog will answer the result.
                mAlertDialog.setContentText(message);
                // Not cancelable, so the only way out is one of the two buttons, and the JsResult
                // is always answered.
                mAlertDialog.setCancelable(false);
                mAlertDialog.setRightTxt(null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAlertDialog.dismiss();
                                result.confirm();
                            }
                        });
                mAlertDialog.setLeftTxt(null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAlertDialog.dismiss();
                                result.cancel();
                            }
                        });
                mAlertDialog.show();

                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // A non-cancelable platform dialog with one button, so confirm is always called
                // once the user closes it.
                new AlertDialog.Builder(mBaseContext).setMessage(message)
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                }).setCancelable(false).create().show();
                return true;
            }


            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

                // Same pattern as beforeunload. The dialog keeps the non-cancelable setting from
                // initOther.
                mAlertDialog.setContentText(message);
                mAlertDialog.setRightTxt(null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAlertDialog.dismiss();
                                result.confirm();
                            }
                        });
                mAlertDialog.setLeftTxt(null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAlertDialog.dismiss();
                                result.cancel();
                            }
                        });
                mAlertDialog.show();

                return true;
            }
        });
    }


    @Override
    protected void onResume() {
        // onResume calls soundStart to release the audio focus that soundPause took in onPause.
        mWeb.onResume();
        super.onResume();

        soundStart();
    }

    // 禁主声音
    private void soundPause() {

        // The audio focus calls used here need API level 8 or higher.
        if (Build.VERSION.SDK_INT > 7) {
            mAudioManager = (AudioManager) mBaseContext.getSystemService(Context.AUDIO_SERVICE);
            mAudioListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {

                }
            };

            // Requests transient focus on the music stream up to 10 times and stops at the first
            // grant. The listener ignores later focus changes.
            int count = 0;
            while (count < 10) {
                int result = mAudioManager.requestAudioFocus(mAudioListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    break;
                }
                count++;
            }
        }
    }

    /**
     * Kept in a field so abandonAudioFocus releases the same listener that was registered.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioListener;

    private void soundStart() {
        if (Build.VERSION.SDK_INT > 7) {
            // The null check makes this a no-op when no focus was taken, as on the first onResume.
            if (mAudioManager != null) {
                mAudioManager.abandonAudioFocus(mAudioListener);
                mAudioManager = null;
            }
        }
    }

    @Override
    protected void onPause() {
        mWeb.onPause();
        soundPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mShareUrl = "";

        // The WebView is removed from its parent and cleared of child views before destroy is
        // called.
        if (mWeb != null) {
            mWeb.stopLoading();
            mWeb.reload();

            ViewGroup parent = (ViewGroup) mWeb.getParent();
            if (parent != null) {
                parent.removeView(mWeb);
            }
            mWeb.removeAllViews();
            mWeb.destroy();
        }
        super.onDestroy();
    }

    /**
     * 分享结果的监听
     *
     * @param result
     */
    @Subscriber(tag = "ShareResp")
    public void onShareResult(boolean result) {
        // The result is stored for getShareResult to pull and pushed to the page as
        // shareResult(true) or shareResult(false).
        mShareResult = result;

        mWeb.loadUrl("javascript:shareResult(" + result + ")");
    }


    public void setPlatformType(final String result) {
        // Posted because the bridge calls this from a background thread, and the WebView must be
        // used on the UI thread.
        mWeb.post(new Runnable() {
            @Override
            public void run() {
                mWeb.loadUrl("javascript: setPlatformType('" + result.toString() + "')");
            }
        });
    }

    public void setLoginStatus(final boolean flag) {
        // The page receives setLoginStatus(true) or setLoginStatus(false) half a second after it
        // asks.
        mWeb.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWeb.loadUrl("javascript:setLoginStatus(" + flag + ")");
            }
        }, 500);
    }

    @Subscriber(tag = "WashCard_Pay_Success")
    public void onWashPayResult(boolean result) {
        // Routed through handler message 3, which reaches the page's payResult as the string
        // 'true' or 'false'.
        Message msg = new Message();
        msg.what = 3;
        msg.obj = result;
        handler.sendMessage(msg);
    }

    /**
     * Dispatches on message.what: 1 sets the title, 2 installs a share button from a JSON string,
     * 3 forwards a payment result to the page. Any other code is ignored.
     */
    WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            //设置标题
            if (message.what == 1) {
                mTitleHolder.defineTitle(message.obj.toString());
            } else if (message.what == 2) {
                //右边的按钮;
                final String shareInfo = message.obj.toString();

                mTitleHolder.defineRight(R.drawable.cneter_share,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!KuUtils.isFastDoubleClick()) {
                                    try {
                                        // The JSON is parsed on each tap, not when the button is
                                        // set. A missing title, content or url key shows a toast
                                        // only at that moment.
                                        JSONObject obj = new JSONObject(shareInfo);
                                        showPop(
                                                obj.getString("title"),
                                                obj.getString("content"),
                                                obj.getString("url"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Toaster.show(mBaseContext, "分享信息有误");
                                    }
                                }
                            }
                        });
            } else if (message.what == 3) {
                String result = message.obj.toString();

                mWeb.loadUrl("javascript:payResult('" + result + "')");
            }

            return false;
        }
    });

    /**
     * JS
     */
    class Js {

        /**
         * @param title   参数中的标题
         * @param content 内容
         * @param url     地址
         */
        @JavascriptInterface
        public void goShare(String title, String content, String url) {
            showPop(title, content, url);
        }

        //返回
        @JavascriptInterface
        public void goBack() {
            // Posted to the UI thread. Like the title-bar arrow, it closes the screen only when
            // there is no history left.
            mWeb.post(new Runnable() {
                @Override
                public void run() {
                    if(mWeb.canGoBack()) {
                        mWeb.goBack();
                    }else{
                        finish();
                    }
                }
            });
        }

        @JavascriptInterface
        public void goLogin() {
            if (!mOnHost) return;
            startActivity(new Intent(mContext, LoginActivity.class));
        }

        /**
         * 登录成功
         *
         * @param uName 账号
         * @param uPwd  密码
         */
        @JavascriptInterface
        public void onLogin(String uName, String uPwd) {
            // Hands the credentials to LoginUtil and closes this screen straight away. The same
            // happens for the single-string overload below.
            if (!mOnHost) return;
            LoginUtil.goLogin(mBaseContext.getApplicationContext(), uName, uPwd);
            finish();
        }

        @JavascriptInterface
        public void onLogin(String loginInfo) {
            if (!mOnHost) return;
            LoginUtil.goLogin(mBaseContext.getApplicationContext(),
                    loginInfo);
            finish();
        }

        @JavascriptInterface
        public void goRoute(String jumpJson) {
            // The JSON is passed unchanged to KuServiceJumpUtil, with the application context as
            // the starting context.
            if (!mOnHost) return;
            KuServiceJumpUtil.startActivity(
                    mBaseContext.getApplicationContext(), jumpJson);
        }

        /**
         * 加载新链接
         */
        @JavascriptInterface
        public void loadUrl(final String url) {
            if (!mOnHost) return;
            // The 500 ms post also moves the work onto the UI thread. The address is normalized,
            // so on-host links get the standard parameters.
            mWeb.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWeb.loadUrl(paramsUrl(url));
                    mWeb.postInvalidate();
                }
            }, 500);
        }

        /**
         * 电话
         */
        @JavascriptInterface
        public void callPhone(String number) {
            // Opens the dialer with the number filled in and does not check mOnHost.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            startActivity(intent);
        }

        /**
         * 得到是否分享成功
         */
        @JavascriptInterface
        public boolean getShareResult() {
            return mShareResult;
        }

        /**
         * 得到平台 返参
         */
        @JavascriptInterface
        public void getPlatformType() {
            // The answer is sent back to the page through setPlatformType, not returned.
            String platform = "DormeLia-Service-Android";
            setPlatformType(platform);
        }

        /**
         * 是否登录
         */
        @JavascriptInterface
        public void isLogin() {
            // The answer arrives asynchronously, half a second later, through setLoginStatus.
            setLoginStatus(AccountMgr.isLogin(mBaseContext));
        }

        @JavascriptInterface
        public void goHome() {
            startActivity(new Intent(mBaseContext, MainActivity.class));
            finish();
        }

        /**
         * 洗车评价
         *
         * @param orderId 订单ID
         */
        @JavascriptInterface
        public void showEvaluation(final String orderId) {
            // An empty order ID only shows a toast. Otherwise the evaluation popup opens 300 ms
            // later on the UI thread.
            if (TextUtils.isEmpty(orderId)) {
                Toaster.show(mBaseContext, "评价订单号不能为空");
            } else {
                mWeb.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EvaluatePopUtil.pop(mBaseContext, orderId);
                    }
                }, 300);
            }
        }

        @JavascriptInterface
        public void setNavigationBarTitle(String title) {
            // Sent through the handler so the title bar is changed on the UI thread.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = title;
            handler.sendMessage(msg);
        }

        /**
         * @param type      未使用
         * @param shareInfo 含JSON-STRING类型的分享内容
         */
        @JavascriptInterface
        public void setRightNavigationItem(int type, String shareInfo) {
            // type is ignored. The JSON is stored as given and parsed only when the new button is
            // tapped.
            Message msg = new Message();
            msg.what = 2;
            msg.obj = shareInfo;
            handler.sendMessage(msg);
        }
    }
}
