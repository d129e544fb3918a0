package com.dormelia.module.myorder;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dormelia.activity.mycenter.WalletCase;
import com.dormelia.app.AccountMgr;
import com.dormelia.home.MainActivity;
import com.dormelia.module.myorder.activity.HandleIllegalActivity;
import com.dormelia.module.myorder.activity.IllegalMessageActivity;
import com.dormelia.module.myorder.activity.IllegalOrderListViewActivity;
import com.dormelia.module.myorder.activity.VioOrderDetailActivity;
import com.dormelia.module.pay.ConfirmOrderActivity;
import com.dormelia.module.pay.KuPayActivity;
import com.dormelia.mycar.bean.VehicleBean;
import com.dormelia.service.R;
import com.dormelia.stubserver.Member;
import com.dormelia.stubserver.WalletApi;
import com.dormelia.utils.CarMgr;
import com.idroid.utils.EncryptUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: traffic violations: pick a record of the car, handle it as an agency order, pay it, follow the order. */
public class ViolationTest extends WalletCase {

    /** The member's car 京A12345, as the car screens keep it. */
    public static void selectCar(String vin) {
        selectCar("京A12345", vin);
    }

    public static void selectCar(String plate, String vin) {
        VehicleBean car = new VehicleBean();
        car.setPid("car-" + AccountMgr.getMemberId(app()));
        car.setLicenseNumber(plate);
        car.setVin(vin);
        car.setEngineNumber("EN778899");
        car.setCarType(1);
        car.setIsDefaultCar(true);
        car.setMobile("13800138000");
        car.setIDCard("110101199001011234");
        car.setDriverLicenseCode("110101199001");
        List<VehicleBean> cars = new ArrayList<VehicleBean>();
        cars.add(car);
        CarMgr.saveCarList(app(), cars);
    }

    /** Lays a recycler out so its rows exist, and answers the row at position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void pickAViolationHandleItPayAndFollowTheOrder() throws Exception {
        final Member m = newMember(2, "500");
        m.extra.put(WalletApi.PAY_PASSWORD, EncryptUtil.encryptPayPass("135790"));
        grantPermissions();
        login(m);
        selectCar("LSVAU2180N2183333");

        IllegalMessageActivity records = launch(IllegalMessageActivity.class, null);
        waitRequests("/api/IllegalOrder/QueryIllegalRecord", 1);
        View parking = row((RecyclerView) records.findViewById(R.id.rv_illegal_message), 1);
        assertTrue(texts(parking).contains("违反规定停放"));
        click(parking.findViewById(R.id.img_item_illegal_elected));
        click(records.findViewById(R.id.tv_illegal_message_dispose));

        // no points: handled by the agency at once
        HandleIllegalActivity handle = next(records, HandleIllegalActivity.class);
        assertEquals("1条", ((TextView) handle.findViewById(R.id.tv_handle_illegal_number)).getText().toString());
        click(handle.findViewById(R.id.tv_handle_illegal_submit_order));
        Intent confirmIntent = shadowOf(handle).getNextStartedActivity();
        assertEquals("1002", confirmIntent.getStringExtra("vio_ids"));
        final ConfirmOrderActivity confirm = launch(ConfirmOrderActivity.class, confirmIntent);
        idle(500);
        click(confirm.findViewById(R.id.btn_submit));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return confirm.isFinishing();
            }
        }, 10000);

        // paid from the balance with the pay password
        final KuPayActivity pay = next(confirm, KuPayActivity.class);
        waitRequests("/api/Pay/ToPay", 1);
        waitRequests("/api/Accounts/HasPayPassword", 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) pay.findViewById(R.id.tv_order_amount)).getText().toString().equals("¥120.00");
            }
        }, 10000);
        click(pay.findViewById(R.id.ll_kpb_pay));
        forgetLastTap();
        click(pay.findViewById(R.id.btn_pay));
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.usekpb_payment_editText)).setText("135790");
        forgetLastTap();
        click(popup.getContentView().findViewById(R.id.usekpb_ensure));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pay.isFinishing();
            }
        }, 10000);
        assertEquals(0, m.balance.compareTo(new BigDecimal("380")));

        // the 我的 tab's 违章订单: the paid order waits to be accepted; its detail
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_center));
        forgetLastTap();
        GridView grid = (GridView) main.findViewById(R.id.gv_function);
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        IllegalOrderListViewActivity orders = next(main, IllegalOrderListViewActivity.class);
        waitRequests("/api/IllegalOrder/QueryOrders", 1);
        idle(500);
        ViewPager pager = (ViewPager) orders.findViewById(R.id.vp_illegal_list_viewPager);
        RecyclerView list = (RecyclerView) pager.getChildAt(0).findViewById(R.id.rv_illegal_fragment);
        View first = row(list, 0);
        assertTrue(texts(first).toString(), texts(first).contains("待受理"));
        assertTrue(texts(first).contains("违反规定停放"));
        click(first);
        VioOrderDetailActivity detail = next(orders, VioOrderDetailActivity.class);
        waitRequests("/api/IllegalOrder/GetOrderDetail", 1);
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("他人驾驶处理"));
        assertTrue(shown.contains("¥100"));
        assertTrue(shown.contains("京A12345的违章信息"));
    }

    @Test
    public void anUnpaidOrderIsCancelledThenDeletedFromTheList() throws Exception {
        // a record of a plate of this test's own (the seed's violation records, in memory)
        final Member m = newMember(2, "0");
        String id = String.valueOf(30000 + Integer.parseInt(m.memberId) % 10000);
        String plate = "京B" + id;
        com.alibaba.fastjson.JSONObject rec = new com.alibaba.fastjson.JSONObject();
        rec.put("Id", id);
        rec.put("LicenseNumber", plate);
        rec.put("Fine", 50);
        rec.put("Points", 0);
        rec.put("ServiceCharge", 10);
        rec.put("Reason", "未按规定使用安全带");
        server().state().seedObject("orders").getJSONArray("violations").add(rec);
        grantPermissions();
        login(m);
        selectCar(plate, "LSVAU2180N2185555");

        IllegalMessageActivity records = launch(IllegalMessageActivity.class, null);
        waitRequests("/api/IllegalOrder/QueryIllegalRecord", 1);
        View belt = row((RecyclerView) records.findViewById(R.id.rv_illegal_message), 0);
        click(belt.findViewById(R.id.img_item_illegal_elected));
        click(records.findViewById(R.id.tv_illegal_message_dispose));
        HandleIllegalActivity handle = next(records, HandleIllegalActivity.class);
        click(handle.findViewById(R.id.tv_handle_illegal_submit_order));
        final ConfirmOrderActivity confirm = next(handle, ConfirmOrderActivity.class);
        idle(500);
        click(confirm.findViewById(R.id.btn_submit));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return confirm.isFinishing();
            }
        }, 10000);

        // the member leaves the payment: back to the violation orders, the order waits for payment
        KuPayActivity pay = next(confirm, KuPayActivity.class);
        waitRequests("/api/Pay/ToPay", 1);
        pay.onBackPressed();
        click(inDialog(R.id.tv_customdialog_rightbtn));
        IllegalOrderListViewActivity orders = next(pay, IllegalOrderListViewActivity.class);
        waitRequests("/api/IllegalOrder/QueryOrders", 1);
        idle(500);
        RecyclerView list = (RecyclerView) ((ViewPager) orders.findViewById(R.id.vp_illegal_list_viewPager)).getChildAt(0)
                .findViewById(R.id.rv_illegal_fragment);
        View row = row(list, 0);
        assertTrue(texts(row).toString(), texts(row).contains("待付款"));
        assertEquals(1, list.getAdapter().getItemCount());

        // 去付款 opens the pay screen for the violation order
        click(row.findViewById(R.id.tv_fg_illegal_btn2));
        Intent again = null;
        for (Intent i = shadowOf(orders).getNextStartedActivity(); i != null; i = shadowOf(orders).getNextStartedActivity()) {
            if (KuPayActivity.class.getName().equals(i.getComponent().getClassName())) {
                again = i;
            }
        }
        assertEquals(4, again.getIntExtra("payfrom", -1));

        idle(1100);
        click(row.findViewById(R.id.tv_fg_illegal_btn1));
        click(inDialog(R.id.tv_customdialog_rightbtn));
        waitRequests("/api/Order/CancelOrder", 1);
        waitRequests("/api/IllegalOrder/QueryOrders", 2);
        idle(500);
        row = row(list, 0);
        assertTrue(texts(row).toString(), texts(row).contains("已取消"));
        assertEquals(1, list.getAdapter().getItemCount());

        idle(1100);
        click(row.findViewById(R.id.tv_fg_illegal_btn3));
        click(inDialog(R.id.tv_customdialog_rightbtn));
        waitRequests("/api/Order/DeleteOrder", 1);
        idle(500);
        assertEquals(0, list.getAdapter().getItemCount());
        for (com.alibaba.fastjson.JSONObject o : com.dormelia.stubserver.OrdersApi.store(server().state()).orders.values()) {
            if (m.memberId.equals(o.getString("MemberId"))) {
                assertTrue(o.getBooleanValue("Deleted"));
            }
        }
    }
}
