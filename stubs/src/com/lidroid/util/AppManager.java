// Stand-in for the maker's com.lidroid.util.AppManager: the stack of live activities (filled by BasicActivity) and finishing the others.
package com.lidroid.util;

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

    /** Called from an activity's onCreate. */
    public synchronized void addActivity(Activity activity) {
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    /** Called from an activity's onDestroy. */
    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /** Finishes every activity in the stack except those of the two classes. */
    public void finishOtherActivity(Class<?> keep, Class<?> keep2) {
        for (Activity activity : snapshot()) {
            if (activity.getClass() != keep && activity.getClass() != keep2) {
                finish(activity);
            }
        }
    }

    /** Finishes every activity in the stack except those of the class, returning the user to that screen. */
    public void finishActivity2(Class<?> keep) {
        for (Activity activity : snapshot()) {
            if (activity.getClass() != keep) {
                finish(activity);
            }
        }
    }

    private synchronized List<Activity> snapshot() {
        return new ArrayList<Activity>(mActivities);
    }

    private void finish(Activity activity) {
        removeActivity(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
