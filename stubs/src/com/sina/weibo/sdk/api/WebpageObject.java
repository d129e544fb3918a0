// Stand-in for Weibo SDK WebpageObject: a web page to share to Weibo.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
