/*
 * Walks a buyer's orders through the order centre and detail screens, checked against the stub
 * order store. The tests pay for a car wash, open it from a tab, and show its service code in a
 * popup and as a QR screen. They also refund it to the balance, refuse a review without stars,
 * review a used order and delete a done one. center opens the centre on a tab, listOf waits for
 * that tab's list to fill, indexOf finds an order's row by id, and detailFromTab chains all three
 * into a loaded detail screen. Outcomes are checked in the server's order records through order
 * and serviceState, not only on screen.
 */
package com.dormelia.module.myorder;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.dormelia.entity.OrderListBean;
import com.dormelia.module.evaluate.EvaluateActivity;
import com.dormelia.module.myorder.activity.MyOrderCenterActivity;
import com.dormelia.module.myorder.activity.MyOrderDetailActivity;
import com.dormelia.module.myorder.activity.RefundOrderDetailActivity;
import com.dormelia.module.myorder.other.OrderCenterFragment;
import com.dormelia.module.pay.OrderSteps;
import com.dormelia.service.R;
import com.dormelia.stubserver.OrdersApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order centre, an order's detail, its service code, refund, review and delete. */
public class OrderCenterTest extends OrderSteps {

    /**
     * Fragments a FragmentPagerAdapter adds to a ViewPager are tagged android:switcher:<pager
     * id>:<position>, so a tab's page can be found by that tag without reaching the adapter.
     */
    private static Fragment page(MyOrderCenterActivity center, int pos) {
        return center.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.orderViewPager + ":" + pos);
    }

    /** The list of a tab of the order centre, once it has rows. */
    private static ListView listOf(final MyOrderCenterActivity center, final int pos) throws Exception {
        // The pager may not have created the fragment or its view yet, so both are null-checked
        // before the list is read; the wait ends only when the list has at least one row.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                Fragment f = page(center, pos);
                return f != null && f.getView() != null
                        && adapterOf((ListView) f.getView().findViewById(R.id.orderListView)).getCount() > 0;
            }
        });
        return (ListView) page(center, pos).getView().findViewById(R.id.orderListView);
    }

    /** Opens the order centre on a tab as the 订单 tab's OrderModule does. */
    private static MyOrderCenterActivity center(int pos) {
        Intent it = new Intent(app(), MyOrderCenterActivity.class);
        // The position is passed as a String extra, the form the centre reads.
        it.putExtra("pos", String.valueOf(pos));
        return open(MyOrderCenterActivity.class, it);
    }

    /**
     * Searches the tab's adapter for the order id and throws AssertionError when it is absent, so
     * opening the wrong tab fails with the order id in the message.
     */
    private static int indexOf(ListView list, String orderId) {
        for (int i = 0; i < adapterOf(list).getCount(); i++) {
            if (((OrderListBean.OrderEntity) adapterOf(list).getItem(i)).getOrderId().equals(orderId)) {
                return i;
            }
        }
        throw new AssertionError("order " + orderId + " not listed");
    }

    private static MyOrderDetailActivity detailFromTab(int pos, String orderId) throws Exception {
        MyOrderCenterActivity center = center(pos);
        ListView list = listOf(center, pos);
        tap(rowOf(list, indexOf(list, orderId)));
        final MyOrderDetailActivity detail = open(MyOrderDetailActivity.class, started(center, MyOrderDetailActivity.class));
        // The detail counts as loaded once the order-number label contains 订单号 (order no.);
        // reading the buttons earlier could see empty views.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(detail, R.id.detail_order_id).contains("订单号");
            }
        });
        return detail;
    }

    @Test
    public void aRouteTapWithoutALocationFixSaysSo() throws Exception {
        // Stores a stub location type and requests a fix; the test then waits until
        // locatedSuccessed reports false before it opens the order.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("stub_loc_type", "167").commit();
        com.dormelia.app.LbsMgr.reqLocation();
        loginBuyer();
        String orderId = paidCarWash();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !com.dormelia.app.LbsMgr.locatedSuccessed();
            }
        });
        MyOrderDetailActivity detail = detailFromTab(2, orderId);
        tap(detail.findViewById(R.id.location_navigation));
        // Without a location fix, the navigation tap only shows the location-failed toast.
        assertEquals("定位失败，无法导航", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidOrderShowsItsServiceCodeAndIsRefundedToTheBalance() throws Exception {
        loginBuyer();
        String orderId = paidCarWash();
        MyOrderDetailActivity detail = detailFromTab(2, orderId);
        assertEquals("待使用", text(detail, R.id.detail_order_state));
        assertEquals("查看服务码", text(detail, R.id.detail_btn01));

        // navigate to the shop: no map app here, so the map web page
        tap(detail.findViewById(R.id.location_navigation));
        Intent navi = shadowOf(app()).getNextStartedActivity();
        // With no map app installed, navigation starts a web page whose destination query
        // parameter carries the shop's coordinates and name; the full data string is the failure
        // message.
        assertEquals(navi.getDataString(), "latlng:22.56,114.08|name:车美汇洗车美容", navi.getData().getQueryParameter("destination"));

        tap(detail.findViewById(R.id.detail_btn01));
        PopupWindow codes = shadowOf(app()).getLatestPopupWindow();
        // The expected code comes from the server's first service order and must appear in the
        // popup's first row.
        String code = order(orderId).getJSONArray("ServiceOrders").getJSONObject(0).getString("ServiceCode");
        assertTrue(texts(rowOf((ListView) codes.getContentView().findViewById(R.id.service_item), 0)).toString().contains(code));
        codes.dismiss();

        // The refund of 35.00 must raise the balance by exactly that much; compareTo is used
        // because BigDecimal equals would also compare scale, so 35.0 and 35.00 would differ.
        BigDecimal before = buyer.balance;
        refundFirstService(detail, "¥35.00");
        assertEquals(OrdersApi.REFUNDED, serviceState(orderId));
        assertEquals(0, before.add(new BigDecimal("35.00")).compareTo(buyer.balance));

        // the refund tab lists it; its detail says it is done
        MyOrderCenterActivity center = center(4);
        // Tab 4 is the refund tab; tapping the info area of its first row opens the refund detail.
        tap(rowOf(listOf(center, 4), 0).findViewById(R.id.ll_order_info));
        final RefundOrderDetailActivity refundDetail = open(RefundOrderDetailActivity.class, started(center, RefundOrderDetailActivity.class));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(refundDetail, R.id.tv_refund_state).equals("退款完成");
            }
        });
        assertEquals("车美汇洗车美容", text(refundDetail, R.id.tv_shop_name));
        assertEquals("深圳市福田区莲花路88号", text(refundDetail, R.id.tv_shop_address));
    }

    @Test
    public void merchantValidationScreenShowsTheServiceCodeAsQr() throws Exception {
        loginBuyer();
        final String orderId = paidCarWash();
        Intent it = new Intent(app(), com.dormelia.module.myorder.activity.MyOrderDetailActivity.class);
        it.putExtra("orderid", orderId);
        final MyOrderDetailActivity detail = open(MyOrderDetailActivity.class, it);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(detail, R.id.detail_btn01).equals("查看服务码");
            }
        });
        // the screen takes the order as its detail holds it and one service code
        com.dormelia.entity.OrderDetailBean bean = (com.dormelia.entity.OrderDetailBean) field(detail, "mPojo");
        // The detail keeps its loaded order in the private mPojo, read by reflection so the
        // validation screen gets the same bean and code the app would pass.
        String code = bean.getServiceOrders().get(0).getServiceCode();
        Intent show = new Intent(app(), com.dormelia.module.myorder.activity.MerchantsValidationServiceActivity.class);
        show.putExtra("shopinfobean", bean);
        show.putExtra("validationcode", code);
        com.dormelia.module.myorder.activity.MerchantsValidationServiceActivity screen =
                open(com.dormelia.module.myorder.activity.MerchantsValidationServiceActivity.class, show);
        assertTrue(texts(screen.getWindow().getDecorView()).contains("服务码:" + code));
        assertTrue(texts(screen.getWindow().getDecorView()).contains("车美汇洗车美容"));
        android.graphics.drawable.Drawable qr = ((android.widget.ImageView) screen.findViewById(R.id.validation_service_code_img)).getDrawable();
        // The QR image must be a bitmap 360 pixels wide.
        assertTrue(qr instanceof android.graphics.drawable.BitmapDrawable && ((android.graphics.drawable.BitmapDrawable) qr).getBitmap().getWidth() == 360);
    }

    /**
     * Reads a private field declared on the object's own class; getDeclaredField does not see
     * inherited fields and throws NoSuchFieldException for them.
     */
    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void aReviewWithoutStarsIsRefused() throws Exception {
        loginDemo();
        String orderId = seededUsedOrder();
        final EvaluateActivity review = open(EvaluateActivity.class,
                new Intent(app(), EvaluateActivity.class).putExtra("order_id", orderId)); // as EvaluatePopUtil opens it
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the grades request has been answered, so the submit tap reaches a
                // loaded screen.
                return server().requests("/api/Comment/GetAllEvalualGradeAndTagInfo").size() > 0 && answered();
            }
        });
        tap(review.findViewById(R.id.btn_submit));
        waitToast("请为服务打分");
        // A refused review leaves the order's service state at USED.
        assertEquals(OrdersApi.USED, serviceState(orderId));
    }

    /** The seeded car wash the demo member has used and not reviewed yet. */
    private static String seededUsedOrder() {
        // Returns the first USED order of member 10001 in the store map's iteration order, and
        // throws if the seed holds none.
        for (com.alibaba.fastjson.JSONObject o : OrdersApi.store(server().state()).orders.values()) {
            if ("10001".equals(o.getString("MemberId")) && o.getIntValue("OrderState") == OrdersApi.USED) {
                return o.getString("OrderId");
            }
        }
        throw new AssertionError("no used order seeded");
    }

    @Test
    public void usedOrderIsReviewedThenDeleted() throws Exception {
        loginDemo();
        String orderId = seededUsedOrder();
        MyOrderDetailActivity detail = detailFromTab(3, orderId);
        assertEquals("评价服务", text(detail, R.id.detail_btn02));
        tap(detail.findViewById(R.id.detail_btn02));
        final EvaluateActivity review = open(EvaluateActivity.class, started(detail, EvaluateActivity.class));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // the grades and tags have come back to the screen
                java.lang.reflect.Field grades = EvaluateActivity.class.getDeclaredField("mEvalualGradeAndTagModel");
                // The field is private; the wait ends once the screen has stored the grades it
                // received.
                grades.setAccessible(true);
                return grades.get(review) != null;
            }
        });
        ((RatingBar) review.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) review.findViewById(R.id.et_evaluate)).setText("洗得很干净");
        tap(review.findViewById(R.id.btn_submit));
        final String id = orderId;
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return serviceState(id) == OrdersApi.DONE;
            }
        });
        // The server stores twice the star rating: 4 stars become score 8.
        assertEquals(8, order(orderId).getJSONObject("Comment").getIntValue("score"));
        assertEquals("洗得很干净", order(orderId).getJSONObject("Comment").getString("content"));

        // done: the detail offers to delete it
        detail = detailFromTab(0, orderId);
        // Once the order is done it appears under tab 0, and its second button offers deletion.
        assertEquals("删除订单", text(detail, R.id.detail_btn02));
        tap(detail.findViewById(R.id.detail_btn02));
        tap(inDialog(R.id.tv_customdialog_rightbtn));
        waitToast("删除成功");
        // The server record is flagged Deleted but can still be read, since order(orderId) still
        // returns it.
        assertTrue(order(orderId).getBooleanValue("Deleted"));
    }
}
