/*
 * Drives the login, sign-up and password-reset screens under Robolectric against the server
 * reached through server(). Each test checks both the server's recorded state (members, sent SMS
 * codes, image codes, password hashes) and what AccountMgr stores on the device. Most tests begin
 * with loggedOut() and freshMobile(), so each one works on a number with no history. The SMS flows
 * follow one order: type the number, ask for a code, wait until the server records the send, then
 * read the code back from the server and type it. Refusals are checked through the toast text and
 * by the screen staying open.
 */
package com.dormelia.module.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dormelia.activity.mycenter.BrowseRecordActivity;
import com.dormelia.activity.mycenter.MyCenterLoginActivity;
import com.dormelia.activity.mycenter.MyCenterRegisterActivity;
import com.dormelia.activity.mycenter.MycenterSetPasswordActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.App;
import com.dormelia.home.MainActivity;
import com.dormelia.module.user.util.LoginUtil;
import com.dormelia.service.R;
import com.dormelia.stubserver.Member;
import com.dormelia.stubserver.Passwords;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in by SMS code (with the image code) or password, forgot password, the older sign-up, the web pages' login. */
public class LoginTest extends AccountTestCase {

    /**
     * Request path whose recorded requests are counted to prove that no SMS was asked for.
     */
    private static final String SMS = "/api/SMS/GeneralPost";

    /**
     * Waits until exactly n codes went to the number within the last 3600000 ms (one hour).
     * Because the check is an equality, an extra send keeps the condition false until the 60000
     * limit runs out.
     */
    private static void waitSmsCount(final String mobile, final int n) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server().state().sms.sentWithin(mobile, 3600000) == n;
            }
        }, 60000);
    }

    /** Asks twice for a code: the second ask opens the image-code panel, which is answered. */
    private static void askCodeWithImageCode(final LoginActivity a, final String mobile) throws Exception {
        type(a, R.id.et_phone_number, mobile);
        // Waiting for a count of 1 before the second click makes sure the second click is a repeat
        // ask, not a race with the first request.
        click(a.findViewById(R.id.btn_ver_code));
        waitSmsCount(mobile, 1);
        click(a.findViewById(R.id.btn_ver_code));
        // The panel can only be answered once the server holds a code for this number and the
        // image view has a picture, so both must hold.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server().captchaCode(mobile) != null
                        && ((ImageView) a.findViewById(com.idroid.R.id.iv_graphic_code)).getDrawable() != null;
            }
        }, 60000);
        assertEquals(View.VISIBLE, a.findViewById(com.idroid.R.id.rl_graphic).getVisibility());
        assertEquals("请输入图形验证码", toast());
    }

    @Test
    public void smsLoginRegistersTheNewNumberAfterTheImageCodeAndOpensTheTarget() throws Exception {
        loggedOut();
        String mobile = freshMobile();
        // target_activity names the screen to open after a successful login; the last assertion
        // checks it by class name.
        final LoginActivity a = launch(LoginActivity.class, new Intent(app(), LoginActivity.class)
                .putExtra("target_activity", BrowseRecordActivity.class.getName()));
        askCodeWithImageCode(a, mobile);
        // The image code is read back from the server for this number, so the answer is always
        // right.
        type(a, com.idroid.R.id.et_graphic_code, server().captchaCode(mobile));
        click(a.findViewById(com.idroid.R.id.btn_graphic_submit));
        // A correct image code releases the second SMS, moving the count from 1 to 2, and the
        // panel then hides.
        waitSmsCount(mobile, 2);
        assertEquals(View.GONE, a.findViewById(com.idroid.R.id.rl_graphic).getVisibility());

        // lastSmsCode gives the newest code, the one from the second send.
        type(a, R.id.et_ver_code, server().lastSmsCode(mobile));
        click(a.findViewById(R.id.btn_login));
        waitFinishing(a);
        // No member was registered beforehand, so a non-null member proves the SMS login created
        // the account.
        Member m = server().state().memberByMobile(mobile);
        assertNotNull(m);
        assertEquals(m.memberId, AccountMgr.getMemberId(app()));
        assertEquals(mobile, AccountMgr.getMobile(app()));
        // getNextStartedActivity returns the intent the login screen started as it finished.
        assertEquals(BrowseRecordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordLoginChecksThePasswordOnTheServer() throws Exception {
        loggedOut();
        LoginActivity a = launch(LoginActivity.class, null);
        // The screen opens in code mode; this switches it to password mode, where the
        // forgotten-password link is visible.
        click(a.findViewById(R.id.btn_switch_login));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_forget_pass).getVisibility());
        type(a, R.id.et_phone_number, DEMO_MOBILE);
        type(a, R.id.et_password, DEMO_PASSWORD);
        click(a.findViewById(R.id.btn_login));
        waitFinishing(a);
        // The demo account's member id and nickname as the server holds them, proving the login
        // stored the server's answer.
        assertEquals("10001", AccountMgr.getMemberId(app()));
        assertEquals("演示用户", AccountMgr.getNickName(app()));
    }

    @Test
    public void forgotPasswordSetsANewOneThatThenLogsIn() throws Exception {
        loggedOut();
        String mobile = freshMobile();
        // The member is put straight into server state with a hashed old password, so the reset
        // has an existing account to change.
        Member m = server().state().register(mobile, Passwords.loginPass("oldpass1"), "");
        LoginActivity login = launch(LoginActivity.class, null);
        click(login.findViewById(R.id.btn_switch_login));
        click(login.findViewById(R.id.tv_forget_pass));
        // The reset screen is built from the intent the login screen started, so it gets whatever
        // extras that link passes.
        ForgetPassActivity f = launch(ForgetPassActivity.class, shadowOf(login).getNextStartedActivity());
        type(f, R.id.et_phone_number, mobile);
        click(f.findViewById(R.id.btn_ver_code));
        waitToast("验证码已发至手机，请注意查收");
        type(f, R.id.et_ver_code, server().lastSmsCode(mobile));
        type(f, R.id.et_password, "newpass9");
        click(f.findViewById(R.id.btn_submit));
        waitToast("密码设置成功,请使用新密码登录");
        assertTrue(f.isFinishing());
        // m is the member object taken from server state. Its hash equal to loginPass of the new
        // password shows the server stored the new one.
        assertEquals(Passwords.loginPass("newpass9"), m.passwordHash);

        // A different login screen is used for the second half, so the new password is shown to
        // work there too.
        MyCenterLoginActivity a = launch(MyCenterLoginActivity.class, null);
        click(a.findViewById(R.id.btn_switch_login));
        type(a, R.id.et_phone_number, mobile);
        type(a, R.id.et_password, "newpass9");
        click(a.findViewById(R.id.btn_login));
        waitFinishing(a);
        assertEquals(m.memberId, AccountMgr.getMemberId(app()));
    }

    @Test
    public void olderSignUpChecksTheNumberAndCodesThenSetsThePasswordAndLogsIn() throws Exception {
        loggedOut();
        // The register screen counts its sends through App's register number; resetting it to 0
        // lets the wait below look for exactly 1.
        App.setRegisternumber(0);
        final String mobile = freshMobile();
        final MyCenterRegisterActivity r = launch(MyCenterRegisterActivity.class, null);
        type(r, R.id.et_register_phonenum, mobile);
        click(r.findViewById(R.id.btn_register_getidentify));
        // the screen takes the sent code: a second send first asks for the screen's own image code
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server().lastSmsCode(mobile) != null && App.getRegisternumber() == 1;
            }
        }, 60000);
        // The second ask does not send at once; it shows the screen's own image-code panel, which
        // is awaited by visibility.
        click(r.findViewById(R.id.btn_register_getidentify));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return r.findViewById(R.id.k3_register_imagecode).isShown();
            }
        }, 60000);
        // This screen checks the image code on the device, so the answer comes from Code's
        // singleton rather than from the server.
        type(r, R.id.register_imagecode_edit, com.dormelia.uiti.Code.getInstance().getCode());
        click(r.findViewById(R.id.register_imagecode_sub));
        waitSmsCount(mobile, 2);
        type(r, R.id.et_register_identify, server().lastSmsCode(mobile));
        click(r.findViewById(R.id.btn_register_next));
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(r).peekNextStartedActivity() != null;
            }
        }, 60000);
        MycenterSetPasswordActivity p = launch(MycenterSetPasswordActivity.class, shadowOf(r).getNextStartedActivity());
        type(p, R.id.et_register_firstpassword, "mypass88");
        type(p, R.id.et_register_secondpassword, "mypass88");
        click(p.findViewById(R.id.btn_register_complete));
        waitFinishing(p);
        Member m = server().state().memberByMobile(mobile);
        assertEquals(Passwords.loginPass("mypass88"), m.passwordHash);
        assertEquals(m.memberId, AccountMgr.getMemberId(app()));
        // Once the password is set, the member is logged in and sent to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webPageLoginLogsInAndOpensTheMainScreen() throws Exception {
        loggedOut();
        // what the pages' bridge onLogin(uName, uPwd) calls
        LoginUtil.goLogin(app(), DEMO_MOBILE, DEMO_PASSWORD);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "10001".equals(AccountMgr.getMemberId(app()));
            }
        }, 60000);
        assertTrue(AccountMgr.isLogin(app()));
        // The main screen is started from the application, so the app's shadow holds the intent,
        // not an activity's.
        assertEquals(MainActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedCodesPasswordsAndEmptyFieldsKeepTheUserOut() throws Exception {
        loggedOut();
        // an empty number sends nothing
        int asked = server().requests(SMS).size();
        LoginActivity a = launch(LoginActivity.class, null);
        type(a, R.id.et_phone_number, "");
        click(a.findViewById(R.id.btn_ver_code));
        // Nothing is awaited on this path, so pause() gives any request time to appear before the
        // count is compared.
        pause();
        assertEquals(asked, server().requests(SMS).size());

        // a wrong image code gets a new image; a wrong SMS code is refused
        final String mobile = freshMobile();
        askCodeWithImageCode(a, mobile);
        String shown = server().captchaCode(mobile);
        // Picks whichever of two codes differs from the one shown, so the answer is wrong on every
        // run: if the shown code is "11111", the test types "22222".
        type(a, com.idroid.R.id.et_graphic_code, shown.equals("11111") ? "22222" : "11111");
        click(a.findViewById(com.idroid.R.id.btn_graphic_submit));
        waitToast("图形验证码错误,请重新输入");
        assertEquals(View.VISIBLE, a.findViewById(com.idroid.R.id.rl_graphic).getVisibility());
        // The same choice makes the SMS code wrong whatever the server sent.
        type(a, R.id.et_ver_code, server().lastSmsCode(mobile).equals("123456") ? "654321" : "123456");
        click(a.findViewById(R.id.btn_login));
        waitToast("验证码错误");
        assertFalse(a.isFinishing());
        // The refused code must not register the number.
        assertTrue(server().state().memberByMobile(mobile) == null);

        // a wrong password
        click(a.findViewById(R.id.btn_switch_login));
        // This is the same activity, now in password mode, with the demo number and a wrong
        // password.
        type(a, R.id.et_phone_number, DEMO_MOBILE);
        type(a, R.id.et_password, "wrong-pass");
        click(a.findViewById(R.id.btn_login));
        waitToast("账号或密码错误");
        assertFalse(AccountMgr.isLogin(app()));

        // forgot password for a number nobody holds
        ForgetPassActivity f = launch(ForgetPassActivity.class, null);
        // A fresh number has no member, yet the code is still sent; the refusal comes only on
        // submit.
        String stranger = freshMobile();
        type(f, R.id.et_phone_number, stranger);
        click(f.findViewById(R.id.btn_ver_code));
        waitToast("验证码已发至手机，请注意查收");
        type(f, R.id.et_ver_code, server().lastSmsCode(stranger));
        type(f, R.id.et_password, "whatever1");
        click(f.findViewById(R.id.btn_submit));
        waitToast("该手机号未注册");

        // the older sign-up: a registered number, then passwords that differ
        App.setRegisternumber(0);
        MyCenterRegisterActivity r = launch(MyCenterRegisterActivity.class, null);
        type(r, R.id.et_register_phonenum, DEMO_MOBILE);
        // Looked up before the click so the poll below can test whether the dialog title is shown.
        final View dialogTitle = r.findViewById(R.id.dialog_title);
        click(r.findViewById(R.id.btn_register_getidentify));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dialogTitle.isShown();
            }
        }, 60000);
        assertEquals("该号码已经注册，是否前往登录", ((android.widget.TextView) dialogTitle).getText().toString());
        MycenterSetPasswordActivity p = launch(MycenterSetPasswordActivity.class, null);
        type(p, R.id.et_register_firstpassword, "abcdef1");
        type(p, R.id.et_register_secondpassword, "abcdef2");
        click(p.findViewById(R.id.btn_register_complete));
        // Passwords that differ are caught on the device: the toast is read straight after the
        // click with no wait.
        assertEquals("两次输入的密码不一致，请重新输入！", toast());
    }
}
