// Stand-in for the kernal OCR SDK AppManager: tracks the SDK's own camera screens; finishAllActivity closes those still open.
package com.kernal.passport.sdk.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> mActivities = new ArrayList<Activity>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public void finishAllActivity() {
        List<Activity> open;
        synchronized (this) {
            open = new ArrayList<Activity>(mActivities);
            mActivities.clear();
        }
        for (Activity a : open) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
    }
}
