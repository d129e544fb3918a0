// Stand-in for Baidu LBS LocationClient: start() delivers one fix from the location setting (LocationSetting) on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
    private LocationClientOption mOption;
    private boolean mStarted;

    private final Runnable mDeliver = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            List<BDLocationListener> copy = new ArrayList<BDLocationListener>(mListeners);
            for (BDLocationListener l : copy) {
                l.onReceiveLocation(LocationSetting.read());
            }
        }
    };

    public LocationClient(Context context) {
        LocationSetting.attach(context);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /** Each call asks for one fix, delivered asynchronously on the main thread. */
    public void start() {
        mStarted = true;
        mHandler.post(mDeliver);
    }

    /** Cancels a fix not yet delivered. */
    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mDeliver);
    }
}
