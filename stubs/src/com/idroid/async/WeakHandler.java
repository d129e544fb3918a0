// Stand-in for the maker's library com.idroid: main-thread Handler that holds its Callback weakly.
package com.idroid.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler {

    private final Handler mHandler;
    /** Keeps the callback reachable while this handler lives, without the Handler pinning it. */
    private final Handler.Callback mCallback;

    public WeakHandler() {
        this(null);
    }

    public WeakHandler(Handler.Callback callback) {
        mCallback = callback;
        mHandler = new Handler(Looper.getMainLooper(), new WeakCallback(callback));
    }

    public boolean sendEmptyMessage(int what) {
        return mHandler.sendEmptyMessage(what);
    }

    public boolean sendMessage(Message msg) {
        return mHandler.sendMessage(msg);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }

    private static class WeakCallback implements Handler.Callback {
        private final WeakReference<Handler.Callback> mRef;

        WeakCallback(Handler.Callback callback) {
            mRef = new WeakReference<>(callback);
        }

        @Override
        public boolean handleMessage(Message msg) {
            Handler.Callback callback = mRef.get();
            return callback != null && callback.handleMessage(msg);
        }
    }
}
