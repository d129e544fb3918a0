/*
 * A member reaches a shop's maintenance service through the app's screens, then takes a shop
 * coupon or books the service with a held coupon. maintenanceFromMain walks from the sort screen
 * through the service list and shop page to the first service, draining started intents at each
 * step so started() finds the right screen. couponPopup opens the shop coupon popup. book taps the
 * booking button and returns the intent for the confirm screen. offered reads the coupon ids that
 * screen was given, and the results are checked against the stub server through OrdersApi and
 * order().
 */
package com.dormelia.module.service;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dormelia.home.HomeTestCase;
import com.dormelia.module.coupon.MyCouponActivity;
import com.dormelia.module.coupon.bean.CouponBean;
import com.dormelia.module.pay.ConfirmOrderActivity;
import com.dormelia.module.pay.KuPayActivity;
import com.dormelia.module.pay.OrderSteps;
import com.dormelia.module.pay.bean.ConfirmOrderBean;
import com.dormelia.service.R;
import com.dormelia.stubserver.OrdersApi;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Take a shop's coupon on a service page, and book the service with a coupon the member holds. */
public class ServiceCouponTest extends OrderSteps {

    /** From the main screen: 重磅活动 → 服务分类 → 小保养 → the first shop (福田精修) → its first service (小保养, ¥268). */
    private static MerchantServiceDetailActivity maintenanceFromMain() throws Exception {
        grantPermissions();
        ServiceListTest.located();
        // The sort screen is opened with the route that aggregationRoute(12) builds.
        ServiceSortActivity sort = open(ServiceSortActivity.class, HomeTestCase.aggregationRoute(12));
        ServiceListActivity list = open(ServiceListActivity.class, ServiceListTest.smallMaintenance(sort));
        ListView rows = (ListView) list.findViewById(R.id.service_list);
        // The list must hold nine shops, the first being 福田精修汽车服务中心.
        assertEquals("福田精修汽车服务中心", ServiceListTest.waitShops(rows, 9).get(0));
        MerchantDetailTest.forgetStarted();
        // Position getHeaderViewsCount() is the first shop row after any header views.
        tap(rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.service_msg));
        final MerchantDetailActivity shop = open(MerchantDetailActivity.class, started(list, MerchantDetailActivity.class));
        // The page's categories arrive from the server, so the test waits for their adapter before
        // reading them.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((ListView) shop.findViewById(R.id.service_type)).getAdapter() != null;
            }
        });
        ListView types = (ListView) shop.findViewById(R.id.service_type);
        // The service list of the first category, whose first row is clicked below.
        ListView services = (ListView) types.getAdapter().getView(0, null, types).findViewById(R.id.item_list);
        MerchantDetailTest.forgetStarted();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // past the double-tap guard
        services.performItemClick(services.getAdapter().getView(0, null, services), 0, 0);
        final MerchantServiceDetailActivity service = open(MerchantServiceDetailActivity.class,
                started(shop, MerchantServiceDetailActivity.class));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(service, R.id.serviceName).length() > 0;
            }
        });
        MerchantDetailTest.forgetStarted();
        return service;
    }

    /** The shop coupons popup of the service page, its rows laid out. */
    private static RecyclerView couponPopup(MerchantServiceDetailActivity service) throws Exception {
        tap(service.findViewById(R.id.ll_service_coupon));
        // The popup is found as the app's latest popup window once it is showing.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                PopupWindow p = shadowOf(app()).getLatestPopupWindow();
                return p != null && p.isShowing();
            }
        });
        return (RecyclerView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_pop_selectredpocket);
    }

    /** 立即预约: CONFIRM_ORDER, then the confirm screen with what it answered. */
    private static Intent book(MerchantServiceDetailActivity service) throws Exception {
        tap(service.findViewById(R.id.bespeakBtn));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // peek leaves the intent queued so the wait can check it again. The confirm screen
                // must be the next intent queued, which is why earlier starts were drained.
                Intent next = shadowOf(app()).peekNextStartedActivity();
                return next != null && next.getComponent().getClassName().equals(ConfirmOrderActivity.class.getName());
            }
        });
        // Only this call removes the confirm intent from the queue.
        return shadowOf(app()).getNextStartedActivity();
    }

    private static List<Integer> offered(Intent confirm) {
        List<Integer> ids = new ArrayList<Integer>();
        // The ids come in the order of the useable coupon list in the ConfirmOrder extra.
        for (CouponBean.CouponChildBean c : ((ConfirmOrderBean) confirm.getSerializableExtra("ConfirmOrder")).getUseableCouponList()) {
            ids.add(c.getId());
        }
        return ids;
    }

    @Test
    public void takeTheShopsCouponOnItsServicePage() throws Exception {
        loginBuyer();
        MerchantServiceDetailActivity service = maintenanceFromMain();
        final RecyclerView coupons = couponPopup(service);
        final View first = row(coupons, 0);
        assertTrue(texts(first).toString(), texts(first).contains("满100元可用"));
        assertEquals("立即领取", ((TextView) first.findViewById(R.id.btn_command)).getText().toString());
        tap(first.findViewById(R.id.btn_command));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // A taken coupon's button is hidden, and the wait ends when that happens.
                return row(coupons, 0).findViewById(R.id.btn_command).getVisibility() == View.GONE;
            }
        });
        // The server now lists coupon 501 as held by the buyer.
        assertTrue(OrdersApi.holds(server().state(), buyer, 501));

        // the page opened again: the server knows it is held, the other one can still be taken
        RecyclerView again = couponPopup(maintenanceFromMain());
        assertEquals(View.GONE, row(again, 0).findViewById(R.id.btn_command).getVisibility());
        assertEquals(View.VISIBLE, row(again, 1).findViewById(R.id.btn_command).getVisibility());
    }

    @Test
    public void bookTheServiceWithAHeldCouponFromItsPage() throws Exception {
        loginBuyer(); // holds the ¥10 coupon from ¥30 (9001)
        final ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, book(maintenanceFromMain()));
        assertEquals("¥268.00", text(confirm, R.id.combine_text));
        tap(confirm.findViewById(R.id.ll_top_coupon));
        MyCouponActivity pick = open(MyCouponActivity.class, started(confirm, MyCouponActivity.class));
        assertTrue(texts(row(pick.findViewById(R.id.rv_coupon), 0)).toString().contains("全场通用10元券"));
        tap(row(pick.findViewById(R.id.rv_coupon), 0).findViewById(R.id.iv_rb_check));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Picking the ¥10 coupon lowers the total from ¥268.00 to ¥258.00.
                return text(confirm, R.id.combine_text).equals("¥258.00");
            }
        });
        tap(confirm.findViewById(R.id.btn_submit));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return confirm.isFinishing();
            }
        });
        // Submitting closes the confirm screen and starts payment with the new order's id.
        String orderId = started(confirm, KuPayActivity.class).getStringExtra("orderids");
        // compareTo ignores scale, so 258 and 258.00 count as equal.
        assertEquals(0, new BigDecimal("258").compareTo(order(orderId).getBigDecimal("PaymentAmount")));
        assertEquals(9001, order(orderId).getIntValue("CouponId"));
    }

    @Test
    public void onlyTheMembersCouponsThatFitTheOrderAreOffered() throws Exception {
        loginBuyer();
        OrdersApi.hold(server().state(), buyer, 9003); // violation orders only
        OrdersApi.hold(server().state(), buyer, 9004); // another shop's
        OrdersApi.hold(server().state(), buyer, 502); // this shop's, from ¥300
        OrdersApi.hold(server().state(), buyer, 501); // this shop's, from ¥100
        // Of the held coupons 9001, 9003, 9004, 502 and 501, only 9001 and 501 fit a ¥268 order at
        // this shop: 502 needs ¥300, and 9003 and 9004 belong to other order kinds or shops.
        assertEquals(java.util.Arrays.asList(9001, 501), offered(book(maintenanceFromMain())));
    }
}
