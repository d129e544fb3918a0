/*
 * Checks the home screen's order tab against the stub store. After an unpaid car wash is booked,
 * the unpaid badge must equal the server's count of the buyer's unpaid, non-deleted type-1 orders.
 * The newest-order list must start with the booking. Taps must then lead to its detail, to the pay
 * screen with the same order id, and to the order centre's unpaid tab.
 */
package com.dormelia.module.myorder;

import android.view.View;
import android.widget.ListView;

import com.dormelia.entity.OrderListBean;
import com.dormelia.home.MainActivity;
import com.dormelia.module.myorder.activity.MyOrderCenterActivity;
import com.dormelia.module.myorder.activity.MyOrderDetailActivity;
import com.dormelia.module.pay.OrderSteps;
import com.dormelia.service.R;
import com.dormelia.stubserver.OrdersApi;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** The 订单 tab shows the order counts and the latest orders, and opens them. */
public class OrderTabTest extends OrderSteps {

    @Test
    public void orderTabCountsAndLatestOrdersOpenTheOrders() throws Exception {
        loginBuyer();
        final String orderId = bookCarWash().getStringExtra("orderids");
        // The expected badge is counted from the store, not assumed to be one: two earlier unpaid
        // orders plus this booking would give 3.
        int unpaid = 0;
        for (com.alibaba.fastjson.JSONObject o : OrdersApi.store(server().state()).orders.values()) {
            if (buyer.memberId.equals(o.getString("MemberId")) && "1".equals(o.getString("OrderType"))
                    && o.getIntValue("OrderState") == OrdersApi.TO_PAY && !o.getBooleanValue("Deleted")) {
                unpaid++;
            }
        }

        final MainActivity main = orderTab();
        // The badge only becomes visible once the counts have loaded, so its text is read after
        // this wait.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.tv_nopay_num).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(String.valueOf(unpaid), text(main, R.id.tv_nopay_num));
        ListView latest = (ListView) main.findViewById(R.id.mrv_new_order);
        // The newest-order list must start with the booking just made.
        assertEquals(orderId, ((OrderListBean.OrderEntity) adapterOf(latest).getItem(0)).getOrderId());

        tap(rowOf(latest, 0));
        final MyOrderDetailActivity detail = open(MyOrderDetailActivity.class, started(main, MyOrderDetailActivity.class));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(detail, R.id.detail_btn01).equals("去付款");
            }
        });
        tap(detail.findViewById(R.id.detail_btn01));
        // The pay button must hand the same order id to the pay screen.
        assertEquals(orderId, started(detail, com.dormelia.module.pay.KuPayActivity.class).getStringExtra("orderids"));
        tap(main.findViewById(R.id.rl_nopay));
        // The unpaid area opens the order centre on position "1".
        assertEquals("1", started(main, MyOrderCenterActivity.class).getStringExtra("pos"));
    }
}
