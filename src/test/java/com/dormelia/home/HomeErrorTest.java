/*
 * Checks the home paths that refuse or show nothing: scan codes the app cannot use, outside links
 * to a members' page or to no page, a home opened without logging in, a failed location, and
 * flash-sale lists for an unknown or not-yet-started sale. Each test builds its screens with the
 * HomeTestCase helpers, then asserts on toasts, view visibility, started screens and the requests
 * recorded by the test server that all tests of the JVM share.
 */
package com.dormelia.home;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.dormelia.app.JumpingActivity;
import com.dormelia.home.seckill.SeckillListActiivty;
import com.dormelia.service.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The refused and empty paths the home jobs rest on. */
public class HomeErrorTest extends HomeTestCase {

    @Test
    public void scansThatCannotBeUsedAreRefused() throws Exception {
        // The scans need a logged-in member, because the home's scan button sends a visitor to the
        // login screen instead (as HomeTabTest checks).
        loginDemo();
        MainActivity main = openHome();
        // "hello" has none of the comma-separated code forms, so the scanner answers only with the
        // refusal toast.
        ScanAndLinkTest.scan(main, "hello");
        assertEquals("无法识别，仅支持会员洗车、维保单、商店店铺二维码扫描", ShadowToast.getTextOfLatestToast());
        // A comma code led by 1 with these numbers is refused as the member's own shop; the toast
        // text is the whole check.
        ScanAndLinkTest.scan(main, "1,10001,5");
        assertEquals("不能扫描自己的店铺", ShadowToast.getTextOfLatestToast());
        // a code the server no longer knows opens nothing
        ScanAndLinkTest.scan(main, "a,https://localhost:" + server().port() + "/api/QrCode/GetToAction?code=GONE");
        // The lookup is answered off the main thread, so the test polls for up to 60 s until the
        // last GetToAction request carried code GONE and answered() holds; checking the code keeps
        // an earlier test's request on the shared server from ending the wait.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !server().requests("/api/QrCode/GetToAction").isEmpty()
                        && "GONE".equals(lastRequest("/api/QrCode/GetToAction").getParam("code")) && answered();
            }
        }, 60000);
        // Half a second of main-looper time lets the app handle the answer before the test checks
        // that nothing was started.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // The server answered this lookup with code 1003, and from that answer the app starts no
        // screen.
        assertEquals(1003, lastRequest("/api/QrCode/GetToAction").getCode());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void linksToMemberPagesOrToNoPageAreTurnedAside() {
        // a visitor following a link to a members' page gets the login first
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dormelia://jump?page=com.dormelia.module.mycar.MyCarActivity"));
        // No login happens in this test, so the jump activity hands the members' page over to the
        // login screen.
        JumpingActivity jumping = Robolectric.buildActivity(JumpingActivity.class, link).setup().get();
        assertEquals("com.dormelia.module.user.LoginActivity", screen(started(jumping)));
        // a link naming no page starts the app
        jumping = Robolectric.buildActivity(JumpingActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("dormelia://jump"))).setup().get();
        assertEquals("com.dormelia.activity.WelcomeActivity", screen(started(jumping)));
        // The jump activity closes itself once it has started the welcome screen.
        assertTrue(jumping.isFinishing());
    }

    @Test
    public void visitorsHomeAsksForNoStoreTicket() throws Exception {
        // The server keeps the requests of every test in this JVM, so the test takes the count
        // before opening the home and asserts that it did not grow, rather than asserting there
        // were none.
        final int storeTicketAsks = server().requests("/api/Index/GetRechargeMemberCouponInfo").size();
        final MainActivity main = openHome();
        // a visitor's home asks for no store ticket
        assertEquals(storeTicketAsks, server().requests("/api/Index/GetRechargeMemberCouponInfo").size());
        assertFalse(shown(main, R.id.ll_store_ticket));
    }

    @Test
    public void failedLocationIsToldAndTheCityKept() throws Exception {
        // The preference is written before the home is built, so the location step that runs as
        // the home opens reads it; commit() stores it synchronously, unlike apply().
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("stub_loc_type", "167").commit();
        MainActivity main = openHome();
        assertEquals("哎呀~定位失败了~", ShadowToast.getTextOfLatestToast());
        // After the failed location the city label still reads 深圳.
        assertEquals("深圳", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
    }

    @Test
    public void unknownOrNotYetStartedSalesShowNoCountdown() throws Exception {
        // openList returns only once the refresh spinner has stopped, so the toast and the empty
        // adapter are the settled result for activity id 9.
        SeckillListActiivty list = SeckillTest.openList(new Intent(app(), SeckillListActiivty.class).putExtra("activityid", "9"));
        assertEquals("活动不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((android.support.v7.widget.RecyclerView) list.findViewById(R.id.recycle_list)).getAdapter().getItemCount());

        // For activity id 1 the start label reads as two-digit hours and minutes before 开抢, and no
        // countdown is shown.
        list = SeckillTest.openList(new Intent(app(), SeckillListActiivty.class).putExtra("activityid", "1"));
        assertTrue(((TextView) list.findViewById(R.id.tv_start)).getText().toString().matches("\\d\\d:\\d\\d 开抢"));
        assertFalse(shown(list, R.id.counter));
        assertFalse(list.findViewById(R.id.recycle_list) == null);
    }
}
