/*
 * Walks the wallet's pay-password screen through three flows in order on one member: set with an
 * SMS code, change with the old password, then reset by SMS. openFromWallet opens the screen from
 * the wallet row and waits for its HasPayPassword query, which decides the flow shown.
 * codeAndPassword obtains an SMS code, and type fills the code-or-old-password field and both
 * password fields and submits. Each flow starts from the password the previous one stored.
 */
package com.dormelia.activity.mycenter;

import android.view.View;
import android.widget.EditText;

import com.dormelia.service.R;
import com.dormelia.stubserver.Member;
import com.dormelia.stubserver.WalletApi;
import com.idroid.utils.EncryptUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The pay password from the wallet: set it with an SMS code, change it with the old one, reset it by SMS code. */
public class PayPasswordTest extends WalletCase {

    private static NewSettingsKpbActivity openFromWallet(MyCenterKuPurseActivity purse) throws Exception {
        // Counting before the tap means each opening waits for its own new HasPayPassword call.
        int asked = sent("/api/Accounts/HasPayPassword");
        click(purse.findViewById(R.id.lyt_kupurse_pswd));
        NewSettingsKpbActivity kpb = next(purse, NewSettingsKpbActivity.class);
        waitRequests("/api/Accounts/HasPayPassword", asked + 1);
        return kpb;
    }

    /** Gets an SMS code (through the image code when the screen asks for one) and types it with the new password. */
    private static void codeAndPassword(NewSettingsKpbActivity kpb, Member m, String password) throws Exception {
        final NewSettingsKpbActivity screen = kpb;
        // The wait ends once the screen's mVerifyInfo field is set, before the code button is
        // tapped.
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() throws Exception {
                return field(screen, "mVerifyInfo") != null;
            }
        }, 60000);
        int codes = sent("/api/SMS/PostCaptcha");
        click(kpb.findViewById(R.id.new_kpb_setting_button));
        // When the image-code frame shows, the expected code is read from the screen's mGetCode
        // and typed in before the SMS is sent.
        if (kpb.findViewById(R.id.k3_setting_frame).getVisibility() == View.VISIBLE) {
            ((EditText) kpb.findViewById(R.id.new_kpb_setting_imagecode_edit)).setText((String) field(kpb, "mGetCode"));
            click(kpb.findViewById(R.id.new_kpb_setting_imagecode_sub));
        }
        waitRequests("/api/SMS/PostCaptcha", codes + 1);
        type(kpb, server().lastSmsCode(m.mobile), password);
    }

    /**
     * first is the SMS code in the set and reset flows and the old password in the change flow.
     * The ensure button must already be enabled once the three fields are filled.
     */
    private static void type(NewSettingsKpbActivity kpb, String first, String password) {
        ((EditText) kpb.findViewById(R.id.new_kpb_setting_import_code)).setText(first);
        ((EditText) kpb.findViewById(R.id.new_kpb_setting_edit_set_password)).setText(password);
        ((EditText) kpb.findViewById(R.id.new_kpb_setting_edit_true_password)).setText(password);
        assertTrue(kpb.findViewById(R.id.new_kpb_setting_ensure_button).isEnabled());
        click(kpb.findViewById(R.id.new_kpb_setting_ensure_button));
    }

    @Test
    public void setChangeAndResetThePayPassword() throws Exception {
        Member m = newMember(2, "10");
        grantPermissions();
        login(m);
        MyCenterKuPurseActivity purse = WalletTest.openWalletFromMyTab(2);

        NewSettingsKpbActivity set = openFromWallet(purse);
        // The first SetPayPassword call stores the encrypted 246810.
        codeAndPassword(set, m, "246810");
        waitRequests("/api/Accounts/SetPayPassword", 1);
        assertEquals(EncryptUtil.encryptPayPass("246810"), m.extra.getString(WalletApi.PAY_PASSWORD));
        assertTrue(set.isFinishing());

        // with a password set the screen changes it: the old one first
        NewSettingsKpbActivity change = openFromWallet(purse);
        // No SMS here: the first field takes the old password, 246810, and the change goes through
        // SetPayPasswordByOldPwd.
        type(change, "246810", "112233");
        waitRequests("/api/Accounts/SetPayPasswordByOldPwd", 1);
        assertEquals(EncryptUtil.encryptPayPass("112233"), m.extra.getString(WalletApi.PAY_PASSWORD));
        assertTrue(change.isFinishing());

        // forgotten: reset by an SMS code
        NewSettingsKpbActivity reset = openFromWallet(purse);
        // new_kbp_textView switches the screen to the SMS reset, which uses SetPayPassword again,
        // its second call.
        click(reset.findViewById(R.id.new_kbp_textView));
        codeAndPassword(reset, m, "975310");
        waitRequests("/api/Accounts/SetPayPassword", 2);
        assertEquals(EncryptUtil.encryptPayPass("975310"), m.extra.getString(WalletApi.PAY_PASSWORD));
        assertTrue(reset.isFinishing());
    }
}
