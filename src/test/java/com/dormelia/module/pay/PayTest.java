/*
 * End-to-end Robolectric tests of paying for orders: a car wash with a coupon, a shop service
 * booked from its page, the Alipay and WeChat paths, a violation agency order, and orders handed
 * over by a web page. Each test walks confirm screen → KuPayActivity → result screen by reading
 * the intent each screen starts. It checks the amounts in three places: the screen text, the
 * server's order record and buyer.balance. The static violation() helper is also used by
 * PayErrorsTest.
 */
package com.dormelia.module.pay;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.dormelia.module.coupon.MyCouponActivity;
import com.dormelia.module.coupon.bean.CouponBean;
import com.dormelia.module.myorder.activity.IllegalOrderListViewActivity;
import com.dormelia.module.myorder.activity.MyOrderCenterActivity;
import com.dormelia.service.R;
import com.dormelia.service.wxapi.WXPayEntryActivity;
import com.dormelia.stubserver.OrdersApi;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Confirm a service order with a coupon, a violation-agency order, and pay them. */
public class PayTest extends OrderSteps {

    @Test
    public void bookWithCouponAndPayFromTheBalanceWithThePayPassword() throws Exception {
        loginBuyer();
        // The coupon passed to confirmCarWash must carry the id the stub's CONFIRM_ORDER answer
        // lists, or the pick screen's row would not match it.
        CouponBean.CouponChildBean held = new CouponBean.CouponChildBean();
        held.setId(9001); // the demo member's ¥10 coupon, as CONFIRM_ORDER lists it
        held.setAmountStr("¥10");
        held.setCouponDesc("全场通用10元券");
        final ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, confirmCarWash(held));
        // Before any coupon is chosen the total is ¥35.00. Picking the ¥10 coupon makes it ¥25.00,
        // which the wait below expects.
        assertEquals("¥35.00", text(confirm, R.id.combine_text));

        // pick the coupon: the total drops by what the server deducts
        tap(confirm.findViewById(R.id.ll_top_coupon));
        MyCouponActivity pick = open(MyCouponActivity.class, started(confirm, MyCouponActivity.class));
        // Tapping the check icon in row 0 picks the coupon and closes the pick screen, which the
        // assertion after the wait confirms.
        tap(row(pick.findViewById(R.id.rv_coupon), 0).findViewById(R.id.iv_rb_check));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(confirm, R.id.combine_text).equals("¥25.00");
            }
        });
        assertTrue(pick.isFinishing());

        tap(confirm.findViewById(R.id.btn_submit));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return confirm.isFinishing();
            }
        });
        Intent payIntent = started(confirm, KuPayActivity.class);
        String orderId = payIntent.getStringExtra("orderids");
        // compareTo is used instead of equals because BigDecimal.equals also compares scale, so
        // 25.00 and 25 would count as different.
        assertEquals(0, new BigDecimal("25.00").compareTo(order(orderId).getBigDecimal("PaymentAmount")));

        // The balance is read before paying so the assertion below can check a deduction of
        // exactly 25.00 from it.
        BigDecimal before = buyer.balance;
        final KuPayActivity pay = openPay(payIntent);
        assertEquals("¥25.00", text(pay, R.id.tv_order_amount));
        payFromBalance(pay);
        Intent done = started(pay, PaySuccessedActivity.class);
        // A service order's success intent carries payfrom 0. The violation test expects 4 and the
        // question reward test expects 2.
        assertEquals(0, done.getIntExtra("payfrom", -1));
        assertEquals(OrdersApi.TO_USE, serviceState(orderId));
        assertEquals(0, before.subtract(new BigDecimal("25.00")).compareTo(buyer.balance));
        PaySuccessedActivity paid = open(PaySuccessedActivity.class, done);
        tap(paid.findViewById(R.id.btn_toOrder)); // 查看订单: the orders waiting to be used
        // The order centre opens on tab "2", the orders waiting to be used.
        assertEquals("2", started(paid, MyOrderCenterActivity.class).getStringExtra("pos"));
    }

    @Test
    public void bookFromTheServicePageWithItsShopCouponAndPay() throws Exception {
        loginBuyer();
        // Coupon 501 is put into the stub's state as held by the buyer before the service page
        // loads.
        OrdersApi.hold(server().state(), buyer, 501); // the shop's ¥20 coupon, claimed on its page
        final com.dormelia.module.service.MerchantServiceDetailActivity service = open(
                com.dormelia.module.service.MerchantServiceDetailActivity.class,
                new Intent(app(), com.dormelia.module.service.MerchantServiceDetailActivity.class).putExtra("id", "30001"));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(service, R.id.serviceName).length() > 0;
            }
        });
        // Each call takes one queued started intent, so the empty loop drains the queue. Without
        // it, the peek below could see an intent the page started on load rather than the one from
        // the booking tap.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // what the page opened on its own
        }
        tap(service.findViewById(R.id.bespeakBtn)); // 立即预约: CONFIRM_ORDER, then the confirm screen
        // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity on the
        // next line can still take it.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(app()).peekNextStartedActivity();
                return next != null && next.getComponent().getClassName().equals(ConfirmOrderActivity.class.getName());
            }
        });
        final ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, shadowOf(app()).getNextStartedActivity());
        // The shop service costs ¥268.00. Picking the ¥20 coupon in row 1 gives 268 − 20 =
        // ¥248.00.
        assertEquals("¥268.00", text(confirm, R.id.combine_text));
        tap(confirm.findViewById(R.id.ll_top_coupon)); // the shop's ¥20 coupon (from ¥100), after the ¥10 one
        MyCouponActivity pick = open(MyCouponActivity.class, started(confirm, MyCouponActivity.class));
        tap(row(pick.findViewById(R.id.rv_coupon), 1).findViewById(R.id.iv_rb_check));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(confirm, R.id.combine_text).equals("¥248.00");
            }
        });
        tap(confirm.findViewById(R.id.btn_submit));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return confirm.isFinishing();
            }
        });
        Intent payIntent = started(confirm, KuPayActivity.class);
        final KuPayActivity pay = openPay(payIntent);
        assertEquals("¥248.00", text(pay, R.id.tv_order_amount));
        payFromBalance(pay);
        started(pay, PaySuccessedActivity.class);
        assertEquals("福田精修汽车服务中心", order(payIntent.getStringExtra("orderids")).getString("ShopName"));
        // Here the balance is checked as an absolute 20.50 after paying 248.00, not as a
        // difference from a value read before.
        assertEquals(0, new BigDecimal("20.50").compareTo(buyer.balance));
    }

    @Test
    public void alipayAndWechatStandInsLeaveTheOrderUnpaid() throws Exception {
        loginBuyer();
        Intent payIntent = bookCarWash();
        String orderId = payIntent.getStringExtra("orderids");

        // The Alipay path ends with "已放弃付款" and a return to the order centre, and the order stays
        // TO_PAY.
        final KuPayActivity alipay = openPay(payIntent);
        tap(alipay.findViewById(R.id.ll_alipay_pay));
        tap(alipay.findViewById(R.id.btn_pay));
        waitToast("已放弃付款");
        started(alipay, MyOrderCenterActivity.class);
        assertEquals(OrdersApi.TO_PAY, serviceState(orderId));

        // WeChat installed: the pay request goes out and WeChat's answer comes back through WXPayEntryActivity
        shadowOf(app().getPackageManager()).installPackage(packageInfo("com.tencent.mm"));
        final KuPayActivity wechat = openPay(payIntent);
        tap(wechat.findViewById(R.id.ll_wechat_pay));
        tap(wechat.findViewById(R.id.btn_pay));
        // The wait ends when WXPayEntryActivity is queued. That activity is then opened with the
        // queued intent so it can handle the answer and show "支付未成功".
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                Intent answer = shadowOf(app()).peekNextStartedActivity();
                return answer != null && answer.getComponent().getClassName().equals(WXPayEntryActivity.class.getName());
            }
        });
        open(WXPayEntryActivity.class, shadowOf(app()).getNextStartedActivity());
        waitToast("支付未成功");
        started(wechat, MyOrderCenterActivity.class);
        assertEquals(OrdersApi.TO_PAY, serviceState(orderId));
        // The assertion reads the status that PayTask exposes to tests.
        assertEquals("6001", PayTask.testResultStatus);
    }

    @Test
    public void violationAgencyOrderIsPricedByTheServerAndPaidAsPayFrom4() throws Exception {
        loginBuyer();
        final ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, violation("110101199001011234"));
        // The amount comes from the "sale_amount" extra "230.0" and shows one decimal, unlike the
        // ¥35.00 form of service orders.
        assertEquals("¥230.0", text(confirm, R.id.tv_order_amount));
        tap(confirm.findViewById(R.id.btn_submit));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return confirm.isFinishing();
            }
        });
        Intent payIntent = started(confirm, KuPayActivity.class);
        // A violation order's pay intent carries payfrom 4, and the server stores it as OrderType
        // "3", the same as the "order_type" extra.
        assertEquals(4, payIntent.getIntExtra("payfrom", -1));
        String orderId = payIntent.getStringExtra("orderids");
        assertEquals("3", order(orderId).getString("OrderType"));
        assertEquals(0, new BigDecimal("230").compareTo(order(orderId).getBigDecimal("PaymentAmount")));

        // the buyer gives up: back to the violation orders, the order stays unpaid
        KuPayActivity pay = openPay(payIntent);
        // Pressing back opens a confirmation dialog. Its right button leaves for the violation
        // order list without paying.
        pay.onBackPressed();
        tap(inDialog(R.id.tv_customdialog_rightbtn));
        started(pay, IllegalOrderListViewActivity.class);
        assertEquals(OrdersApi.TO_PAY, serviceState(orderId));
    }

    @Test
    public void webPageHandsItsOrdersToThePayScreen() throws Exception {
        loginBuyer();
        String first = bookCarWash().getStringExtra("orderids");
        String second = bookCarWash().getStringExtra("orderids");
        Intent web = new Intent(app(), H5PayBrige.class);
        // The ids go as one JSON array string, for example ["a","b"], and pay_type "0".
        web.putExtra("ids", "[\"" + first + "\",\"" + second + "\"]"); // as the web page sends them
        web.putExtra("pay_type", "0");
        H5PayBrige bridge = open(H5PayBrige.class, web);
        // The bridge finishes at once after starting KuPayActivity.
        assertTrue(bridge.isFinishing());
        KuPayActivity pay = openPay(started(bridge, KuPayActivity.class));
        // ¥70.00 is the sum of the two booked car wash orders, for example two at ¥35.00.
        assertEquals("¥70.00", text(pay, R.id.tv_order_amount));
    }

    /** What HandleIllegalActivity hands the confirm screen for violation 1001 of 京A12345 (fine 200 + charge 30). */
    static Intent violation(String idCard) {
        // The car carries a valid-looking licence number, so only PayErrorsTest's overwritten one
        // is refused. The id card is a parameter so callers can vary it.
        com.dormelia.mycar.bean.VehicleBean car = new com.dormelia.mycar.bean.VehicleBean();
        car.setLicenseNumber("京A12345");
        car.setIDCard(idCard);
        car.setMobile("13800138000");
        car.setDriverLicenseCode("110101199001");
        Intent it = new Intent(app(), ConfirmOrderActivity.class);
        it.putExtra("order_type", "3");
        it.putExtra("name", "违章代办");
        it.putExtra("sale_amount", "230.0");
        it.putExtra("vio_ids", "1001");
        it.putExtra("owner_drive", false);
        it.putExtra("carinfo", car);
        return it;
    }

    /**
     * Builds a minimal PackageInfo whose package name is set on both the info and its
     * ApplicationInfo.
     */
    static android.content.pm.PackageInfo packageInfo(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }
}
