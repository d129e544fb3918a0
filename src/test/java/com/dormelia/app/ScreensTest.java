package com.dormelia.app;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.dormelia.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** Issue 14: every activity in the manifest opens with its layouts, logged in, as its route would open it (no extras). */
public class ScreensTest extends AppTestCase {

    @Test
    public void everyScreenOpens() throws Exception {
        loginDemo();
        grantPermissions();
        ActivityInfo[] activities = app().getPackageManager()
                .getPackageInfo(app().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<String>();
        for (ActivityInfo info : activities) {
            try {
                Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
                Robolectric.buildActivity(cls).setup();
            } catch (Throwable e) {
                failed.add(info.name + ": " + e);
            }
        }
        assertTrue(activities.length + " screens; these did not open:\n" + android.text.TextUtils.join("\n", failed), failed.isEmpty());
    }
}
