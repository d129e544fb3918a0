package com.dormelia.module.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dormelia.AppTestCase;
import com.dormelia.module.coupon.bean.CouponBean;
import com.dormelia.module.pay.bean.ConfirmOrderBean;
import com.dormelia.service.R;
import com.dormelia.stubserver.Member;
import com.dormelia.stubserver.OrdersApi;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the order and payment tests: book a service as its detail screen does, pay, read the server's orders. */
public abstract class OrderSteps extends AppTestCase {

    /** A tap a second after the last one (the screens drop taps that follow each other too fast). */
    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(view);
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The screen the activity started last, checked to be cls. */
    protected static Intent started(Activity from, Class<?> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        waitFor(condition, 60000);
    }

    /** Waits until a toast with this text shows. */
    protected static void waitToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** What MerchantServiceDetailActivity hands the confirm screen for the seeded car wash (ServiceId 30005, ¥35). */
    protected static Intent confirmCarWash(CouponBean.CouponChildBean... coupons) {
        ConfirmOrderBean bean = new ConfirmOrderBean();
        bean.setServiceId("30005");
        bean.setServiceName("精致洗车");
        bean.setShopName("车美汇洗车美容");
        bean.setServicePrice(35.00);
        ArrayList<CouponBean.CouponChildBean> list = new ArrayList<CouponBean.CouponChildBean>();
        for (CouponBean.CouponChildBean c : coupons) {
            list.add(c);
        }
        bean.setUseableCouponList(list);
        Intent it = new Intent(app(), ConfirmOrderActivity.class);
        it.putExtra("ConfirmOrder", bean);
        return it;
    }

    /** Books the car wash without a coupon and answers the pay screen's Intent. */
    protected static Intent bookCarWash() throws Exception {
        final ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, confirmCarWash());
        tap(confirm.findViewById(R.id.btn_submit));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return confirm.isFinishing();
            }
        });
        return started(confirm, KuPayActivity.class);
    }

    /** Books the car wash and pays it from the balance (the pay screen's own steps). */
    protected static String paidCarWash() throws Exception {
        Intent payIntent = bookCarWash();
        final KuPayActivity pay = openPay(payIntent);
        payFromBalance(pay);
        return payIntent.getStringExtra("orderids");
    }

    /** On the pay screen: the balance, 确认支付 and the buyer's pay password (123456), until the screen has closed. */
    protected static void payFromBalance(final KuPayActivity pay) throws Exception {
        tap(pay.findViewById(R.id.ll_kpb_pay));
        tap(pay.findViewById(R.id.btn_pay));
        enterPayPassword("123456");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return pay.isFinishing();
            }
        });
    }

    /** 申请退款 on the order's page for its first service, with a reason, once the refund screen shows the amount. */
    protected static void refundFirstService(Activity detail, final String amount) throws Exception {
        tap(detail.findViewById(R.id.detail_btn02)); // 申请退款
        PopupWindow pick = shadowOf(app()).getLatestPopupWindow();
        tap(rowOf((ListView) pick.getContentView().findViewById(R.id.return_item), 0));
        final Activity refund = open(com.dormelia.module.myorder.activity.OrderRefundActivity.class,
                started(detail, com.dormelia.module.myorder.activity.OrderRefundActivity.class));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(refund, R.id.order_refund_chang_submit_money).equals(amount);
            }
        });
        ((EditText) refund.findViewById(R.id.order_refund_content)).setText("行程有变");
        tap(refund.findViewById(R.id.order_refund_submit));
        waitToast("申请退款成功");
    }

    /** Opens the pay screen and waits for the amount and the answer whether a pay password is set. */
    protected static KuPayActivity openPay(Intent intent) throws Exception {
        final int asked = server().requests("/api/Accounts/HasPayPassword").size();
        final KuPayActivity pay = open(KuPayActivity.class, intent);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                return text(pay, R.id.tv_order_amount).startsWith("¥")
                        && server().requests("/api/Accounts/HasPayPassword").size() > asked
                        && (loading == null || !loading.isShowing());
            }
        });
        settle(); // the answer about the pay password shares that loading dialog with the amount's
        return pay;
    }

    /** Runs the main looper for half a second more, so that answers already on their way arrive. */
    protected static void settle() throws Exception {
        final long until = System.currentTimeMillis() + 500;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() >= until;
            }
        }, 60000);
    }

    /** Types the pay password into the popup that the pay button opened and confirms it. */
    protected static void enterPayPassword(String password) {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertNotNull("no password popup", popup);
        ((EditText) popup.getContentView().findViewById(R.id.usekpb_payment_editText)).setText(password);
        tap(popup.getContentView().findViewById(R.id.usekpb_ensure));
    }

    protected static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    protected static Member demo() {
        return server().state().member("10001");
    }

    /** The member loginBuyer made. */
    protected static Member buyer;

    /**
     * Logs in a new member of its own, set up as the seed sets up the demo member (balance ¥268.50, pay password 123456,
     * the ¥10 coupon 9001), so that tests which pay or claim don't share one balance.
     */
    protected static Member loginBuyer() throws Exception {
        String mobile;
        do {
            mobile = "137" + String.format("%08d", new java.util.Random().nextInt(100000000));
        } while (server().state().memberByMobile(mobile) != null);
        final Member m = server().state().register(mobile, com.dormelia.stubserver.Passwords.loginPass("buyer123"), null);
        m.balance = new java.math.BigDecimal("268.50");
        m.extra.put(OrdersApi.PAY_PASSWORD, com.idroid.utils.EncryptUtil.encryptPayPass("123456"));
        OrdersApi.hold(server().state(), m, 9001);
        com.dormelia.module.user.util.LoginUtil.goLogin(app(),
                android.util.Base64.encodeToString((mobile + ":buyer123").getBytes(), android.util.Base64.NO_WRAP));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return com.dormelia.app.AccountMgr.isLogin(app()) && !android.text.TextUtils.isEmpty(com.squareup.okhttp.OkHttp.SIG)
                        && m.memberId.equals(com.dormelia.app.AccountMgr.getMemberId(app()));
            }
        }, 60000);
        // the login opens the main screen; the tests start from their own screens
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drained
        }
        buyer = m;
        return m;
    }

    /** The main screen's 订单 tab, once it lists the latest orders. */
    protected static com.dormelia.home.MainActivity orderTab() throws Exception {
        grantPermissions();
        final com.dormelia.home.MainActivity main = open(com.dormelia.home.MainActivity.class,
                new Intent(app(), com.dormelia.home.MainActivity.class));
        tap(main.findViewById(R.id.main_tab_order));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                View latest = main.findViewById(R.id.mrv_new_order);
                return latest != null && ((ListView) latest).getAdapter() != null && adapterOf((ListView) latest).getCount() > 0;
            }
        });
        return main;
    }

    /** The server's order, by id. */
    protected static com.alibaba.fastjson.JSONObject order(String orderId) {
        return OrdersApi.store(server().state()).orders.get(orderId);
    }

    /** The server's state of the order's (first) service. */
    protected static int serviceState(String orderId) {
        return order(orderId).getJSONArray("ServiceOrders").getJSONObject(0).getIntValue("ServiceOrderState");
    }

    /** The list's own adapter (without the header and footer wrapper). */
    protected static android.widget.ListAdapter adapterOf(ListView list) {
        android.widget.ListAdapter a = list.getAdapter();
        return a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** A row of the list as its adapter draws it for position (its listeners bound to that item). */
    protected static View rowOf(ListView list, int position) {
        return adapterOf(list).getView(position, null, list);
    }

    /** Lays out a list or recycler so its rows exist, and answers the row at position. */
    protected static View row(View list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            View shown = rv.getLayoutManager().findViewByPosition(position);
            if (shown != null) {
                return shown;
            }
            // not laid out (e.g. a zero-height parent): the row as the adapter binds it
            RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(position));
            rv.getAdapter().bindViewHolder(holder, position);
            return holder.itemView;
        }
        ListView lv = (ListView) list;
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }
}
