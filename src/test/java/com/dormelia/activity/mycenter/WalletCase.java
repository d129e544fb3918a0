package com.dormelia.activity.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dormelia.AppTestCase;
import com.dormelia.app.AccountMgr;
import com.dormelia.stubserver.Member;
import com.dormelia.stubserver.Passwords;
import com.squareup.okhttp.OkHttp;

import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the wallet-area tests: a fresh member of their own on the stand-in server, logged in through the app. */
public abstract class WalletCase extends AppTestCase {

    protected static final String PASSWORD = "pass123";
    private static int sNext = (int) (System.nanoTime() % 100000);

    /** A new member with its own mobile number, the real-name status and balance given. */
    protected static Member newMember(int auditStatus, String balance) {
        String mobile = "1370" + String.format("%07d", (sNext++ * 7919) % 10000000);
        while (server().state().memberByMobile(mobile) != null) {
            mobile = "1370" + String.format("%07d", (sNext++ * 7919) % 10000000);
        }
        Member m = server().state().register(mobile, Passwords.loginPass(PASSWORD), "");
        m.auditStatus = auditStatus;
        m.balance = new BigDecimal(balance);
        return m;
    }

    /** Logs the member in through the app's own login, as loginDemo does. */
    protected static void login(final Member m) throws Exception {
        com.dormelia.module.user.util.LoginUtil.goLogin(app(), android.util.Base64.encodeToString(
                (m.mobile + ":" + PASSWORD).getBytes(), android.util.Base64.NO_WRAP));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return m.memberId.equals(AccountMgr.getMemberId(app())) && !android.text.TextUtils.isEmpty(OkHttp.SIG);
            }
        }, 60000);
    }

    /** How many requests to path the logged-in member has sent. */
    protected static int sent(String path) {
        int n = 0;
        for (com.dormelia.stubserver.Request r : server().requests(path)) {
            if (AccountMgr.getMemberId(app()).equals(r.getMemberId())) {
                n++;
            }
        }
        return n;
    }

    /** Runs the main looper until the logged-in member has sent n requests to path and the app has had the answers. */
    protected static void waitRequests(final String path, final int n) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return sent(path) >= n && answered();
            }
        }, 60000);
        idle(400);
    }

    /** Runs the main looper for ms of its clock, then until every request under way has been answered. */
    protected static void idle(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(40);
        }
        waitAnswers();
    }

    /**
     * Forgets the last tap KuUtils.isFastDoubleClick saw: it is kept in a static across tests, whose clocks start again,
     * so a tap of this test could pass for a double tap of an earlier one.
     */
    protected static void forgetLastTap() throws Exception {
        java.lang.reflect.Field f = com.dormelia.utils.KuUtils.class.getDeclaredField("sLastClickTime");
        f.setAccessible(true);
        f.setLong(null, 0L);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The started activity of class cls (others started meanwhile, like the login's main screen, are passed over), set up. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (cls.getName().equals(i.getComponent().getClassName())) {
                return launch(cls, i);
            }
        }
        throw new AssertionError(cls.getName() + " was not started");
    }

    /** Asserts that none of the activities started since the last look is cls. */
    protected static void notStarted(Activity from, Class<?> cls) {
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            org.junit.Assert.assertNotEquals(cls.getName(), i.getComponent().getClassName());
        }
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object target, String name) throws Exception {
        java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(target);
    }
}
