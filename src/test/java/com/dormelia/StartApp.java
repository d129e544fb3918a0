/*
 * Drives the app from its launcher screen to the main screen in one Robolectric test, with native
 * graphics so the last screen can be drawn into a real bitmap. It waits for WelcomeActivity to
 * finish and follows the activity it started, passing through the guide page when that came next.
 * It then launches MainActivity with that intent, runs the main looper, and dumps the visible
 * texts and a PNG.
 */
package com.dormelia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.view.ViewPager;

import com.dormelia.activity.GuidePageActivity;
import com.dormelia.activity.WelcomeActivity;
import com.dormelia.home.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the stand-in server, then the launcher activity under Robolectric with App, walked as a user would to
 * MainActivity; prints the texts on that screen and saves target/main-screen.png. Run only by name (-Dtest=StartApp).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: https://localhost:" + server().port() + "/");
        grantPermissions();
        final WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return welcome.isFinishing();
            }
        }, 60000);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        Activity screen;
        // next is null when the welcome screen started nothing; in that case launch builds
        // MainActivity without an intent.
        if (next != null && GuidePageActivity.class.getName().equals(next.getComponent().getClassName())) {
            System.out.println("first start of this version: the guide page; tapping its start zone");
            GuidePageActivity guide = launch(GuidePageActivity.class, next);
            ViewPager pager = (ViewPager) guide.findViewById(com.dormelia.service.R.id.viewflipper);
            View page = pager.getChildAt(0);
            int w = guide.getWindow().getDecorView().getWidth();
            int h = guide.getWindow().getDecorView().getHeight();
            // The down event gives the page the tap position, near the bottom centre at 85% of the
            // height, before click performs the tap there.
            page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w / 2f, h * 0.85f, 0));
            click(page);
            next = shadowOf(guide).getNextStartedActivity();
        }
        screen = launch(MainActivity.class, next);
        // Twenty steps of 100 ms advance the looper clock by 2 s, with short real sleeps so
        // background work can post its results.
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("screen: " + screen.getClass().getName());
        for (String text : texts(root)) {
            System.out.println("  " + text);
        }
        // createBitmap rejects a zero width or height, so an unlaid-out window still yields a 1 by
        // 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws if the target
        // directory does not exist.
        File png = new File("target/main-screen.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("saved " + png.getAbsolutePath());
    }
}
