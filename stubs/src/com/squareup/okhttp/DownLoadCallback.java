// Stand-in for the maker's com.squareup.okhttp.DownLoadCallback: holds the listener of OkHttp.judgeCode (page reachable or not).
package com.squareup.okhttp;

import okhttp3.Response;

public class DownLoadCallback {

    public interface DownLoadCallBackListener {
        /** The page answered 200; called on the main thread. */
        void onResponse(Response response);

        /** The page answered another status (code) or could not be reached (-1); called on the main thread. */
        void onFailure(int code, String msg);
    }
}
