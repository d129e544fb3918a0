/*
 * Drives the wallet screens into their refusals and checks that each refusal moves nothing on the
 * server side. Each test creates its own members with newMember, logs them in through the app,
 * reaches a screen either through the 我的 tab or by launching it directly, fills fields and taps.
 * It then waits with waitRequests for the request that carries the decision and asserts the latest
 * toast, dialog or inline text. Last, it checks that the member's balance, audit status, pay
 * password or card list is unchanged and that the follow-on request was sent zero times. Because
 * sent counts only the logged-in member's requests, members from earlier tests do not disturb
 * those counts.
 */
package com.dormelia.activity.mycenter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.dormelia.module.addbankcard.AddBankCardActivity;
import com.dormelia.module.addbankcard.CardBean;
import com.dormelia.module.addbankcard.VerificationcCodeActivity;
import com.dormelia.module.myorder.ViolationTest;
import com.dormelia.module.myorder.activity.IllegalMessageActivity;
import com.dormelia.service.R;
import com.dormelia.stubserver.Member;
import com.dormelia.stubserver.WalletApi;
import com.idroid.utils.EncryptUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The refusals the wallet jobs rest on. */
public class WalletErrorsTest extends WalletCase {

    /**
     * Reads the text of the most recent dialog, assuming it is the single-button tip layout. If
     * another dialog came last, findViewById returns null and the getText call throws a
     * NullPointerException.
     */
    private static String tipText() {
        Dialog tip = ShadowDialog.getLatestDialog();
        return ((TextView) tip.findViewById(R.id.shared_single_btn_text)).getText().toString();
    }

    /**
     * Checks three members in turn, each logged in over the last. A verified merchant is refused a
     * withdrawal. A member whose check is still under review is refused card management. A
     * verified member with one card is refused first at a zero amount and then at a wrong pay
     * password.
     */
    @Test
    public void merchantsAndMembersUnderReviewCannotWithdrawAndAWrongPayPasswordMovesNoMoney() throws Exception {
        grantPermissions();
        Member merchant = newMember(2, "50");
        // The role is set on the server's member before login, so the cash entry shows the
        // merchant tip instead of opening RevenueCashActivity.
        merchant.memberRole = 3;
        login(merchant);
        // The argument 2 matches the audit status given to newMember; openWalletFromMyTab waits
        // until the app has stored that certify status.
        MyCenterKuPurseActivity purse = WalletTest.openWalletFromMyTab(2);
        click(purse.findViewById(R.id.tv_kupurse_cash));
        // Only the start of the tip is compared; the rest of its text is not checked.
        assertTrue(tipText().startsWith("您是酷配商家用户"));
        // Drains the purse's queue of started activities and fails if any of them is the cash
        // screen.
        notStarted(purse, RevenueCashActivity.class);

        Member pending = newMember(1, "50");
        login(pending);
        // This second login replaces the merchant's session, and the wait is now for certify
        // status 1.
        purse = WalletTest.openWalletFromMyTab(1);
        click(purse.findViewById(R.id.lyt_kupurse_card));
        assertEquals("您的实名认证还在审核中，认证通过后才能管理银行卡", tipText());
        notStarted(purse, RevenueCardActivity.class);

        Member m = newMember(2, "50");
        // The pay password is stored the way the app encrypts it, so the typed "111111" cannot
        // match "135790".
        m.extra.put(WalletApi.PAY_PASSWORD, EncryptUtil.encryptPayPass("135790"));
        JSONArray cards = new JSONArray();
        // The card id carries the member id, so cards of different members never share an id.
        cards.add(WalletTest.card("E1-" + m.memberId, "中国银行", "6013000077778888"));
        m.extra.put(WalletApi.CARDS, cards);
        login(m);
        RevenueCashActivity cash = launch(RevenueCashActivity.class, null);
        // Waits for the withdrawal info, so the screen has its card and balance before the amount
        // is typed.
        waitRequests("/api/Withdrawals/GetWithdrawalsInfo", 1);
        ((EditText) cash.findViewById(R.id.cash_money)).setText("0");
        click(cash.findViewById(R.id.cash_sub));
        // A zero amount is refused on the device: no password popup opens.
        assertEquals("提现金额不能为0", toast());
        ((EditText) cash.findViewById(R.id.cash_money)).setText("20");
        click(cash.findViewById(R.id.cash_sub));
        // mPopupWindow is a private field read by reflection; it is only shown after a non-zero
        // amount has been submitted.
        View popup = ((PopupWindow) field(cash, "mPopupWindow")).getContentView();
        ((EditText) popup.findViewById(R.id.pop_pay_pwd)).setText("111111");
        click(popup.findViewById(R.id.pop_pay_sub));
        waitRequests("/api/Accounts/ValidPayPassword", 1);
        assertEquals("支付密码错误", toast());
        // The withdrawal log request was never sent. compareTo is used for the balance because
        // BigDecimal.equals also compares scale, so "50" would not equal "50.00".
        assertEquals(0, sent("/api/Withdrawals/WriteKpbWithdrawDepositLog"));
        assertEquals(0, m.balance.compareTo(new BigDecimal("50")));
    }

    /**
     * First, a five-digit ID number is refused before the SMS step starts. Then the SMS step is
     * opened directly and given a wrong code; this must leave the audit status at 0 and bind no
     * card.
     */
    @Test
    public void aWrongIdNumberOrSmsCodeLeavesTheMemberUnverified() throws Exception {
        Member m = newMember(0, "0");
        grantPermissions();
        login(m);
        AddBankCardActivity add = launch(AddBankCardActivity.class, null);
        ((EditText) add.findViewById(R.id.addbank_name_ed)).setText("张三");
        ((EditText) add.findViewById(R.id.addbank_idcard_ed)).setText("12345");
        ((EditText) add.findViewById(R.id.addbank_cardnum_ed)).setText("6217000055551111");
        ((EditText) add.findViewById(R.id.addbank_phone_ed)).setText(m.mobile);
        // The bank list must be loaded before its picker is opened.
        waitRequests("/api/Withdrawals/GetAllBankAndCode", 1);
        click(add.findViewById(R.id.addbank_bank_tv));
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        click(add.findViewById(R.id.addbank_area_tv));
        // Confirms the area dialog with its default selection, found by the button's text.
        click(WalletTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        click(add.findViewById(R.id.addbank_next_btn));
        // The check happens on the device, so notStarted confirms the SMS screen was never opened.
        assertEquals("请输入正确的身份证号", toast());
        notStarted(add, VerificationcCodeActivity.class);

        // the SMS step with a wrong code
        CardBean card = new CardBean();
        card.setMemberName("张三");
        card.setMemberIDCard("11010519900307123X");
        // The intent is built by hand with a well-formed ID number, so the only thing wrong in
        // this step is the code.
        Intent it = new Intent(app(), VerificationcCodeActivity.class)
                .putExtra("metphonenum", m.mobile).putExtra("cardbean", card).putExtra("mbankcode", "中国银行")
                .putExtra("maddressid", "110101").putExtra("cardnumber", "6217000055551111");
        VerificationcCodeActivity code = launch(VerificationcCodeActivity.class, it);
        waitRequests("/api/SMS/PostCaptcha", 1);
        String right = server().lastSmsCode(m.mobile);
        ((EditText) code.findViewById(R.id.et_code)).setText(right.equals("000000") ? "111111" : "000000");
        click(code.findViewById(R.id.next_btn));
        waitRequests("/api/Accounts/realNameAuthentication", 1);
        assertEquals("验证码错误", toast());
        assertEquals(0, m.auditStatus);
        // The button is enabled again after the refusal, so the member can retry.
        assertTrue(code.findViewById(R.id.next_btn).isEnabled());
        assertNull(m.extra.getJSONArray(WalletApi.CARDS));
    }

    @Test
    public void aWrongOldPayPasswordAnEmptyConsigneeAndAnIncompleteCarAreRefused() throws Exception {
        Member m = newMember(2, "0");
        m.extra.put(WalletApi.PAY_PASSWORD, EncryptUtil.encryptPayPass("135790"));
        grantPermissions();
        login(m);

        NewSettingsKpbActivity change = launch(NewSettingsKpbActivity.class, null);
        // The screen's has-password check is answered before typing, so the old-password field is
        // the one being checked.
        waitRequests("/api/Accounts/HasPayPassword", 1);
        ((EditText) change.findViewById(R.id.new_kpb_setting_import_code)).setText("999999");
        ((EditText) change.findViewById(R.id.new_kpb_setting_edit_set_password)).setText("112233");
        ((EditText) change.findViewById(R.id.new_kpb_setting_edit_true_password)).setText("112233");
        click(change.findViewById(R.id.new_kpb_setting_ensure_button));
        waitRequests("/api/Accounts/ValidPayPassword", 1);
        assertEquals("您输入的原密码与当前密码不同", toast());
        // The stored pay password is still the encrypted "135790".
        assertEquals(EncryptUtil.encryptPayPass("135790"), m.extra.getString(WalletApi.PAY_PASSWORD));

        MyCenterDeliveryAddressAddActivity add = launch(MyCenterDeliveryAddressAddActivity.class, null);
        ((EditText) add.findViewById(R.id.phoneNumberEditText)).setText("13912345678");
        click(add.findViewById(R.id.tv_save));
        // An empty consignee sets an error on its field. The second save shows that a five-digit
        // phone number is refused in the same way.
        assertTrue(((EditText) add.findViewById(R.id.consigneeEditText)).getError() != null);
        ((EditText) add.findViewById(R.id.consigneeEditText)).setText("李四");
        ((EditText) add.findViewById(R.id.phoneNumberEditText)).setText("12345");
        click(add.findViewById(R.id.tv_save));
        assertTrue(((EditText) add.findViewById(R.id.phoneNumberEditText)).getError() != null);
        // Neither save reached the server.
        assertEquals(0, sent("/api/Address/AddAddress"));

        // ViolationTest.selectCar is called with an empty argument. The assertions show the
        // records screen treating the chosen car as incomplete: it displays its inline message and
        // the link to complete the car.
        ViolationTest.selectCar("");
        IllegalMessageActivity records = launch(IllegalMessageActivity.class, null);
        waitRequests("/api/IllegalOrder/QueryIllegalRecord", 1);
        TextView inline = (TextView) records.findViewById(R.id.tv_illegal_message_null);
        assertEquals(View.VISIBLE, inline.getVisibility());
        assertEquals("您的车辆信息不完善/有误，请核对修改!", inline.getText().toString());
        assertEquals(View.VISIBLE, records.findViewById(R.id.tv_illegal_message_perfect).getVisibility());
    }

    /**
     * A zero amount is refused on the device. A valid amount opens the payment-type dialog, and
     * the chosen wallet's missing app stops the payment before any pay request is sent.
     */
    @Test
    public void topUpNeedsAnAmountAndAnInstalledWallet() throws Exception {
        Member m = newMember(2, "0");
        grantPermissions();
        login(m);
        RechargeAccountActivity top = launch(RechargeAccountActivity.class, null);
        ((EditText) top.findViewById(R.id.edit_inputAmount)).setText("0");
        click(top.findViewById(R.id.tv_next));
        assertEquals("充值金额须大于0", toast());
        ((EditText) top.findViewById(R.id.edit_inputAmount)).setText("30");
        click(top.findViewById(R.id.tv_next));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.shared_pay_type_wechat));
        assertEquals("用户还没安装微信，请选择其他支付方式", toast());
        assertEquals(0, sent("/api/Pay/Pay"));
    }
}
