/*
 * Robolectric tests that drive the confirm, pay and refund screens against the stub order server
 * and check that each bad input is refused with the expected toast or dialog, and that the order's
 * server state does not move. Each test logs the buyer in and then runs several scenarios in turn,
 * with later ones reusing orders booked earlier. The helpers inherited from OrderSteps book, open
 * and pay orders, and wait for toasts. The assertions read server state by order id, so the
 * screens and the stub must agree on that id.
 */
package com.dormelia.module.pay;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dormelia.activity.mycenter.NewSettingsKpbActivity;
import com.dormelia.module.myorder.activity.OrderRefundActivity;
import com.dormelia.module.pay.bean.ConfirmOrderBean;
import com.dormelia.mycar.activity.LicenceInfoActivity;
import com.dormelia.service.R;
import com.dormelia.stubserver.OrdersApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The refusals the order and pay jobs rest on. */
public class PayErrorsTest extends OrderSteps {

    @Test
    public void payScreenRefusesAWrongPasswordAMissingOneAndAShortBalance() throws Exception {
        loginBuyer();
        Intent payIntent = bookCarWash();
        // The "orderids" extra of the pay intent is the key used later to ask the server for this
        // order's state.
        String orderId = payIntent.getStringExtra("orderids");

        // a wrong pay password: refused by the server, the order stays unpaid and the popup can be used again
        KuPayActivity pay = openPay(payIntent);
        // Choosing the balance and then paying opens the password popup that enterPayPassword
        // fills in.
        tap(pay.findViewById(R.id.ll_kpb_pay));
        tap(pay.findViewById(R.id.btn_pay));
        enterPayPassword("000000");
        waitToast("支付密码错误");
        assertEquals(OrdersApi.TO_PAY, serviceState(orderId));
        // The popup's confirm button is still enabled after the refusal, so the buyer can retry
        // the password without reopening the screen.
        assertTrue(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.usekpb_ensure).isEnabled());
        assertFalse(pay.isFinishing());

        // no pay password yet: the screen offers to set one
        Object saved = buyer.extra.remove(OrdersApi.PAY_PASSWORD);
        try {
            KuPayActivity unset = openPay(payIntent);
            tap(unset.findViewById(R.id.ll_kpb_pay));
            tap(unset.findViewById(R.id.btn_pay));
            PopupWindow offer = shadowOf(app()).getLatestPopupWindow();
            // Confirming the offer in the popup starts the pay-password settings screen, and
            // started() checks that it did.
            tap(offer.getContentView().findViewById(R.id.usekpb_paymemberid_ensure));
            started(unset, NewSettingsKpbActivity.class);
        } finally {
            buyer.extra.put(OrdersApi.PAY_PASSWORD, saved);
        }

        // a service dearer than the balance: the balance can't be picked
        ConfirmOrderBean care = new ConfirmOrderBean();
        care.setServiceId("30002");
        care.setServiceName("大保养套餐");
        care.setShopName("福田精修汽车服务中心");
        care.setServicePrice(688.00);
        care.setUseableCouponList(new java.util.ArrayList<com.dormelia.module.coupon.bean.CouponBean.CouponChildBean>());
        Intent it = new Intent(app(), ConfirmOrderActivity.class);
        it.putExtra("ConfirmOrder", care);
        final ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, it);
        tap(confirm.findViewById(R.id.btn_submit));
        // Submitting finishes the confirm screen once the order exists, so the started pay intent
        // can only be read after isFinishing turns true.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return confirm.isFinishing();
            }
        });
        KuPayActivity dear = openPay(started(confirm, KuPayActivity.class));
        // The balance tip is visible. Tapping the balance row and then pay still gives "请选择支付方式",
        // which shows the balance was never taken as the payment method.
        assertEquals(View.VISIBLE, dear.findViewById(R.id.tv_kpb_tips).getVisibility());
        tap(dear.findViewById(R.id.ll_kpb_pay));
        tap(dear.findViewById(R.id.btn_pay));
        waitToast("请选择支付方式");
    }

    @Test
    public void stalePriceWrongDriverLicenceAndEmptyRefundReasonAreRefused() throws Exception {
        loginBuyer();
        // the price the screen was given is no longer the service's
        Intent stale = confirmCarWash();
        ConfirmOrderBean bean = (ConfirmOrderBean) stale.getSerializableExtra("ConfirmOrder");
        // The price is lowered to 30.00 in the bean and put back under the same key. The server's
        // price then differs from the one the screen submits.
        bean.setServicePrice(30.00);
        stale.putExtra("ConfirmOrder", bean);
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, stale);
        tap(confirm.findViewById(R.id.btn_submit));
        waitToast("服务价格已变动，请重新下单");
        // After the price refusal the confirm screen stays open, so the buyer can order again.
        assertFalse(confirm.isFinishing());

        // a violation order with a malformed driving licence number: the screen offers the licence editor
        Intent vio = PayTest.violation("110101199001011234");
        com.dormelia.mycar.bean.VehicleBean car = (com.dormelia.mycar.bean.VehicleBean) vio.getSerializableExtra("carinfo");
        // The driving licence number is replaced with "12345", and the order targets violation
        // 1002 instead of 1001.
        car.setDriverLicenseCode("12345");
        vio.putExtra("carinfo", car);
        vio.putExtra("vio_ids", "1002");
        final ConfirmOrderActivity agency = open(ConfirmOrderActivity.class, vio);
        tap(agency.findViewById(R.id.btn_submit));
        // The refusal arrives as a dialog. The wait passes only when the latest dialog is showing
        // and its text includes "驾驶证信息有误".
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("驾驶证信息有误");
            }
        });
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_customdialog_leftbtn));
        started(agency, LicenceInfoActivity.class);

        // a refund needs a reason
        String orderId = paidCarWash();
        Intent detail = new Intent(app(), com.dormelia.module.myorder.activity.MyOrderDetailActivity.class);
        detail.putExtra("orderid", orderId);
        final com.dormelia.module.myorder.activity.MyOrderDetailActivity d = open(com.dormelia.module.myorder.activity.MyOrderDetailActivity.class, detail);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(d, R.id.detail_btn02).equals("申请退款");
            }
        });
        tap(d.findViewById(R.id.detail_btn02));
        // The first row of the popup's list starts OrderRefundActivity, which is then opened with
        // that intent.
        tap(rowOf((ListView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.return_item), 0));
        final OrderRefundActivity refund = open(OrderRefundActivity.class, started(d, OrderRefundActivity.class));
        ((EditText) refund.findViewById(R.id.order_refund_content)).setText("");
        tap(refund.findViewById(R.id.order_refund_submit));
        waitToast("退款原因不能为空");
        // An empty reason is refused locally, so the order is still TO_USE (paid, not refunded).
        assertEquals(OrdersApi.TO_USE, serviceState(orderId));
    }
}
