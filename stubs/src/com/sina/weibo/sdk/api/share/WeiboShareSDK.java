// Stand-in for Weibo SDK WeiboShareSDK: makes the IWeiboShareAPI stand-in.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new WeiboShareStandIn(context, appKey);
    }
}
