/*
 * Pays for a car wash and opens it from the order tab's newest-order list. The test then shows the
 * order's service-code popup and taps its first code row. That tap must close the popup and start
 * the validation screen with the code. Built from that intent, the validation screen must show the
 * shop name and the code after the 服务码: prefix.
 */
package com.dormelia.module.myorder;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dormelia.home.MainActivity;
import com.dormelia.module.myorder.activity.MerchantsValidationServiceActivity;
import com.dormelia.module.myorder.activity.MyOrderDetailActivity;
import com.dormelia.module.pay.OrderSteps;
import com.dormelia.service.R;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A row of the order's service-code popup opens the code as the shop's validation screen. */
public class ServiceCodeTest extends OrderSteps {

    @Test
    public void aServiceCodeRowOpensTheValidationScreenAndClosesThePopup() throws Exception {
        loginBuyer();
        String orderId = paidCarWash();
        // The expected code is the server's first service order's code.
        String code = order(orderId).getJSONArray("ServiceOrders").getJSONObject(0).getString("ServiceCode");

        MainActivity main = orderTab();
        // The freshly paid order is the newest, so it is row 0.
        tap(rowOf((ListView) main.findViewById(R.id.mrv_new_order), 0));
        final MyOrderDetailActivity detail = open(MyOrderDetailActivity.class, started(main, MyOrderDetailActivity.class));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(detail, R.id.detail_btn01).equals("查看服务码");
            }
        });
        tap(detail.findViewById(R.id.detail_btn01));
        PopupWindow codes = shadowOf(app()).getLatestPopupWindow();
        tap(rowOf((ListView) codes.getContentView().findViewById(R.id.service_item), 0));
        Intent it = started(detail, MerchantsValidationServiceActivity.class);
        assertEquals(code, it.getStringExtra("validationcode"));
        // Tapping a code row must also dismiss the popup.
        assertFalse(codes.isShowing());

        MerchantsValidationServiceActivity validation = open(MerchantsValidationServiceActivity.class, it);
        assertEquals("车美汇洗车美容", text(validation, R.id.validation_service_shop_mane));
        // The validation screen shows the code prefixed with 服务码: (service code).
        assertEquals("服务码:" + code, text(validation, R.id.validation_service_code));
    }
}
