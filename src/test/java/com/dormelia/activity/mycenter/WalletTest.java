/*
 * Runs the wallet's successful paths end to end against members prepared on the server:
 * withdrawing to a card picked from the card list, the amount cap, binding a card through the SMS
 * real-name check, and unbinding a card by swipe. Activities that are started for a result are
 * launched by hand from the recorded intent, and their result is fed back to the caller with
 * receiveResult. card, openWalletFromMyTab and findText are package-level helpers that
 * WalletErrorsTest uses too. Money is checked on the server's member with BigDecimal.compareTo.
 */
package com.dormelia.activity.mycenter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dormelia.app.AccountMgr;
import com.dormelia.home.MainActivity;
import com.dormelia.module.addbankcard.AddBankCardActivity;
import com.dormelia.module.addbankcard.VerificationcCodeActivity;
import com.dormelia.service.R;
import com.dormelia.stubserver.Member;
import com.dormelia.stubserver.WalletApi;
import com.idroid.utils.EncryptUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet from the 我的 tab, withdrawing to a picked card, adding a card with the real-name check. */
public class WalletTest extends WalletCase {

    /**
     * Builds one bound-card record in the shape stored under WalletApi.CARDS. Passing true makes
     * fastjson keep the keys in insertion order. Every card gets AccountKind 2 and an empty
     * BankInfomation.
     */
    static JSONObject card(String id, String bank, String number) {
        JSONObject c = new JSONObject(true);
        c.put("Id", id);
        c.put("BankCode", bank);
        c.put("CardNumber", number);
        c.put("BankInfomation", "");
        c.put("AccountKind", 2);
        return c;
    }

    @Test
    public void withdrawFromTheMyTabWalletToAPickedCard() throws Exception {
        final Member m = newMember(2, "100");
        m.extra.put(WalletApi.PAY_PASSWORD, EncryptUtil.encryptPayPass("135790"));
        JSONArray cards = new JSONArray();
        cards.add(card("W1-" + m.memberId, "中国工商银行", "6222000011112222"));
        cards.add(card("W2-" + m.memberId, "招商银行", "6225000033334444"));
        m.extra.put(WalletApi.CARDS, cards);
        grantPermissions();
        login(m);

        // Waits until the balance text shows 100 formatted with two decimals, as "100.00".
        final MyCenterKuPurseActivity purse = openWalletFromMyTab(2);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) purse.findViewById(R.id.tv_kupurse_money)).getText().toString().equals("余额: ¥ 100.00");
            }
        }, 60000);

        click(purse.findViewById(R.id.tv_kupurse_cash));
        // next skips the other activities started meanwhile and sets up the cash screen from its
        // intent.
        RevenueCashActivity cash = next(purse, RevenueCashActivity.class);
        waitRequests("/api/Withdrawals/GetWithdrawalsInfo", 1);
        // Before any pick, the first card is the default and is shown by its last four digits,
        // 2222.
        assertEquals("尾号2222银行卡", ((TextView) cash.findViewById(R.id.cash_cardnum)).getText().toString());

        // pick the second card in the card list (below the list's pull-to-refresh header)
        click(cash.findViewById(R.id.cash_card_select));
        // The card list is started for a result but is not run by Robolectric, so it is launched
        // here from the recorded intent.
        ShadowActivity.IntentForResult pick = shadowOf(cash).getNextStartedActivityForResult();
        RevenueCardActivity cardList = launch(RevenueCardActivity.class, pick.intent);
        waitRequests("/api/Withdrawals/GetThirdPayAccounts", 1);
        ListView list = (ListView) cardList.findViewById(R.id.card_list);
        // Header rows come before the cards, so with one header the second card sits at row 1 + 1
        // = 2.
        int row = list.getHeaderViewsCount() + 1;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertTrue(cardList.isFinishing());
        // Hands the list's result back to the cash screen, which then shows the second card's bank
        // and last digits, 4444.
        shadowOf(cash).receiveResult(pick.intent, shadowOf(cardList).getResultCode(), shadowOf(cardList).getResultIntent());
        assertEquals("招商银行", ((TextView) cash.findViewById(R.id.cash_bank)).getText().toString());
        assertEquals("尾号4444银行卡", ((TextView) cash.findViewById(R.id.cash_cardnum)).getText().toString());

        ((EditText) cash.findViewById(R.id.cash_money)).setText("30");
        click(cash.findViewById(R.id.cash_sub));
        View popup = ((PopupWindow) field(cash, "mPopupWindow")).getContentView();
        // The popup repeats the typed amount after the currency sign, with no decimals added.
        assertEquals("¥30", ((TextView) popup.findViewById(R.id.pop_pay_money)).getText().toString());
        ((EditText) popup.findViewById(R.id.pop_pay_pwd)).setText("135790");
        click(popup.findViewById(R.id.pop_pay_sub));
        waitRequests("/api/Withdrawals/WriteKpbWithdrawDepositLog", 1);

        assertEquals(0, m.balance.compareTo(new BigDecimal("70")));
        // 100 - 30 leaves 70, and the withdrawal record names the picked W2 card rather than the
        // default W1.
        assertEquals("W2-" + m.memberId, m.extra.getJSONArray(WalletApi.WITHDRAWALS).getJSONObject(0).getString("ThirdAccountId"));
        assertTrue(cash.isFinishing());
        assertEquals("操作成功", toast());
    }

    @Test
    public void anAmountOverABalanceInThousandsIsCutToThatBalance() throws Exception {
        grantPermissions();
        login(newMember(2, "1234.5"));
        MyCenterKuPurseActivity purse = openWalletFromMyTab(2);
        click(purse.findViewById(R.id.tv_kupurse_cash));
        RevenueCashActivity cash = next(purse, RevenueCashActivity.class);
        waitRequests("/api/Withdrawals/GetWithdrawalsInfo", 1);
        EditText money = (EditText) cash.findViewById(R.id.cash_money);
        money.setText("2000");
        assertEquals("1234.50", money.getText().toString());
    }

    /**
     * An unverified member is led from the wallet's card entry through the tip to the add-card
     * form, then through the SMS code. After that the server shows status 2 with one bound card,
     * and the app stores status 2.
     */
    @Test
    public void addABankCardWithTheSmsCodeVerifiesTheMember() throws Exception {
        Member m = newMember(0, "0");
        grantPermissions();
        login(m);

        // the wallet's 银行卡 entry asks an unverified member to verify first
        MyCenterKuPurseActivity purse = openWalletFromMyTab(0);
        click(purse.findViewById(R.id.lyt_kupurse_card));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("您还没有实名认证哦", ((TextView) tip.findViewById(R.id.shared_single_btn_text)).getText().toString());
        click(tip.findViewById(R.id.shared_single_btn_button));
        AddBankCardActivity add = next(purse, AddBankCardActivity.class);
        waitRequests("/api/Withdrawals/GetAllBankAndCode", 1);

        ((EditText) add.findViewById(R.id.addbank_name_ed)).setText("张三");
        ((EditText) add.findViewById(R.id.addbank_idcard_ed)).setText("11010519900307123X");
        ((EditText) add.findViewById(R.id.addbank_cardnum_ed)).setText("6217 0000 5555 6666");
        ((EditText) add.findViewById(R.id.addbank_phone_ed)).setText(m.mobile);
        click(add.findViewById(R.id.addbank_bank_tv));
        // Picks the second bank in the list; the same bank is later asserted as the bound card's
        // BankCode.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(add.findViewById(R.id.addbank_area_tv));
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // The area dialog's default selection is shown as province, city and district joined by
        // hyphens.
        assertEquals("北京市-北京市-东城区", ((TextView) add.findViewById(R.id.addbank_area_tv)).getText().toString());
        click(add.findViewById(R.id.addbank_next_btn));

        // the SMS step sends the code as it opens
        ShadowActivity.IntentForResult verify = shadowOf(add).getNextStartedActivityForResult();
        VerificationcCodeActivity code = launch(VerificationcCodeActivity.class, verify.intent);
        waitRequests("/api/SMS/PostCaptcha", 1);
        ((EditText) code.findViewById(R.id.et_code)).setText(server().lastSmsCode(m.mobile));
        click(code.findViewById(R.id.next_btn));
        waitRequests("/api/Accounts/realNameAuthentication", 1);

        assertEquals(2, m.auditStatus);
        JSONObject bound = m.extra.getJSONArray(WalletApi.CARDS).getJSONObject(0);
        assertEquals("中国建设银行", bound.getString("BankCode"));
        // The card number was typed in groups of four; it is bound with the spaces removed.
        assertEquals("6217000055556666", bound.getString("CardNumber"));
        assertEquals(2, AccountMgr.getCertifyStatus(app()));
        assertTrue(code.isFinishing());
        // Feeding the SMS screen's result back makes the add-card screen finish as well.
        shadowOf(add).receiveResult(verify.intent, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        assertTrue(add.isFinishing());
    }

    @Test
    public void unbindACardFromTheWalletsCardList() throws Exception {
        Member m = newMember(2, "0");
        JSONArray cards = new JSONArray();
        cards.add(card("D1-" + m.memberId, "交通银行", "6222600011110001"));
        cards.add(card("D2-" + m.memberId, "中国银行", "6013000011110002"));
        m.extra.put(WalletApi.CARDS, cards);
        grantPermissions();
        login(m);
        MyCenterKuPurseActivity purse = openWalletFromMyTab(2);
        click(purse.findViewById(R.id.lyt_kupurse_card));
        RevenueCardActivity list = next(purse, RevenueCardActivity.class);
        waitRequests("/api/Withdrawals/GetThirdPayAccounts", 1);
        com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView cardList =
                (com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView) list.findViewById(R.id.card_list);
        // The swipe list has no child rows until it is measured and laid out, so it is given a
        // fixed 1080 by 1800 size first.
        cardList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        cardList.layout(0, 0, 1080, 1800);
        // the first card swiped open, its delete button tapped
        cardList.smoothOpenMenu(0);
        // Runs the looper's clock so the swipe-open animation completes before the menu is read.
        idle(600);
        ViewGroup row = (ViewGroup) cardList.getChildAt(cardList.getHeaderViewsCount());
        // The open row's menu is its last child, and the delete button is the menu's first child.
        ViewGroup menu = (ViewGroup) row.getChildAt(row.getChildCount() - 1);
        click(menu.getChildAt(0));
        waitRequests("/api/Withdrawals/DeleteThirdPayAccounts", 1);
        assertEquals(1, m.extra.getJSONArray(WalletApi.CARDS).size());
        // Only D1 was removed; D2 stays as the sole card.
        assertEquals("D2-" + m.memberId, m.extra.getJSONArray(WalletApi.CARDS).getJSONObject(0).getString("Id"));
        assertEquals("银行卡解绑成功", toast());
    }

    /** The 我的 tab, once it has read the member's real-name status, and its 酷配钱包 grid item. */
    static MyCenterKuPurseActivity openWalletFromMyTab(final int certifyStatus) throws Exception {
        // A new MainActivity is built on every call. Its tab makes the app fetch the certify
        // status, and the wait ends only when that status equals the expected one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_center));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AccountMgr.getCertifyStatus(app()) == certifyStatus;
            }
        }, 60000);
        // Clears the last recorded tap, so the grid tap below is not dropped as a double tap of an
        // earlier test.
        forgetLastTap();
        GridView grid = (GridView) main.findViewById(R.id.gv_function);
        // Grid position 1 is the wallet entry; the wallet screen is then taken from the main
        // activity's started intents.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        return next(main, MyCenterKuPurseActivity.class);
    }

    /**
     * Depth-first search for the first TextView whose text equals text. contentEquals also matches
     * styled text. Returns null when no view in the tree matches.
     */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
