/*
 * Covers red packets against the server, using the order helpers of OrderSteps. packetPopup opens
 * a product page's packet popup and waits for a fresh packet-list request. confirmShops buys the
 * one-SKU product and waits for the confirm screen's shop list, and redText reads that shop's
 * packet line. The tests spend a taken packet on a paid order, gift a member's packets within the
 * gift cap, and check that a packet whose threshold the order misses is not offered.
 */
package com.dormelia.shopping;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dormelia.activity.shopping.ChoseRedPocketActivity;
import com.dormelia.activity.shopping.ShoppingProductActivity;
import com.dormelia.activity.shopping.ShoppingProductTrueBuyActivity;
import com.dormelia.fragment.mycenter.RedPocketActivity;
import com.dormelia.home.HomeTestCase;
import com.dormelia.module.pay.ConfirmOrderActivity;
import com.dormelia.module.pay.KuPayActivity;
import com.dormelia.module.pay.OrderSteps;
import com.dormelia.service.R;
import com.dormelia.stubserver.Request;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Take a shop's red packet on a product page (配件 → a recommended product), have it offered at the order
 * confirm, give red packets away (重磅活动 → 红包). The packet picked at the confirm comes off the order
 * that is paid, and is used.
 */
public class RedPacketTest extends OrderSteps {

    /** The product page's 领取红包 popup, its rows laid out. */
    private static RecyclerView packetPopup(ShoppingProductActivity detail) throws Exception {
        // Requests made so far; only a later one shows the list was fetched for this tap.
        final int asked = server().requests("/api/RedPackage/GetRedPackageList").size();
        tap(detail.findViewById(R.id.lyt_productdetail_redpocket));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                PopupWindow p = shadowOf(app()).getLatestPopupWindow();
                // Both the new request and a showing popup are required before the rows are read.
                return server().requests("/api/RedPackage/GetRedPackageList").size() > asked && p != null && p.isShowing();
            }
        });
        // The popup's RecyclerView, whose rows the tests read with row().
        return (RecyclerView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_pop_selectredpocket);
    }

    /** 立即购买 of the one-SKU product: the confirm screen's shop list once ConfirmOrders answered. */
    private static ListView confirmShops(ShoppingProductActivity detail) throws Exception {
        // confirmShops runs more than once on the same product page, so the buy tap has to come
        // after that guard.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // past the double-tap guard
        final ShoppingProductTrueBuyActivity buy = ShoppingProductTest.openSheet(detail, R.id.product_buy);
        tap(buy.findViewById(R.id.trolley_true_buy_ok));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return buy.isFinishing();
            }
        });
        // The confirm screen built from the Intent the sheet started.
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, started(buy, ConfirmOrderActivity.class));
        final ListView shops = (ListView) confirm.findViewById(R.id.lsw_confirm_shops);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shops.getAdapter() != null;
            }
        });
        return shops;
    }

    /** What the shop's 店铺红包 line shows. */
    private static String redText(ListView shops) {
        // Row 0 is built fresh with getView, so the text follows the adapter's current data.
        return ((TextView) shops.getAdapter().getView(0, null, shops).findViewById(R.id.tv_confirmorder_red)).getText().toString();
    }

    @Test
    public void aShopsRedPacketTakenOnTheProductPageLowersTheOrderPaidAtTheConfirm() throws Exception {
        loginBuyer();
        ShoppingProductActivity detail = BuyNowTest.productFromMain(3); // ¥200 at 驰诚汽配城
        final RecyclerView packets = packetPopup(detail);
        // The first packet needs ¥100, which the ¥200 product reaches.
        assertTrue(texts(row(packets, 0)).contains("满100可用"));
        assertEquals("立即领取", ((TextView) row(packets, 0).findViewById(R.id.btn_command)).getText().toString());
        tap(row(packets, 0).findViewById(R.id.btn_command));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The take button is hidden once the packet is taken.
                return row(packets, 0).findViewById(R.id.btn_command).getVisibility() == View.GONE;
            }
        });
        // Exactly one voucher, for packet 7001, is stored for the buyer after the take.
        List<JSONObject> mine = server().state().vouchers(buyer.memberId);
        assertEquals(1, mine.size());
        assertEquals(7001, mine.get(0).getIntValue("RedPackageId"));
        shadowOf(app()).getLatestPopupWindow().dismiss();

        // The same product page is reused for the order.
        ListView shops = confirmShops(detail);
        // Offered but not yet chosen.
        assertEquals("请选择红包", redText(shops));
        // The confirm adapter's first shop offers the voucher just taken, matched by its give-out
        // id.
        assertEquals(mine.get(0).getLongValue("VoucherGiveOutId"), ((com.dormelia.module.shopping.adapter.ConfrimAdapter)
                shops.getAdapter()).getDatas().get(0).getRedPackageList().get(0).getVoucherGiveOutId());

        // picked: ¥200 and ¥12 freight less ¥10, submitted, paid from the balance (¥268.50)
        final ConfirmOrderActivity confirm = (ConfirmOrderActivity) shops.getContext();
        // ¥200 + ¥12 freight = ¥212 before any packet.
        assertEquals("¥212.00", text(confirm, R.id.combine_text));
        tap(row(shops, 0).findViewById(R.id.lyt_confirmorder_red));
        Intent chose = started(confirm, ChoseRedPocketActivity.class);
        ChoseRedPocketActivity pick = open(ChoseRedPocketActivity.class, chose);
        tap(rowOf((ListView) pick.findViewById(R.id.voucher_packet_listview), 0).findViewById(R.id.cb_check));
        tap(pick.findViewById(R.id.voucher_button)); // 确定
        // The picker's result Intent is handed to the confirm screen under request code 13.
        shadowOf(confirm).receiveResult(chose, 13, shadowOf(pick).getResultIntent());
        // ¥212 − ¥10 = ¥202.
        assertEquals("¥202.00", text(confirm, R.id.combine_text));
        tap(confirm.findViewById(R.id.btn_submit));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return confirm.isFinishing();
            }
        }, 60000);
        final KuPayActivity pay = openPay(started(confirm, KuPayActivity.class));
        // The pay screen must charge the lowered amount.
        assertEquals("¥202.00", text(pay, R.id.tv_order_amount));
        payFromBalance(pay);
        // ¥268.50 − ¥202 = ¥66.50.
        assertEquals(0, new BigDecimal("66.50").compareTo(buyer.balance));
        // A new confirm on the same page no longer offers the spent packet.
        assertEquals("无可用", redText(confirmShops(detail))); // used: not offered again
    }

    @Test
    public void giveOwnRedPacketsAway() throws Exception {
        loginDemo(); // holds 新人红包 (10)
        List<JSONObject> held = server().state().vouchers("10001");
        for (String amount : new String[] {"80", "50"}) {
            // Copies of the held packet go into the server's list: the first gets id 7101 (size
            // 1), the second 7102, worth 80 and 50.
            JSONObject more = (JSONObject) held.get(0).clone();
            more.put("VoucherGiveOutId", 7100 + held.size());
            more.put("SurplusAmt", amount);
            held.add(more);
        }
        RedPocketActivity red = open(RedPocketActivity.class, HomeTestCase.aggregationRoute(13)); // 重磅活动 → 红包
        final ListView list = (ListView) red.findViewById(R.id.lv_revenue_redpocket);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The one held packet plus the two added.
                return list.getAdapter() != null && list.getAdapter().getCount() == 3;
            }
        });
        tap(red.findViewById(R.id.examples_of_btn)); // 转赠红包
        ChoseRedPocketActivity pick = open(ChoseRedPocketActivity.class, started(red, ChoseRedPocketActivity.class));
        ListView packets = (ListView) pick.findViewById(R.id.voucher_packet_listview);
        // a gift holds at most 100: 80 and then 50 more is refused
        for (int i = 0; i < 3; i++) {
            // Only the 80 and 50 packets pass deduction > 10, and checking the second would make
            // the gift 130, over the cap, so it is refused.
            if (((com.dormelia.module.pay.CardVoucher) packets.getItemAtPosition(i)).deduction > 10) {
                tap(rowOf(packets, i).findViewById(R.id.cb_check));
            }
        }
        assertEquals("红包转赠金额不能大于100元", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Only the first of the two stays checked.
        assertEquals(1, ((com.dormelia.module.shopping.adapter.ChoseRedPocketAdapter) packets.getAdapter()).getCheckedItems().size());
        // SharePage requests before the gift, so index shared is the gift's own request.
        final int shared = server().requests("/api/AutoService/SharePage").size();
        tap(pick.findViewById(R.id.voucher_button)); // 转赠
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // answered() must hold too, so the reply has arrived before the checks.
                return server().requests("/api/AutoService/SharePage").size() > shared && answered();
            }
        });
        settle();
        Request share = server().requests("/api/AutoService/SharePage").get(shared);
        assertEquals(0, share.getCode());
        // The gift shares with shareType 5, and the request holds code 0.
        assertEquals("5", share.getParam("shareType"));
        assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing()); // 选择转赠方式
    }

    @Test
    public void aRedPacketTheOrderDoesNotReachIsNotOffered() throws Exception {
        loginBuyer();
        ShoppingProductActivity detail = BuyNowTest.productFromMain(3); // ¥200
        final RecyclerView packets = packetPopup(detail);
        // The second packet needs ¥300, above the ¥200 product.
        tap(row(packets, 1).findViewById(R.id.btn_command)); // ¥30 from ¥300
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return row(packets, 1).findViewById(R.id.btn_command).getVisibility() == View.GONE;
            }
        });
        shadowOf(app()).getLatestPopupWindow().dismiss();
        // taken once: the page opened again offers only the other one
        RecyclerView again = packetPopup(BuyNowTest.productFromMain(3));
        assertEquals(View.VISIBLE, row(again, 0).findViewById(R.id.btn_command).getVisibility());
        assertEquals(View.GONE, row(again, 1).findViewById(R.id.btn_command).getVisibility());
        shadowOf(app()).getLatestPopupWindow().dismiss();
        // The order stays under ¥300, so the taken packet is not offered.
        assertEquals("无可用", redText(confirmShops(detail)));
    }
}
