package com.dormelia.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.daimajia.slider.library.SliderLayout;
import com.dormelia.AppTestCase;
import com.dormelia.app.AccountMgr;
import com.dormelia.module.kuweb.AggregationActivity;
import com.dormelia.module.shopping.activity.ShoppingMainActivity;
import com.dormelia.service.R;
import com.dormelia.stubserver.Member;
import com.dormelia.stubserver.Passwords;
import com.dormelia.stubserver.Request;
import com.squareup.okhttp.OkHttp;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** The home tests' common steps: the home tab opened as the app shows it, and taps on the same screen. */
public abstract class HomeTestCase extends AppTestCase {

    /**
     * A fresh start of the app holds none of an earlier test's statics: no session token, and no last-tap time of the
     * double-tap guard (measured on a clock that starts again with each test).
     */
    @Before
    public void noStateCarriedOver() throws Exception {
        OkHttp.SIG = "";
        java.lang.reflect.Field lastClick = com.dormelia.utils.KuUtils.class.getDeclaredField("sLastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
    }

    /** Opens the main screen and waits until the home tab has its menu and member block, and every answer, from the server. */
    protected static MainActivity openHome() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView menu = (RecyclerView) main.findViewById(R.id.rv_column);
                return menu.getChildCount() > 0 && main.findViewById(R.id.ll_promotecontent).getVisibility() == View.VISIBLE;
            }
        }, 60000);
        waitAnswers();
        // what was opened before the user looks at the home tab (the login's own return to the main screen)
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drained
        }
        return main;
    }

    /** The last request to path that the stand-in server had (the server is shared by the tests of this JVM). */
    protected static Request lastRequest(String path) {
        List<Request> asked = server().requests(path);
        if (asked.isEmpty()) {
            throw new AssertionError("no request to " + path);
        }
        return asked.get(asked.size() - 1);
    }

    /** A tap a moment after the last one (the screens drop taps that come within a second). */
    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        click(view);
    }

    /** The screen the activity started last, or an AssertionError naming none. */
    protected static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen started");
        }
        return intent;
    }

    protected static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** A new member of the stand-in server with its own mobile number, logged in through the app's login. */
    protected static Member loginNewMember(String mobile) throws Exception {
        Member m = server().state().register(mobile, Passwords.loginPass("pw1234"), "");
        com.dormelia.module.user.util.LoginUtil.goLogin(app(), android.util.Base64.encodeToString(
                (mobile + ":pw1234").getBytes(), android.util.Base64.NO_WRAP));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AccountMgr.isLogin(app()) && !android.text.TextUtils.isEmpty(OkHttp.SIG);
            }
        }, 60000);
        return m;
    }

    /** The home slider stopped on the slide at position, once the slides have come with their own request. */
    protected static SliderLayout slide(MainActivity main, final int position) throws Exception {
        final SliderLayout slider = (SliderLayout) main.findViewById(R.id.slider_ad);
        slider.stopAutoCycle();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                try {
                    slider.setCurrentPosition(position);
                    return true;
                } catch (IllegalStateException notYet) {
                    return false;
                }
            }
        }, 60000);
        return slider;
    }

    /** The home slider's 重磅活动 (its second slide): the aggregation page, once it lists its 15 rows. */
    public static AggregationActivity aggregation() throws Exception {
        MainActivity main = openHome();
        click(slide(main, 1).getCurrentSlider().getView());
        AggregationActivity page = Robolectric.buildActivity(
                AggregationActivity.class, started(main)).setup().get();
        final ListView list = (ListView) page.findViewById(R.id.aggregation_listView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 15;
            }
        }, 60000);
        return page;
    }

    /**
     * The screen that a row of 重磅活动 routes to (the seed's type-7 ads in their order): 4 救援, 6 维修进度, 12 服务分类, 13 红包, 14 违章信息.
     */
    public static Intent aggregationRoute(int row) throws Exception {
        AggregationActivity page = aggregation();
        ((ListView) page.findViewById(R.id.aggregation_listView)).performItemClick(null, row, 0);
        return started(page);
    }

    /** The home menu's 配件: the shopping home, once its recommended products have come. */
    public static ShoppingMainActivity shoppingHome() throws Exception {
        MainActivity main = openHome();
        tap(((RecyclerView) main.findViewById(R.id.rv_column)).getChildAt(1).findViewById(R.id.iv_column_icon));
        ShoppingMainActivity shopping = Robolectric.buildActivity(
                ShoppingMainActivity.class, started(main)).setup().get();
        final GridView recommended = (GridView) shopping.findViewById(R.id.gridView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return recommended.getAdapter() != null;
            }
        }, 60000);
        return shopping;
    }

    protected static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
