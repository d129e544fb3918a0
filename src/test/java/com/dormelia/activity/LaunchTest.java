/*
 * Drives the app's launch under Robolectric against the stub server that TestApp starts for each
 * test. It covers the welcome screen routing to the guide or to the main screen, the splash ad
 * fetched at start and shown on a later launch, the host-switch screen rewriting the endpoint
 * URLs, the main screen's tabs with App.JUMP_TYPE, the order tab's pull to refresh, and the home
 * tab's invite popup. Most checks build an activity, act on a view, then read the next screen it
 * started through its shadow. Anything that waits on a network answer is polled with waitFor for
 * up to 60 seconds.
 */
package com.dormelia.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dormelia.AppTestCase;
import com.dormelia.app.App;
import com.dormelia.app.SwitchHostActivity;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.AdvertisingEnty;
import com.dormelia.home.MainActivity;
import com.dormelia.home.MainFragment;
import com.dormelia.home.MyCenterFragment;
import com.dormelia.home.OrderFragment;
import com.dormelia.service.R;
import com.dormelia.uiti.KuPathUtil;
import com.dormelia.utils.ADMgr;
import com.idroid.utils.CacheTool.MD5Util;
import com.idroid.utils.PrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch to the main screen, the splash ad, the host switch and the tabs. */
public class LaunchTest extends AppTestCase {

    /**
     * Grants permissions before building WelcomeActivity, waits until the screen finishes on its
     * own, then returns the intent it started, so callers see where the welcome screen routed.
     */
    private Intent startWelcome() throws Exception {
        grantPermissions();
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return welcome.isFinishing();
            }
        }, 60000);
        // Each call pops one entry from Robolectric's queue of started activities, so reading it
        // again returns the next entry or null.
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsGuideThenMainAndLaterStartsGoStraightToMain() throws Exception {
        Intent next = startWelcome();
        // On a first start, with nothing saved yet, the welcome screen routes to the guide.
        assertEquals(GuidePageActivity.class.getName(), next.getComponent().getClassName());

        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, next).setup().get();
        // The first page of the guide's pager gets synthetic touches. The decor view's size turns
        // fractions of the screen into coordinates.
        View page = ((ViewPager) guide.findViewById(R.id.viewflipper)).getChildAt(0);
        int w = guide.getWindow().getDecorView().getWidth();
        int h = guide.getWindow().getDecorView().getHeight();
        // a tap outside the start zone does nothing, one inside it opens the main screen
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w / 2f, h * 0.2f, 0));
        // The click follows a DOWN at 20% of the height, which is outside the start zone, so no
        // screen may be started.
        click(page);
        assertTrue(shadowOf(guide).getNextStartedActivity() == null);
        // A DOWN at 85% of the height falls inside the start zone, so the click that follows opens
        // MainActivity.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w / 2f, h * 0.85f, 0));
        click(page);
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen is set up so the first run reaches its end before the second launch.
        Robolectric.buildActivity(MainActivity.class, main).setup();

        // The second launch runs in the same test, so it sees what the first pass saved, and it
        // must now skip the guide.
        assertEquals(MainActivity.class.getName(), startWelcome().getComponent().getClassName());
    }

    /**
     * The app fetches ads once at start. The poll succeeds only when ADMgr holds a non-empty list
     * and the first ad's image exists in the user directory under the MD5 of its URL.
     */
    @Test
    public void splashAdIsFetchedCachedAndShownOnTheNextStart() throws Exception {
        // App asked the stand-in server (the "host" setting) for the type-2 ads at start
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                List<AdvertisingEnty> ads = ADMgr.getADList(app());
                return ads != null && !ads.isEmpty() && new File(KuPathUtil.getInstance().getUserDir(app()),
                        MD5Util.encode(ads.get(0).getList().get(0).getImageSrc())).exists();
            }
        }, 60000);
        // Confirms that the ads came from the server named by the "host" setting.
        assertFalse(server().requests("/api/MenuAds/GetAds").isEmpty());
        // Sets the preference keyed by the version name to true before the next launch. A fresh
        // launch goes to the guide (see the first test), but this one must show the ad screen.
        String versionFlag = com.lidroid.util.AppUtil.getInstance(app()).getVersionName();
        PrefUtil.putBoolean(app(), versionFlag, true);

        grantPermissions();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advances the main looper 200 ms so the cached ad image and the countdown are laid out.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        TextView times = (TextView) welcome.findViewById(R.id.welcome_times);
        assertEquals(View.VISIBLE, times.getVisibility());
        // The countdown starts at three seconds.
        assertEquals("3s跳过", times.getText().toString());

        // Tapping the ad starts MainActivity with the ad's target in "ad_action". MainActivity
        // then opens that target itself.
        click(welcome.findViewById(R.id.welcome_image));
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        String action = main.getStringExtra("ad_action");
        assertTrue(action, action.contains("AggregationActivity"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Intent routed = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dormelia.module.kuweb.AggregationActivity", routed.getComponent().getClassName());

        // A third launch in the same test. Tapping the countdown skips the ad, so main is started
        // without "ad_action".
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        click(again.findViewById(R.id.welcome_times));
        Intent skipped = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), skipped.getComponent().getClassName());
        assertFalse(skipped.hasExtra("ad_action"));
    }

    @Test
    public void switchHostPointsTheEndpointsAtTheTypedHost() {
        SwitchHostActivity activity = Robolectric.buildActivity(SwitchHostActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_host)).setText("localhost:9");
        click(activity.findViewById(R.id.btn_5));
        assertEquals("localhost:9", PrefUtil.getString(app(), "host"));
        assertEquals("https://localhost:9/api/MenuAds/GetAds", UrlPool.GET_AD_DATA);
        assertEquals("https://localhost:9/api/Accounts/GetMemberInfo", UrlPool.GET_MEMBER_INFO);
    }

    @Test
    public void tabsSwitchAndJumpTypeBringsBackTheNamedTab() {
        // The controller is kept so the same MainActivity instance can be paused and resumed.
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_tabs);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof MainFragment);
        click(main.findViewById(R.id.main_tab_center));
        assertEquals(R.id.main_tab_center, tabs.getCheckedRadioButtonId());

        click(main.findViewById(R.id.main_tab_home));
        // Home was checked last. The resume then applies App.JUMP_TYPE: "center" checks the center
        // tab and makes MyCenterFragment the visible fragment.
        App.JUMP_TYPE = "center";
        controller.pause().resume();
        assertEquals(R.id.main_tab_center, tabs.getCheckedRadioButtonId());
        assertTrue(visibleTab(main) instanceof MyCenterFragment);
        // "main" brings back the home tab and MainFragment on the next resume.
        App.JUMP_TYPE = "main";
        controller.pause().resume();
        assertEquals(R.id.main_tab_home, tabs.getCheckedRadioButtonId());
        assertTrue(visibleTab(main) instanceof MainFragment);
    }

    @Test
    public void aVisitorsPullOnTheOrderTabEnds() {
        // No login happens in this test, so the order tab runs for a visitor.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_order));
        OrderFragment orders = (OrderFragment) visibleTab(main);
        SwipeRefreshLayout pull = (SwipeRefreshLayout) orders.getView().findViewById(R.id.srl_list);
        // Refreshing is switched on first, so the assertion proves that onRefresh itself turned it
        // off.
        pull.setRefreshing(true);
        orders.onRefresh();
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void theHomeTabsInviteOpensTheSharePopup() throws Exception {
        // The invite view appears only after the logged-in member's home data loads, hence the
        // poll.
        loginDemo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View invite = main.findViewById(R.id.friend_reword_invite_invitation);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return invite.isShown();
            }
        }, 60000);
        click(invite);
        // The popup window shown last must contain the share target.
        assertNotNull(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.share_wechat));
    }

    /**
     * Returns the first non-null fragment in the manager that is visible, or null when none is.
     * Null slots are skipped.
     */
    private static android.support.v4.app.Fragment visibleTab(MainActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isVisible()) {
                return f;
            }
        }
        return null;
    }
}
