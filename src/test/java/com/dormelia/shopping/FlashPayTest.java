/*
 * Covers flash pay from a shop's page. flashForm reaches the form through a product page and its
 * shop. flashPay fills it and returns the pay Intent the form started, and payFromTheBalance pays
 * that Intent with the balance and password. One test follows an order to paid and checks the
 * balance; the other enters an amount over the shop's limit and checks that no order was stored.
 */
package com.dormelia.shopping;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.dormelia.activity.shopping.ShoppingMessageMain;
import com.dormelia.activity.shopping.ShoppingProductActivity;
import com.dormelia.module.pay.KuPayActivity;
import com.dormelia.module.pay.OrderSteps;
import com.dormelia.module.pay.PaySuccessedActivity;
import com.dormelia.module.shopping.activity.FlashBuyActivity;
import com.dormelia.service.R;
import com.dormelia.stubserver.OrdersApi;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** Flash pay on a shop's page makes an order that the pay screen pays from the balance. */
public class FlashPayTest extends OrderSteps {

    /** 配件 → a recommended product (p3001) → its shop 驰诚汽配城 → 闪电买单: the form, once it has the shop's pay types. */
    private static FlashBuyActivity flashForm() throws Exception {
        // Position 3 of the recommended grid, whose shop is the one the order below is checked
        // against.
        ShoppingProductActivity product = BuyNowTest.productFromMain(3);
        tap(product.findViewById(R.id.product_pro_mane));
        ShoppingMessageMain shop = ShopPagesTest.openShop(started(product, ShoppingMessageMain.class));
        tap(shop.findViewById(R.id.img_flashbuy));
        final FlashBuyActivity flash = open(FlashBuyActivity.class, started(shop, FlashBuyActivity.class));
        // Fewer than two pay types means the form is still loading; callers fill it only after
        // this.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((RadioGroup) flash.findViewById(R.id.group_checktype)).getChildCount() >= 2;
            }
        });
        return flash;
    }

    /** An amount and a note, 买单: answers the pay screen's Intent. */
    private static Intent flashPay(String amount) throws Exception {
        final FlashBuyActivity flash = flashForm();
        ((EditText) flash.findViewById(R.id.et_flashprice)).setText(amount);
        ((EditText) flash.findViewById(R.id.et_flashdescrip)).setText("换机油");
        tap(flash.findViewById(R.id.btn_flashbuy));
        // The form finishing is the sign that the order was made and the pay screen started.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return flash.isFinishing();
            }
        });
        return started(flash, KuPayActivity.class);
    }

    private static KuPayActivity payFromTheBalance(Intent payIntent) throws Exception {
        KuPayActivity pay = openPay(payIntent);
        // Chooses the balance as the way to pay before the pay button is tapped.
        tap(pay.findViewById(R.id.ll_kpb_pay));
        tap(pay.findViewById(R.id.btn_pay));
        enterPayPassword("123456");
        return pay;
    }

    @Test
    public void aFlashPayOrderIsPaidFromTheBalance() throws Exception {
        loginBuyer(); // ¥268.50
        Intent payIntent = flashPay("120");
        // The order id the pay screen was given, used to read the order back from the server.
        String orderId = payIntent.getStringExtra("orderids");
        assertEquals("驰诚汽配城", order(orderId).getString("ShopName"));
        final KuPayActivity pay = payFromTheBalance(payIntent);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return pay.isFinishing();
            }
        });
        started(pay, PaySuccessedActivity.class);
        // The paid order must reach OrdersApi.TO_USE.
        assertEquals(OrdersApi.TO_USE, order(orderId).getIntValue("OrderState"));
        // 268.50 − 120 = 148.50; compareTo ignores scale, where BigDecimal.equals would not.
        assertEquals(0, new BigDecimal("148.50").compareTo(buyer.balance));
    }

    @Test
    public void anAmountOverTheShopsLimitMakesNoOrder() throws Exception {
        loginBuyer();
        FlashBuyActivity flash = flashForm();
        // Orders stored before the tap, to prove below that none was added.
        int orders = OrdersApi.store(server().state()).orders.size();
        ((EditText) flash.findViewById(R.id.et_flashprice)).setText("5000.01");
        tap(flash.findViewById(R.id.btn_flashbuy));
        waitToast("金额不能超过5000.0"); // the screen checks the shop's limit itself
        assertEquals(orders, OrdersApi.store(server().state()).orders.size());
        // The form stays open after the refusal.
        assertEquals(false, flash.isFinishing());
    }
}
