/*
 * Covers older wallet and car screens: adding a bank card under the member's verified name,
 * setting a first pay password after an SMS code, the violation query for a chosen car, and two
 * static pages. The first three tests create a member with the data they need in the member's
 * extra JSON, grant permissions and log in before launching. Results are checked in that JSON, in
 * the stub server's request log or on the screen.
 */
package com.dormelia.activity.mycenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.dormelia.app.App;
import com.dormelia.module.invitation.InvitationActivity;
import com.dormelia.module.myorder.ViolationTest;
import com.dormelia.service.R;
import com.dormelia.stubserver.Member;
import com.dormelia.stubserver.WalletApi;
import com.idroid.utils.EncryptUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older add-card form, the older pay-password screen, the older violation query, the static pages. */
public class OlderWalletScreensTest extends WalletCase {

    @Test
    public void olderAddCardFormBindsAnotherCardInTheVerifiedName() throws Exception {
        // Setting REAL_NAME and an empty CARDS array before login gives the form a verified holder
        // and a card list the assertions can index from 0.
        Member m = newMember(2, "0");
        m.extra.put(WalletApi.REAL_NAME, "张三");
        m.extra.put(WalletApi.CARDS, new JSONArray());
        grantPermissions();
        login(m);
        RevenueAddCardActivity add = launch(RevenueAddCardActivity.class, null);
        // The bank list must have loaded before the bank picker is opened below.
        waitRequests("/api/Withdrawals/GetAllBankAndCode", 1);
        // The address row opens a wheel dialog, and 确定 accepts its current choice.
        click(add.findViewById(R.id.addcard_address));
        click(WalletTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        ((EditText) add.findViewById(R.id.addcard_num_ed)).setText("6228000099990000");
        ((EditText) add.findViewById(R.id.addcard_bankname_ed)).setText("望京支行");
        click(add.findViewById(R.id.addcard_bank_tv1));
        AlertDialog banks = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = (ListView) banks.findViewById(R.id.addcard_list);
        // Row 2 of the bank dialog is 中国农业银行. Picking it fills the bank field and, with the other
        // fields filled, enables the submit button.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals("中国农业银行", ((TextView) add.findViewById(R.id.addcard_bank_tv1)).getText().toString());
        assertTrue(add.findViewById(R.id.addcard_sub).isEnabled());
        click(add.findViewById(R.id.addcard_sub));
        waitRequests("/api/Withdrawals/AddBankAccount", 1);
        assertEquals("6228000099990000", m.extra.getJSONArray(WalletApi.CARDS).getJSONObject(0).getString("CardNumber"));
        // The card is bound under REAL_NAME even though the form never asks for a holder.
        assertEquals("张三", m.extra.getJSONArray(WalletApi.CARDS).getJSONObject(0).getString("Holder"));
        assertTrue(add.isFinishing());
    }

    @Test
    public void olderPayPasswordScreenSetsTheFirstPasswordAfterTheSmsCode() throws Exception {
        final Member m = newMember(2, "0");
        grantPermissions();
        login(m);
        final MyCenterSettingsKpbActivity kpb = launch(MyCenterSettingsKpbActivity.class, new Intent(app(), MyCenterSettingsKpbActivity.class));
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // verify_phone_unmber is read by reflection, so the wait ends once the screen has
                // loaded the member's mobile.
                return m.mobile.equals(field(kpb, "verify_phone_unmber"));
            }
        }, 60000);
        click(kpb.findViewById(R.id.setting_button));
        // When App.getKpbnumber() is 1 and the tap sent no SMS, the screen shows an image code.
        // The screen's own getcode value is typed in and submitted, and only then does the SMS go
        // out.
        if (App.getKpbnumber() == 1 && sent("/api/SMS/PostCaptcha") == 0) {
            ((EditText) kpb.findViewById(R.id.setting_imagecode_edit)).setText((String) field(kpb, "getcode"));
            click(kpb.findViewById(R.id.setting_imagecode_sub));
        }
        waitRequests("/api/SMS/PostCaptcha", 1);
        ((EditText) kpb.findViewById(R.id.setting_import_code)).setText(server().lastSmsCode(m.mobile));
        ((EditText) kpb.findViewById(R.id.setting_edit_set_password)).setText("864200");
        ((EditText) kpb.findViewById(R.id.setting_edit_true_password)).setText("864200");
        // The SMS code is the server's last one for the mobile, and the two password fields hold
        // the same value.
        click(kpb.findViewById(R.id.setting_ensure_button));
        waitRequests("/api/Accounts/SetPayPassword", 1);
        // The stored value is EncryptUtil.encryptPayPass of the password, so the comparison needs
        // no knowledge of the encoding.
        assertEquals(EncryptUtil.encryptPayPass("864200"), m.extra.getString(WalletApi.PAY_PASSWORD));
        assertTrue(kpb.isFinishing());
    }

    @Test
    public void olderViolationQueryListsTheCarsRecordsAndItsHelp() throws Exception {
        Member m = newMember(0, "0");
        grantPermissions();
        login(m);
        // selectCar makes the given car the current one before the query screen loads.
        ViolationTest.selectCar("LSVAU2180N2184444");
        MyCenterIllegalInfoActivity info = launch(MyCenterIllegalInfoActivity.class, null);
        waitRequests("/api/IllegalOrder/QueryViolation", 1);
        idle(500);
        String notHandled = ((TextView) info.findViewById(R.id.tv_not_handled)).getText().toString();
        String handled = ((TextView) info.findViewById(R.id.tv_has_handled)).getText().toString();
        // Non-digits are stripped from each label, and an empty handled count is read as 0. For
        // example, 2 not handled with no handled digits gives a total of 2.
        int total = Integer.parseInt(notHandled.replaceAll("\\D", "")) + Integer.parseInt(handled.replaceAll("\\D", "").isEmpty() ? "0" : handled.replaceAll("\\D", ""));
        assertEquals(notHandled + " " + handled, 2, total);
        // The title shows the chosen car's plate, 京A12345.
        assertEquals("京A12345", ((TextView) info.findViewById(R.id.titleTextView)).getText().toString());
        click(info.findViewById(R.id.rightTextView));
        // rightTextView starts the help page, which next(...) builds from the started intent.
        next(info, MyCenterIllegalHelpActivity.class);
    }

    @Test
    public void staticPagesOpenAndShareAsksForWeChat() throws Exception {
        // No login is needed here: the description page only has to set up, and the invitation's
        // WeChat tile toasts that WeChat is missing.
        launch(MainTenanceDescriptionActivity.class, null);
        InvitationActivity invite = launch(InvitationActivity.class, null);
        click(invite.findViewById(R.id.recommend_wechat_imageview));
        assertEquals("您尚未安装微信", toast());
    }
}
