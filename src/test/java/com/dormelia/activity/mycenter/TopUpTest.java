package com.dormelia.activity.mycenter;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dormelia.fragment.mycenter.RedPocketActivity;
import com.dormelia.fragment.mycenter.UseRuleActivity;
import com.dormelia.service.R;
import com.dormelia.stubserver.Member;
import com.dormelia.stubserver.Request;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: top-up through the pay-type dialog (the Alipay stand-in answers unpaid), red packets and car funds, their rules. */
public class TopUpTest extends WalletCase {

    @Test
    public void topUpByAlipayIsLeftUnpaid() throws Exception {
        Member m = newMember(2, "20");
        grantPermissions();
        login(m);
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(app().getPackageManager()).installPackage(alipay);

        RechargeAccountActivity top = launch(RechargeAccountActivity.class, null);
        ((EditText) top.findViewById(R.id.edit_inputAmount)).setText("50");
        click(top.findViewById(R.id.tv_next));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.shared_pay_type_alipay));
        waitRequests("/api/Pay/Pay", 1);
        idle(1000);

        List<Request> pay = server().requests("/api/Pay/Pay");
        Request last = pay.get(pay.size() - 1);
        assertEquals("50.0", last.getParam("PayAmount"));
        assertEquals("3", last.getParam("PayMethod"));
        assertTrue(toast() != null);
        assertEquals(View.VISIBLE, top.findViewById(R.id.onChargeLayout).getVisibility());
        assertEquals(View.GONE, top.findViewById(R.id.chargeOverLayout).getVisibility());
        assertEquals(0, m.balance.compareTo(new BigDecimal("20")));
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
        assertEquals(2, ruleList.getAdapter().getCount() - ruleList.getFooterViewsCount());
        assertTrue(texts(ruleList.getAdapter().getView(1, null, ruleList)).toString(),
                texts(ruleList.getAdapter().getView(1, null, ruleList)).contains("红包可以提现吗?"));
    }
}
