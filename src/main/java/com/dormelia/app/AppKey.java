/*
 * Static app IDs and keys for WeChat, Sina Weibo and QQ sharing, read by the sharing setup code.
 */
package com.dormelia.app;

public class AppKey {
    /**
     * 微信的AppId
     */
    public static final String WxAppKey = "WX_APP_ID_PLACEHOLDER";
    /**
     * 新浪微博的KEY
     */
    public static final String SinaAppKey = "SINA_APP_KEY_PLACEHOLDER";
    /**
     * QQ分享的AppId
     */
    public static final String TencentAppKey = "TENCENT_APP_ID_PLACEHOLDER";

}
