/*
 * Tests top-ups from RechargeAccountActivity and the car-fund, red-packet and use-rule lists.
 * memberWithApp logs in a member and installs a package under the given name, so the pay-type
 * dialog finds that payment app. topUpByWechat enters the page by the home route, picks WeChat and
 * launches the WXPayEntryActivity that was started. It then waits until GetRechargeResult was sent
 * and the loading dialog closed. WXApiStandIn.testPayErrCode is static, so the paid test sets it
 * inside a try and restores it in finally.
 */
package com.dormelia.activity.mycenter;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dormelia.fragment.mycenter.RedPocketActivity;
import com.dormelia.fragment.mycenter.UseRuleActivity;
import com.dormelia.home.HomeTestCase;
import com.dormelia.service.R;
import com.dormelia.service.wxapi.WXPayEntryActivity;
import com.dormelia.stubserver.Member;
import com.dormelia.stubserver.Request;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXApiStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Top-up through the pay-type dialog (the Alipay stand-in answers unpaid), red packets and car funds, their rules;
 * a paid WeChat top-up's car fund.
 */
public class TopUpTest extends WalletCase {

    /** A new member holding 20 元, logged in, on a phone with the given payment app. */
    private static Member memberWithApp(String packageName) throws Exception {
        Member m = newMember(2, "20");
        grantPermissions();
        login(m);
        // A PackageInfo holding only the package name is enough for the shadow package manager to
        // list the app as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
        return m;
    }

    @Test
    public void topUpByAlipayIsLeftUnpaid() throws Exception {
        Member m = memberWithApp("com.eg.android.AlipayGphone");

        RechargeAccountActivity top = launch(RechargeAccountActivity.class, null);
        ((EditText) top.findViewById(R.id.edit_inputAmount)).setText("50");
        // tv_next with 50 typed opens the pay-type dialog, and the Alipay choice sends
        // /api/Pay/Pay.
        click(top.findViewById(R.id.tv_next));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.shared_pay_type_alipay));
        waitRequests("/api/Pay/Pay", 1);
        idle(1000);

        List<Request> pay = server().requests("/api/Pay/Pay");
        Request last = pay.get(pay.size() - 1);
        // The typed 50 is sent as 50.0.
        assertEquals("50.0", last.getParam("PayAmount"));
        assertEquals("3", last.getParam("PayMethod"));
        assertTrue(toast() != null);
        assertEquals(View.VISIBLE, top.findViewById(R.id.onChargeLayout).getVisibility());
        assertEquals(View.GONE, top.findViewById(R.id.chargeOverLayout).getVisibility());
        // The page stays on its charging layout and the balance stays at 20; compareTo ignores
        // scale, so 20.00 would also match.
        assertEquals(0, m.balance.compareTo(new BigDecimal("20")));
    }

    /**
     * 重磅活动 → 钱包充值 through WeChat (its stand-in set paid by this test): 50 元, below the seed's
     * reward rule (100 元), shows no 查看养车基金; 100 元 earns the rule's car fund, which 查看养车基金 lists.
     */
    @Test
    public void aPaidTopUpReachingTheRewardRuleLeadsToItsCarFund() throws Exception {
        Member m = memberWithApp("com.tencent.mm");
        // Set before any top-up so WeChat's answer reports success; finally puts back
        // ERR_USER_CANCEL for later tests.
        WXApiStandIn.testPayErrCode = BaseResp.ErrCode.ERR_OK;
        try {
            ActivityController<RechargeAccountActivity> small = topUpByWechat("50");
            RechargeAccountActivity page = small.get();
            // At 50 元 the success layout shows, but neither the fund text nor the 查看养车基金 link
            // does.
            assertEquals(View.VISIBLE, page.findViewById(R.id.chargeOverLayout).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.text_kufunds).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.text_getfund).getVisibility());
            click(page.findViewById(R.id.titlebar).findViewById(R.id.left_image)); // back
            assertTrue(page.isFinishing());
            // The first page is destroyed before the second top-up, so only one recharge page is
            // alive.
            small.destroy();

            RechargeAccountActivity top = topUpByWechat("100").get();
            assertEquals(View.VISIBLE, top.findViewById(R.id.text_getfund).getVisibility());
            // The success text shows the amount with two decimals and the 10 元 fund earned by
            // reaching the reward rule.
            assertEquals("充值100.00元成功,获赠养车基金10元", ((TextView) top.findViewById(R.id.text_kufunds)).getText().toString());
            // 170 is 20 + 50 + 100, so both paid top-ups were credited.
            assertEquals(0, m.balance.compareTo(new BigDecimal("170")));

            click(top.findViewById(R.id.text_getfund)); // 查看养车基金
            RedPocketActivity funds = next(top, RedPocketActivity.class);
            final ListView list = (ListView) funds.findViewById(R.id.lv_revenue_redpocket);
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    // The adapter can still be null while loading, hence the null check; its one
                    // row is the fund just earned.
                    return list.getAdapter() != null && list.getAdapter().getCount() == 1;
                }
            }, 60000);
            List<String> row = texts(list.getAdapter().getView(0, null, list));
            assertTrue(row.toString(), row.contains("充值送养车基金") && row.contains("10"));
        } finally {
            WXApiStandIn.testPayErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        }
    }

    /** 重磅活动 → 钱包充值 → amount → 微信支付, WeChat's answer to its entry activity: the page once GetRechargeResult answered. */
    private static ActivityController<RechargeAccountActivity> topUpByWechat(String amount) throws Exception {
        ActivityController<RechargeAccountActivity> controller = Robolectric.buildActivity(
                RechargeAccountActivity.class, HomeTestCase.aggregationRoute(11)).setup();
        final RechargeAccountActivity top = controller.get();
        ((EditText) top.findViewById(R.id.edit_inputAmount)).setText(amount);
        click(top.findViewById(R.id.tv_next));
        click(inDialog(R.id.shared_pay_type_wechat));
        // peekNextStartedActivity leaves the intent queued, so the wait does not consume it;
        // getNextStartedActivity then takes it for the launch.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent answer = shadowOf(app()).peekNextStartedActivity();
                return answer != null && WXPayEntryActivity.class.getName().equals(answer.getComponent().getClassName());
            }
        }, 60000);
        launch(WXPayEntryActivity.class, shadowOf(app()).getNextStartedActivity());
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // mLoadDialog is read by reflection. The result request alone is not enough: the
                // dialog must also have closed, so the page already shows the outcome.
                android.app.Dialog loading = field(top, "mLoadDialog");
                return sent("/api/Recharge/GetRechargeResult") > 0 && !loading.isShowing();
            }
        }, 60000);
        return controller;
    }

    @Test
    public void redPacketsCarFundsAndTheirRules() throws Exception {
        grantPermissions();
        loginDemo();
        // RechargeAccountActivity's 查看养车基金 opens the car funds with an empty "isredpocket"
        int asked = sent("/api/RedPackage/GetMemberVoucherList");
        RedPocketActivity funds = launch(RedPocketActivity.class, new Intent(app(), RedPocketActivity.class).putExtra("isredpocket", ""));
        waitRequests("/api/RedPackage/GetMemberVoucherList", asked + 1);
        assertTrue(texts(funds.getWindow().getDecorView()).contains("养车基金"));
        ListView list = (ListView) funds.findViewById(R.id.lv_revenue_redpocket);
        // An empty isredpocket lists the demo account's one car fund, and C lists its one red
        // packet, 新人红包.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(list.getAdapter().getView(0, null, list)).toString(), texts(list.getAdapter().getView(0, null, list)).contains("养车基金"));

        asked = sent("/api/RedPackage/GetMemberVoucherList");
        RedPocketActivity red = launch(RedPocketActivity.class, new Intent(app(), RedPocketActivity.class).putExtra("isredpocket", "C"));
        waitRequests("/api/RedPackage/GetMemberVoucherList", asked + 1);
        list = (ListView) red.findViewById(R.id.lv_revenue_redpocket);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("新人红包"));

        asked = sent("/api/Uitl/GetUseRule");
        UseRuleActivity rules = launch(UseRuleActivity.class, new Intent(app(), UseRuleActivity.class).putExtra("isredpocket", "C"));
        waitRequests("/api/Uitl/GetUseRule", asked + 1);
        ListView ruleList = (ListView) rules.findViewById(R.id.lv_list);
        // Footer rows are subtracted so only the two rules count; row 1 holds the question about
        // withdrawing red packets.
        assertEquals(2, ruleList.getAdapter().getCount() - ruleList.getFooterViewsCount());
        assertTrue(texts(ruleList.getAdapter().getView(1, null, ruleList)).toString(),
                texts(ruleList.getAdapter().getView(1, null, ruleList)).contains("红包可以提现吗?"));
    }
}
