package com.dormelia;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormelia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: the real App against the stand-in server, the permissions that WelcomeActivity asks granted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestCase {

    /**
     * Each test is a new start of the app, but Robolectric keeps static fields and restarts the clock: the double-tap guard's
     * last tap would fall into the next test's first second, the last member's auth string would go along, the screens of
     * the last test would still be subscribed on the event bus until they are collected, and its requests, cancelled when it
     * ended, would still be counted as under way.
     */
    @Before
    public void forgetTheLastTap() throws Exception {
        java.lang.reflect.Field last = com.dormelia.utils.KuUtils.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        com.squareup.okhttp.OkHttp.SIG = "";
        java.lang.reflect.Field subscribed = org.simple.eventbus.EventBus.class.getDeclaredField("mRegistrations");
        subscribed.setAccessible(true);
        synchronized (subscribed.get(org.simple.eventbus.EventBus.getDefault())) {
            ((List<?>) subscribed.get(org.simple.eventbus.EventBus.getDefault())).clear();
        }
        List<?> calls = pending();
        synchronized (calls) {
            calls.clear();
        }
    }

    /** Requests still under way when a test ends get no callback (it would land in the next test's looper). */
    @After
    public void cancelRequests() {
        com.squareup.okhttp.OkHttp.cancelAll();
    }

    protected static StubServer server() {
        return TestApp.server();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void grantPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Runs the main looper, its clock 50 ms a step, until the condition holds or the time is up. */
    protected static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in " + millis + " ms");
            }
            Thread.sleep(20);
        }
    }

    /** Whether the app has had the answer of every request that it sent through OkHttp (none is under way). */
    protected static boolean answered() {
        List<?> calls = pending();
        synchronized (calls) {
            return calls.isEmpty();
        }
    }

    /** OkHttp's calls whose callback has not run yet. */
    private static List<?> pending() {
        try {
            java.lang.reflect.Field pending = com.squareup.okhttp.OkHttp.class.getDeclaredField("sPending");
            pending.setAccessible(true);
            return (List<?>) pending.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the app has had the answer of every request that it sent. */
    protected static void waitAnswers() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return answered();
            }
        }, 60000);
    }

    /** The seeded demo member (stubs/server/seed.json). */
    protected static final String DEMO_MOBILE = "13800138000";
    protected static final String DEMO_PASSWORD = "demo123";

    /** Logs the demo member in through the app's own login (the one its web pages use) and waits for it. */
    protected static void loginDemo() throws Exception {
        com.dormelia.module.user.util.LoginUtil.goLogin(app(),
                android.util.Base64.encodeToString((DEMO_MOBILE + ":" + DEMO_PASSWORD).getBytes(), android.util.Base64.NO_WRAP));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return com.dormelia.app.AccountMgr.isLogin(app()) && !android.text.TextUtils.isEmpty(com.squareup.okhttp.OkHttp.SIG);
            }
        }, 60000);
    }

    /** The view of that id in the newest shown dialog that has one (a loading dialog may have come up after it). */
    protected static View inDialog(int id) {
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).findViewById(id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /**
     * A user's tap: performClick, then the main looper runs. ButterKnife's click listeners ignore taps until a runnable that
     * the tap posts has run, so every tap in a test goes through here.
     */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's player takes any clip (of 3 s); the answer's only slot holds the player created last. */
    protected static ShadowMediaPlayer[] anyClipPlays() {
        final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(3000, 0);
            }
        });
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            public void onCreate(MediaPlayer mp, ShadowMediaPlayer shadow) {
                player[0] = shadow;
            }
        });
        return player;
    }

    protected static <T extends Activity> T launch(Class<T> cls, android.content.Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent);
        return controller.setup().get();
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
