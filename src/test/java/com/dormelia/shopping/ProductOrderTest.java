/*
 * Follows one product order from the SKU sheet to the pay screen against the server. The black SKU
 * of product p2001 is chosen, and the sheet's OK starts the confirm screen, whose first shop row
 * must show the product, the SKU and the total. Submitting must store exactly one new order,
 * unpaid and for the full amount, and start the pay screen with its id.
 */
package com.dormelia.shopping;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dormelia.AppTestCase;
import com.dormelia.activity.shopping.ShoppingProductActivity;
import com.dormelia.activity.shopping.ShoppingProductTrueBuyActivity;
import com.dormelia.module.pay.ConfirmOrderActivity;
import com.dormelia.module.pay.KuPayActivity;
import com.dormelia.service.R;
import com.dormelia.stubserver.OrdersApi;
import com.dormelia.stubserver.ShoppingApi;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

import static com.dormelia.shopping.ShoppingProductTest.login;
import static com.dormelia.shopping.ShoppingProductTest.openProduct;
import static com.dormelia.shopping.ShoppingProductTest.openSheet;
import static com.dormelia.shopping.ShoppingProductTest.text;
import static com.dormelia.shopping.ShoppingProductTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buy now from the SKU sheet, confirm the product order, submit it, and reach the pay screen. */
public class ProductOrderTest extends AppTestCase {

    @Test
    public void buyNowConfirmsSubmitsAndOpensThePayScreen() throws Exception {
        login();
        // Emptied so that waitRequests below counts only the requests this test makes.
        server().clearRequests();
        ShoppingProductActivity detail = openProduct("p2001");
        final ShoppingProductTrueBuyActivity buy = openSheet(detail, R.id.product_buy);
        click(value(buy, "黑色"));
        // Waits for one amount request after the colour is picked, before OK is tapped.
        ShoppingListTest.waitRequests("/api/Product/GetProductAmount", 1);
        click(buy.findViewById(R.id.trolley_true_buy_ok));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return buy.isFinishing();
            }
        }, 60000);
        // The Intent the sheet started, kept to read its ids extra at the end.
        Intent intent = shadowOf(buy).getNextStartedActivity();
        final ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        final ListView shops = (ListView) confirm.findViewById(R.id.lsw_confirm_shops);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A null adapter means the confirm screen has not filled its shop list yet.
                return shops.getAdapter() != null;
            }
        }, 60000);
        // Row 0 built with getView; each shop row holds its own list of products.
        View shop = shops.getAdapter().getView(0, null, shops);
        ListView products = (ListView) shop.findViewById(R.id.shop_item_lsw);
        View product = products.getAdapter().getView(0, null, products);
        assertEquals("70迈 智能行车记录仪 Pro", rowText(product, R.id.confirmation_order_content_name));
        assertEquals("黑色", rowText(product, R.id.textView_shuxing));
        assertEquals("¥459.00", text(confirm, R.id.combine_text));

        // Order count before submitting, so exactly one new order is required.
        int before = OrdersApi.store(server().state()).orders.size();
        click(confirm.findViewById(R.id.btn_submit));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return confirm.isFinishing();
            }
        }, 60000);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(KuPayActivity.class.getName(), pay.getComponent().getClassName());
        String orderId = pay.getStringExtra("orderids");
        assertEquals(before + 1, OrdersApi.store(server().state()).orders.size());
        com.alibaba.fastjson.JSONObject order = OrdersApi.store(server().state()).orders.get(orderId);
        assertNotNull(order);
        assertEquals(OrdersApi.TO_PAY, order.getIntValue("OrderState"));
        // 459 matches 459.00 only through compareTo, since BigDecimal.equals also compares scale.
        assertEquals(0, new BigDecimal("459").compareTo(order.getBigDecimal("PaymentAmount")));
        // Buy now must bypass the cart: the ids extra matches none of member 10001's cart lines.
        for (ShoppingApi.CartLine l : ShoppingApi.of(server().state()).cartLines("10001"))
            assertTrue(!intent.getStringExtra("ids").equals(String.valueOf(l.id)));
    }

    private static String rowText(View row, int id) {
        // Reads a TextView of a row that was built outside any list.
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }
}
