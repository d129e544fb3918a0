/*
 * Drives the fuel-card screens under Robolectric, logged in as the demo member, against the stub
 * server. One test recharges a card, pays the recharge from the balance and then finds it in the
 * records. Another test makes eleven recharges and scrolls the records to their second page. A
 * third adds a card and deletes another, and the last checks the refusals. Most steps click a real
 * view and then wait, through answered or waitFor, until the server has recorded and answered the
 * request, before asserting on its parameters or the screen.
 */
package com.dormelia.module.oilcard;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.dormelia.AppTestCase;
import com.dormelia.home.HomeTestCase;
import com.dormelia.module.oilcard.activity.AddOilCard;
import com.dormelia.module.oilcard.activity.OilCardFiles;
import com.dormelia.module.oilcard.activity.OilCardRecharge;
import com.dormelia.module.oilcard.activity.OilCardRechargeHistory;
import com.dormelia.module.pay.KuPayActivity;
import com.dormelia.service.R;
import com.dormelia.stubserver.OrdersApi;
import com.dormelia.stubserver.Request;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fuel card (recharge and pay, records, add a card, delete one, refusals). */
public class FuelCardTest extends AppTestCase {

    @Before
    public void login() throws Exception {
        grantPermissions();
        loginDemo();
        // Empties the queue of started activities, so that later getNextStartedActivity calls see
        // only intents started by the screens under test.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the login's screens are not under test
        }
    }

    /**
     * Joins nothing: the list holds the texts of the whole window, so contains needs an exact text
     * while toString().contains matches a substring.
     */
    private static List<String> shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static void waitShown(final Activity a, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(a).toString().contains(text);
            }
        }, 60000);
    }

    /**
     * count is 1-based and counts every request on the path so far, so answered(path, 1) is the
     * first one recorded; a count of 0 would fail at get(-1).
     */
    private static Request answered(final String path, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both the request count and the no-argument answered() check must hold before the
                // poll stops.
                return server().requests(path).size() >= count && answered();
            }
        }, 60000);
        // The real sleep and the 300 ms of main-looper time let the response's callbacks run
        // before the caller asserts on the screen.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        return server().requests(path).get(count - 1);
    }

    /** A tap more than a second after the last one (the pay screen drops quicker taps, timed app-wide). */
    private static void tap(android.view.View view) {
        com.dormelia.utils.KuUtils.isFastDoubleClick(0);
        // 1100 ms leaves a margin over the one second the javadoc gives.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        click(view);
    }

    private static OilCardRecharge openRecharge() throws Exception {
        return openRecharge(null);
    }

    /** The recharge page, opened by the intent given (a route), once its amounts have come. */
    private static OilCardRecharge openRecharge(Intent route) throws Exception {
        final OilCardRecharge recharge = launch(OilCardRecharge.class, route);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Child views, not the adapter count, are awaited, because the tests click
                // getChildAt(0) and getChildAt(2) directly.
                return ((RecyclerView) recharge.findViewById(R.id.recharger_list)).getChildCount() > 0;
            }
        }, 60000);
        return recharge;
    }

    @Test
    public void aRechargeIsPaidFromTheBalanceAndListedAsRecharging() throws Exception {
        final OilCardRecharge recharge = openRecharge(HomeTestCase.aggregationRoute(9)); // 重磅活动 → 加油卡充值
        assertTrue(shown(recharge).contains("中石化加油卡"));
        RecyclerView amounts = (RecyclerView) recharge.findViewById(R.id.recharger_list);
        click(amounts.getChildAt(0));
        click(recharge.findViewById(R.id.recharger));
        // The assertions show the first amount is the ¥100 recharge sold for ¥98, which the pay
        // screen and the record repeat below.
        Request made = answered("/api/OilCard/Recharge", 1);
        assertEquals(0, made.getCode());
        assertEquals("1000113200001234567", made.getParam("oilCardNo"));

        // The login queue was drained in login(), so this is the pay intent started by the
        // recharge button.
        Intent payIntent = shadowOf(recharge).getNextStartedActivity();
        assertEquals(KuPayActivity.class.getName(), payIntent.getComponent().getClassName());
        String orderId = payIntent.getStringExtra("orderids");
        final KuPayActivity pay = launch(KuPayActivity.class, payIntent);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(pay).contains("¥98.00") && server().requests("/api/Accounts/HasPayPassword").size() > 0;
            }
        }, 60000);
        // The poll above only sees the HasPayPassword request sent; this waits for its answer too,
        // before the balance is picked.
        answered("/api/Accounts/HasPayPassword", 1);
        tap(pay.findViewById(R.id.ll_kpb_pay));
        tap(pay.findViewById(R.id.btn_pay));
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertNotNull(popup);
        ((EditText) popup.getContentView().findViewById(R.id.usekpb_payment_editText)).setText("123456");
        tap(popup.getContentView().findViewById(R.id.usekpb_ensure));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pay.isFinishing();
            }
        }, 60000);
        JSONObject order = OrdersApi.store(server().state()).orders.get(orderId);
        // Checks the server's own order record rather than the screen.
        assertEquals(OrdersApi.TO_USE, order.getIntValue("OrderState"));

        // the pay screen's answer closes the recharge page
        shadowOf(recharge).receiveResult(payIntent, shadowOf(pay).getResultCode(), null);
        assertTrue(recharge.isFinishing());

        // 重磅活动 → 加油卡充值记录: the record shows the price paid as its 售价
        OilCardRechargeHistory history = launch(OilCardRechargeHistory.class, HomeTestCase.aggregationRoute(10));
        // The serial number ties the row to this order, since the demo's history can hold other
        // recharges.
        waitShown(history, "流水号：" + orderId);
        assertTrue(shown(history).contains("充值中"));
        assertTrue(shown(history).toString(), shown(history).contains("充值金额：100元，售价:98元"));
    }

    @Test
    public void theRecordsLoadTheirNextPageAtTheEnd() throws Exception {
        // eleven recharges waiting for payment, made as the recharge page makes them
        final int[] made = {0};
        for (int i = 0; i < 11; i++) {
            com.squareup.okhttp.Params p = new com.squareup.okhttp.Params();
            p.add("oilType", 2);
            p.add("oilCardNo", "9030001234567890");
            p.add("amount", "500");
            p.add("saleAmount", "485");
            com.squareup.okhttp.OkHttp.get(com.dormelia.app.UrlPool.To_Recharge_Oilcard, p, new com.squareup.okhttp.DataJson_Cb() {
                @Override
                public void onSuccess(String data) {
                    made[0]++;
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            });
        }
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Failures are not counted, so a refused recharge makes this wait time out rather
                // than pass.
                return made[0] == 11;
            }
        }, 60000);
        // Other tests and screens may already have asked for the list, so the counts below are
        // relative to this baseline.
        int pages = server().requests("/api/OilCard/GetRechargeList").size();
        OilCardRechargeHistory history = launch(OilCardRechargeHistory.class, null);
        final RecyclerView list = (RecyclerView) history.findViewById(R.id.fuelcard_list);
        answered("/api/OilCard/GetRechargeList", pages + 1);
        // Ten rows is one page; at least eleven records exist, so a second page must follow.
        assertEquals(10, list.getAdapter().getItemCount());
        // the user scrolls to the last record; when the list comes to rest the next page is asked for
        list.smoothScrollToPosition(9);
        // The smooth scroll runs on the main looper, so it needs looper time to reach the end and
        // come to rest.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        Request next = answered("/api/OilCard/GetRechargeList", pages + 2);
        // PageIndex "2" shows the list asked for the page after the one it holds.
        assertEquals("2", next.getParam("PageIndex"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() > 10;
            }
        }, 60000);
    }

    @Test
    public void aCardIsAddedAndAnotherDeleted() throws Exception {
        AddOilCard add = launch(AddOilCard.class, null);
        click(add.findViewById(R.id.sinopec));
        ((EditText) add.findViewById(R.id.fuelcard_num)).setText("9030007654321098");
        click(add.findViewById(R.id.save));
        Request added = answered("/api/OilCard/AddOilCard", 1);
        assertEquals(0, added.getCode());
        // The code asserts that the sinopec choice sends oilType "2".
        assertEquals("2", added.getParam("oilType"));
        // The screen closing after the answer is the sign that the save succeeded.
        assertTrue(add.isFinishing());

        // the recharge page now leads with the new card; its card list deletes the old PetroChina one
        OilCardRecharge recharge = openRecharge();
        assertTrue(shown(recharge).contains("中石油加油卡"));
        click(recharge.findViewById(R.id.fulecard));
        // The card button on the recharge page starts the card list screen, which is launched with
        // that intent.
        Intent filesIntent = shadowOf(recharge).getNextStartedActivity();
        assertEquals(OilCardFiles.class.getName(), filesIntent.getComponent().getClassName());
        OilCardFiles files = launch(OilCardFiles.class, filesIntent);
        RecyclerView list = (RecyclerView) files.findViewById(R.id.fuelcard_list);
        int row = -1;
        // Only laid-out children are searched, and a later match overwrites an earlier one; row
        // stays -1 if the card is absent, and the assertion below prints the list's texts.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("9030001234567890")) {
                row = i;
            }
        }
        assertTrue(texts(list).toString(), row >= 0);
        click(list.getChildAt(row).findViewById(R.id.tv_item_imlist_delete));
        Request deleted = answered("/api/OilCard/DeleteOilCard", 1);
        assertEquals(0, deleted.getCode());
        assertEquals("9030001234567890", deleted.getParam("oilCardNo"));
        // Two cards remain after the delete.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void refusedCardsAndRechargesSayWhy() throws Exception {
        // a number of the wrong form is not sent
        int sent = server().requests("/api/OilCard/AddOilCard").size();
        AddOilCard add = launch(AddOilCard.class, null);
        click(add.findViewById(R.id.cnpc));
        ((EditText) add.findViewById(R.id.fuelcard_num)).setText("1234567890123456789");
        click(add.findViewById(R.id.save));
        assertEquals("请输入正确的加油卡号", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server().requests("/api/OilCard/AddOilCard").size());

        // the terms must be agreed (they are until unticked), and a sold-out amount is refused
        int recharges = server().requests("/api/OilCard/Recharge").size();
        OilCardRecharge recharge = openRecharge();
        RecyclerView amounts = (RecyclerView) recharge.findViewById(R.id.recharger_list);
        click(amounts.getChildAt(0));
        // The terms box starts ticked, so this click unticks it and the recharge must be refused.
        click(recharge.findViewById(R.id.check_img));
        click(recharge.findViewById(R.id.recharger));
        assertEquals("同意《充值代缴服务说明》才能充值", ShadowToast.getTextOfLatestToast());
        click(recharge.findViewById(R.id.check_img));
        // The third amount is the sold-out one.
        click(amounts.getChildAt(2));
        // This gives the same one-second gap that tap() leaves, so this second click on recharger
        // is not dropped as too quick.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        click(recharge.findViewById(R.id.recharger));
        assertEquals("已售罄", ShadowToast.getTextOfLatestToast());
        // Neither refusal sent a recharge.
        assertEquals(recharges, server().requests("/api/OilCard/Recharge").size());
    }
}
