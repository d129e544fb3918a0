package com.dormelia.module.user;

import android.widget.TextView;

import com.dormelia.AppTestCase;
import com.dormelia.app.AccountMgr;
import com.dormelia.module.user.util.LoginUtil;
import com.dormelia.stubserver.Member;
import com.dormelia.stubserver.Passwords;
import com.squareup.okhttp.OkHttp;

import org.robolectric.shadows.ShadowToast;

import java.util.Random;
import java.util.concurrent.Callable;

/** Helpers of the account-area tests: a fresh number, a fresh member logged in, typing, the last toast. */
public abstract class AccountTestCase extends AppTestCase {

    private static final Random RANDOM = new Random();

    /** A mobile number nobody holds on the stand-in server. */
    protected static String freshMobile() {
        while (true) {
            String mobile = "136" + String.format("%08d", RANDOM.nextInt(100000000));
            if (server().state().memberByMobile(mobile) == null) {
                return mobile;
            }
        }
    }

    /** A new member with a password, logged in through LoginUtil (the web pages' login). */
    protected static Member loginFresh() throws Exception {
        String mobile = freshMobile();
        Member m = server().state().register(mobile, Passwords.loginPass("secret1"), "");
        LoginUtil.goLogin(app(), mobile, "secret1");
        final String id = m.memberId;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return id.equals(AccountMgr.getMemberId(app())) && !android.text.TextUtils.isEmpty(OkHttp.SIG);
            }
        }, 60000);
        return m;
    }

    /** Logged out, as after AccountMgr.logout (the stored session is cleared). */
    protected static void loggedOut() {
        AccountMgr.resetLogin(app(), false);
        AccountMgr.putAuz(app(), "");
    }

    protected static void type(android.app.Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Lets the fake clock move on, so that screens' double-tap guards take the next tap. */
    protected static void pause() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /** Taps the visible TextView under root that shows text. */
    protected static void clickText(android.view.View root, String text) {
        android.view.View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        click(v);
    }

    private static android.view.View find(android.view.View v, String text) {
        if (v.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog shown last, its window's views. */
    protected static android.view.View latestDialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            throw new AssertionError("no dialog shown");
        }
        return d.getWindow().getDecorView();
    }

    protected static void waitFinishing(final android.app.Activity a) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        }, 60000);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the last toast says text. */
    protected static void waitToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(toast());
            }
        }, 60000);
    }
}
