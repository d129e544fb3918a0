/*
 * Exposes the WeChat application id as a public constant.
 */
package com.dormelia.service.wxapi;

public class WXUtil
{
    public static class Constants
    {
        public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    }
}
