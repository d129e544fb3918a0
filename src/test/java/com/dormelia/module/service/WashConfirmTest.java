/*
 * Robolectric tests of the member wash flow. scan logs in as the demo member, grants permissions
 * and sets up MainActivity. It then posts the scanned code on EventBus under the tag
 * e-qrcode-result-index and idles the main looper so that MainActivity reacts, and launches
 * WashConfirmActivity with the intent MainActivity started. The tests wait until the screen's data
 * binding holds a bean, tap confirm, and check the next screen, the server's
 * ValidMemberWashService request or the refusal toast. The error test logs out and checks that the
 * same scan leads to a toast and to login.
 */
package com.dormelia.module.service;

import android.content.Intent;
import android.widget.TextView;

import com.dormelia.AppTestCase;
import com.dormelia.home.MainActivity;
import com.dormelia.service.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.util.concurrent.Callable;

import static com.dormelia.module.service.MerchantDetailTest.forgetStarted;
import static com.dormelia.module.service.MerchantDetailTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A member scans a shop's wash code and confirms the member wash. */
public class WashConfirmTest extends AppTestCase {

    /**
     * Calls forgetStarted before posting, so the next started activity is the one the scan caused.
     * The test asserts that this is WashConfirmActivity and then launches it as a new instance.
     */
    private static WashConfirmActivity scan(String code) throws Exception {
        loginDemo();
        grantPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        forgetStarted();
        EventBus.getDefault().post(code, "e-qrcode-result-index");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent wash = shadowOf(main).getNextStartedActivity();
        assertEquals(WashConfirmActivity.class.getName(), wash.getComponent().getClassName());
        return launch(WashConfirmActivity.class, wash);
    }

    @Test
    public void scanAShopsWashCodeAndConfirmTheMemberWash() throws Exception {
        final WashConfirmActivity a = scan("3,20004");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A non-null bean means the shop's data arrived. The test idles afterwards so the
                // bound texts are in place before they are read.
                return a.mBinding.getBean() != null;
            }
        }, 60000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(texts(a.getWindow().getDecorView()).contains("车友会员洗车站"));
        assertTrue(texts(a.getWindow().getDecorView()).contains("会员普通洗车"));
        forgetStarted();
        // Clearing the queue means the next started activity that is checked comes from the
        // confirm tap.
        tap(a.findViewById(R.id.btn_wash_confirm));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        }, 60000);
        // The next screen is read from the application shadow and named by its class string.
        assertEquals("com.dormelia.vipcard.activity.MyVipCardActivity",
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // The first ValidMemberWashService request carried MemberId 20004, the number after the
        // comma in the scanned code.
        assertEquals("20004", server().requests("/api/TransPay/ValidMemberWashService").get(0).getParam("MemberId"));

        // one member wash a day
        final WashConfirmActivity again = scan("3,20004");
        // A second scan of the same code loads the screen again, but this time confirm is refused
        // with a toast.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return again.mBinding.getBean() != null;
            }
        }, 60000);
        tap(again.findViewById(R.id.btn_wash_confirm));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "今天已使用会员洗车，请明天再来".equals(ShadowToast.getTextOfLatestToast());
            }
        }, 60000);
    }

    @Test
    public void washCodeErrorPaths() throws Exception {
        // a shop without member washing: the server's word, and the screen closes
        final WashConfirmActivity a = scan("3,20001");
        // The shop in code 3,20001 is refused, and the screen finishes after showing the server's
        // message.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        }, 60000);
        assertEquals("该商家不是会员商家，不能会员洗车", ShadowToast.getTextOfLatestToast());

        // logged out: the scan asks for login first
        com.dormelia.app.AccountMgr.logout(app());
        // A new MainActivity is set up after logout. The toast and the login start are checked
        // right after one idle, with no polling.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        forgetStarted();
        EventBus.getDefault().post("3,20004", "e-qrcode-result-index");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请登录后重新扫码", ShadowToast.getTextOfLatestToast());
        assertEquals(com.dormelia.module.user.LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
