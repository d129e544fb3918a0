package com.dormelia.module.myorder;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dormelia.activity.mycenter.WalletCase;
import com.dormelia.app.AccountMgr;
import com.dormelia.home.HomeTestCase;
import com.dormelia.home.MainActivity;
import com.dormelia.module.coupon.MyCouponActivity;
import com.dormelia.module.kuweb.AggregationActivity;
import com.dormelia.module.myorder.activity.HandleIllegalActivity;
import com.dormelia.module.myorder.activity.IllegalMessageActivity;
import com.dormelia.module.myorder.activity.IllegalOrderListViewActivity;
import com.dormelia.module.myorder.activity.VioOrderDetailActivity;
import com.dormelia.module.pay.ConfirmOrderActivity;
import com.dormelia.module.pay.KuPayActivity;
import com.dormelia.module.pay.PaySuccessedActivity;
import com.dormelia.mycar.bean.VehicleBean;
import com.dormelia.service.R;
import com.dormelia.stubserver.CarApi;
import com.dormelia.stubserver.Member;
import com.dormelia.stubserver.OrdersApi;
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

/**
 * Issues 10 and 23: traffic violations, from the main screen's 重磅活动 → 违章信息: pick a record of the car, handle it as an
 * agency order, pay it, follow the order in 我的 → 违章订单.
 */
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

    /**
     * A member of its own (balance given, pay password 135790) whose car on the server has a plate of its own with two
     * violation records without points: 0 a belt (¥50 + ¥10 charge), 1 parking (¥100 + ¥20 charge).
     */
    private static Member memberWithViolations(String balance) {
        Member m = newMember(2, balance);
        m.extra.put(WalletApi.PAY_PASSWORD, EncryptUtil.encryptPayPass("135790"));
        String plate = String.format("京C%05d", Integer.parseInt(m.memberId) % 100000);
        String[][] records = { { "50", "10", "未按规定使用安全带" }, { "100", "20", "违反规定停放" } };
        for (int i = 0; i < records.length; i++) {
            server().state().seedObject("orders").getJSONArray("violations").add(JSON.parseObject(String.format(
                    "{Id:'%d',LicenseNumber:'%s',Fine:%s,Points:0,ServiceCharge:%s,Reason:'%s'}",
                    Integer.parseInt(m.memberId) * 10 + i, plate, records[i][0], records[i][1], records[i][2])));
        }
        JSONArray cars = new JSONArray();
        cars.add(JSON.parseObject(String.format("{Pid:'9%s',BrandId:'',AutoSeries:'',BreedId:'',LicenseNumber:'%s',"
                + "CitySpell:'110100',Vin:'LSVAU2180N2%06d',EngineNumber:'EN778899',Owner:'张三',EnterpriseLegal:'',CarType:1,"
                + "AutoPowerType:0,AutoPowerTypeName:'',OilIndicator:0,OilIndicatorName:'',InsuranceComID:0,"
                + "InsuranceExpirationDate:'',IsDefaultCar:true,IsBindDriving:false,IDCard:'110101199001011234',Mobile:'%s',"
                + "DriverLicenseCode:'110101199001'}", m.memberId, plate, Integer.parseInt(m.memberId), m.mobile)));
        m.extra.put(CarApi.CARS, cars);
        return m;
    }

    /** From the main screen: 重磅活动 → 违章信息 (the home car module has kept the member's car), once it lists the records. */
    private static IllegalMessageActivity violationInfo(final Member m) throws Exception {
        AggregationActivity page = HomeTestCase.aggregation();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                VehicleBean car = CarMgr.getSelectedCar(app());
                return car != null && ("9" + m.memberId).equals(car.getPid());
            }
        }, 60000);
        ((ListView) page.findViewById(R.id.aggregation_listView)).performItemClick(null, 14, 0);
        IllegalMessageActivity records = next(page, IllegalMessageActivity.class);
        final RecyclerView list = (RecyclerView) records.findViewById(R.id.rv_illegal_message);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
            }
        }, 60000);
        return records;
    }

    /** A tap a second after the last one (the screens drop taps that come within a second). */
    private static void tap(View view) throws Exception {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        forgetLastTap();
        click(view);
    }

    /** 办理 the record at position of 违章信息 (no points: the agency at once): the confirm screen. */
    private static ConfirmOrderActivity handle(IllegalMessageActivity records, int position) throws Exception {
        tap(row((RecyclerView) records.findViewById(R.id.rv_illegal_message), position).findViewById(R.id.img_item_illegal_elected));
        tap(records.findViewById(R.id.tv_illegal_message_dispose));
        HandleIllegalActivity handle = next(records, HandleIllegalActivity.class);
        assertEquals("1条", ((TextView) handle.findViewById(R.id.tv_handle_illegal_number)).getText().toString());
        tap(handle.findViewById(R.id.tv_handle_illegal_submit_order));
        return next(handle, ConfirmOrderActivity.class);
    }

    /** 提交订单 on the confirm screen, once it has closed. */
    private static ConfirmOrderActivity submit(final ConfirmOrderActivity confirm) throws Exception {
        tap(confirm.findViewById(R.id.btn_submit));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return confirm.isFinishing();
            }
        }, 60000);
        return confirm;
    }

    /** The pay screen that from opened: paid from the balance with the pay password, once it shows the amount. */
    private static KuPayActivity payFromBalance(android.app.Activity from, final String amount) throws Exception {
        final int asked = sent("/api/Accounts/HasPayPassword");
        final KuPayActivity pay = next(from, KuPayActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                return ((TextView) pay.findViewById(R.id.tv_order_amount)).getText().toString().equals(amount)
                        && sent("/api/Accounts/HasPayPassword") > asked && (loading == null || !loading.isShowing());
            }
        }, 60000);
        tap(pay.findViewById(R.id.ll_kpb_pay));
        tap(pay.findViewById(R.id.btn_pay));
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.usekpb_payment_editText)).setText("135790");
        tap(popup.getContentView().findViewById(R.id.usekpb_ensure));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pay.isFinishing();
            }
        }, 60000);
        return pay;
    }

    /** The first page (全部) of the violation orders, once its rows are n and the first shows state. */
    private static RecyclerView orders(IllegalOrderListViewActivity orders, final int n, final String state) throws Exception {
        final RecyclerView list = (RecyclerView) ((ViewPager) orders.findViewById(R.id.vp_illegal_list_viewPager)).getChildAt(0)
                .findViewById(R.id.rv_illegal_fragment);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == n && (n == 0 || texts(row(list, 0)).contains(state));
            }
        }, 60000);
        return list;
    }

    @Test
    public void aViolationHandledWithACouponIsPaidFromTheBalanceAndShownInTheOrders() throws Exception {
        Member m = memberWithViolations("500");
        OrdersApi.hold(server().state(), m, 9003); // ¥5 off violation orders
        OrdersApi.hold(server().state(), m, 9002); // a shop's, for service orders only
        grantPermissions();
        login(m);
        final IllegalMessageActivity records = violationInfo(m);

        // one record an order: picking the parking record after the belt unpicks the belt (1条, ¥100 + ¥20)
        RecyclerView list = (RecyclerView) records.findViewById(R.id.rv_illegal_message);
        assertTrue(texts(row(list, 1)).contains("违反规定停放"));
        tap(row(list, 0).findViewById(R.id.img_item_illegal_elected));
        final ConfirmOrderActivity confirm = handle(records, 1);

        // the violation coupon is offered (not the shop's) and takes ¥5 off ¥120
        final TextView coupons = (TextView) confirm.findViewById(R.id.tv_coupon_status);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return coupons.getText().toString().equals("1张可用");
            }
        }, 60000);
        tap(confirm.findViewById(R.id.ll_top_coupon));
        MyCouponActivity pick = next(confirm, MyCouponActivity.class);
        View coupon = row((RecyclerView) pick.findViewById(R.id.rv_coupon), 0);
        assertTrue(texts(coupon).toString(), texts(coupon).toString().contains("违章代办5元券"));
        tap(coupon.findViewById(R.id.iv_rb_check));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) confirm.findViewById(R.id.combine_text)).getText().toString().equals("¥115.00");
            }
        }, 60000);
        payFromBalance(submit(confirm), "¥115.00");
        assertEquals(0, m.balance.compareTo(new BigDecimal("385")));
        assertTrue(OrdersApi.usableCoupons(server().state(), m, "3", new BigDecimal("120"), 0).isEmpty());

        // 我的 → 违章订单: the paid order waits to be accepted; its detail
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_tab_center));
        GridView grid = (GridView) main.findViewById(R.id.gv_function);
        forgetLastTap();
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        IllegalOrderListViewActivity orders = next(main, IllegalOrderListViewActivity.class);
        View first = row(orders(orders, 1, "待受理"), 0);
        assertTrue(texts(first).toString(), texts(first).contains("违反规定停放"));
        tap(first);
        final VioOrderDetailActivity detail = next(orders, VioOrderDetailActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(detail.getWindow().getDecorView()).contains("他人驾驶处理");
            }
        }, 60000);
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("实付款：¥115"));
        assertTrue(shown.contains(String.format("京C%05d的违章信息", Integer.parseInt(m.memberId) % 100000)));
    }

    @Test
    public void ofTwoUnpaidOrdersOneIsCancelledAndDeletedTheOtherPaidLaterFromTheList() throws Exception {
        final Member m = memberWithViolations("500");
        grantPermissions();
        login(m);

        // each record its own order; the member leaves each payment for the violation orders
        IllegalOrderListViewActivity orders = null;
        for (int i = 0; i < 2; i++) {
            KuPayActivity pay = next(submit(handle(violationInfo(m), i)), KuPayActivity.class);
            waitRequests("/api/Pay/ToPay", i + 1);
            pay.onBackPressed();
            tap(inDialog(R.id.tv_customdialog_rightbtn));
            orders = next(pay, IllegalOrderListViewActivity.class);
        }
        final RecyclerView list = orders(orders, 2, "待付款");
        assertTrue(texts(row(list, 1)).toString(), texts(row(list, 1)).contains("待付款"));

        // the older one (the belt) cancelled, then deleted
        tap(row(list, 1).findViewById(R.id.tv_fg_illegal_btn1));
        tap(inDialog(R.id.tv_customdialog_rightbtn));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2 && texts(row(list, 1)).contains("已取消");
            }
        }, 60000);
        tap(row(list, 1).findViewById(R.id.tv_fg_illegal_btn3));
        tap(inDialog(R.id.tv_customdialog_rightbtn));
        orders(orders, 1, "待付款");

        // 去付款 on the other: paid from the balance, 查看订单 and the list shows it paid
        tap(row(list, 0).findViewById(R.id.tv_fg_illegal_btn2));
        KuPayActivity pay = payFromBalance(orders, "¥120.00");
        assertEquals(0, m.balance.compareTo(new BigDecimal("380")));
        tap(next(pay, PaySuccessedActivity.class).findViewById(R.id.btn_toOrder));
        View paid = row(orders(orders, 1, "待受理"), 0);
        assertTrue(texts(paid).toString(), texts(paid).contains("违反规定停放"));
        for (JSONObject o : OrdersApi.store(server().state()).orders.values()) {
            if (String.valueOf(Integer.parseInt(m.memberId) * 10).equals(o.getString("IllegalIds"))) {
                assertTrue(o.getBooleanValue("Deleted"));
            }
        }
    }
}
