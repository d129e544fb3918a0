// Stand-in for Weibo SDK WeiboMessage: a single-media Weibo share.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
