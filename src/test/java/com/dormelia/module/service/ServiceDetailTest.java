/*
 * Robolectric tests that drive the service detail screen and the shop page's pay button against
 * the test server. Most tests log in as the demo member, open a service by id through openService,
 * tap views, then poll the UI or the server's recorded state with waitFor under a 60-second limit.
 * openService calls forgetStarted after loading, so a later getNextStartedActivity or waitStarted
 * returns only what the test's own tap started. Favourites are checked on the server by counting
 * member 10001's entries of type 2. Booking is checked through the ConfirmOrderBean carried in the
 * intent that starts ConfirmOrderActivity.
 */
package com.dormelia.module.service;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dormelia.AppTestCase;
import com.dormelia.module.pay.ConfirmOrderActivity;
import com.dormelia.module.pay.bean.ConfirmOrderBean;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.service.R;
import com.dormelia.stubserver.ServiceApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static com.dormelia.module.service.MerchantDetailTest.forgetStarted;
import static com.dormelia.module.service.MerchantDetailTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A service's page (price and terms, favourite, shop coupons, booking up to the order confirm screen). */
public class ServiceDetailTest extends AppTestCase {

    /**
     * The page counts as loaded once the service name is non-empty, or once the activity is
     * finishing, which is how an unknown id ends. The caller has to check which of the two
     * happened.
     */
    static MerchantServiceDetailActivity openService(String id) throws Exception {
        final MerchantServiceDetailActivity a = launch(MerchantServiceDetailActivity.class,
                new Intent(app(), MerchantServiceDetailActivity.class).putExtra("id", id));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) a.findViewById(R.id.serviceName)).getText().length() > 0 || a.isFinishing();
            }
        }, 60000);
        // Drops intents started while the page loaded, so a later getNextStartedActivity sees only
        // activities started by a tap.
        forgetStarted();
        return a;
    }

    /**
     * Polls the shadow's queue of started activities until one appears and returns it. Each
     * non-null read takes that entry off the queue, so a second check would not see the same
     * intent.
     */
    private static Intent waitStarted(final android.app.Activity a) throws Exception {
        // A one-element array lets the anonymous Callable hand the intent out, since it can only
        // capture final locals.
        final Intent[] out = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                out[0] = shadowOf(a).getNextStartedActivity();
                return out[0] != null;
            }
        }, 60000);
        return out[0];
    }

    @Test
    public void servicePageShowsPriceAndTermsAndKeepsAFavourite() throws Exception {
        loginDemo();
        MerchantServiceDetailActivity a = openService("30001");
        assertEquals("小保养（机油+机滤）", ((TextView) a.findViewById(R.id.serviceName)).getText().toString());
        // Removing ".00" lets the check pass whether the price is shown as ¥268 or ¥268.00.
        assertEquals("¥268", ((TextView) a.findViewById(R.id.discountTextView)).getText().toString().replace(".00", ""));
        assertEquals(View.VISIBLE, a.findViewById(R.id.originalTextView).getVisibility());
        assertEquals("提前1天", ((TextView) a.findViewById(R.id.appointment)).getText().toString());
        assertEquals("奥迪,宝马", ((TextView) a.findViewById(R.id.ser_deta_car)).getText().toString());
        assertEquals("深圳市福田区福中三路12号", ((TextView) a.findViewById(R.id.tv_service_address)).getText().toString());

        final android.widget.ImageView heart = (android.widget.ImageView) a.findViewById(R.id.service_product_shoucang);
        MerchantDetailTest.answered("/api/Favorite/IsFavorited");
        tap(heart);
        // The heart counts as set once its drawable was created from icon_cellected. The server
        // count is read only after that, so it reflects the tap.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return heart.getDrawable() != null
                        && shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.icon_cellected;
            }
        }, 60000);
        assertEquals(1, serviceFavourites("30001"));
        tap(heart);
        // The second tap removes the favourite, and the server list is polled until no matching
        // entry remains.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return serviceFavourites("30001") == 0;
            }
        }, 60000);
    }

    /**
     * Counts member 10001's favourites with FavoriteType 2 and TargetId equal to serviceId. After
     * one tap the result is 1, so a duplicate favourite would show up as 2.
     */
    private static int serviceFavourites(String serviceId) {
        int n = 0;
        for (JSONObject f : ServiceApi.favorites(server(), "10001")) {
            n += f.getIntValue("FavoriteType") == 2 && serviceId.equals(f.getString("TargetId")) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void shopCouponsShowInThePopup() throws Exception {
        loginDemo();
        MerchantServiceDetailActivity a = openService("30001");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_service_coupon).getVisibility());
        tap(a.findViewById(R.id.ll_service_coupon));
        // The popup is taken from the application shadow, which records the latest PopupWindow.
        // The test waits until that window exists and is showing.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                PopupWindow p = shadowOf(app()).getLatestPopupWindow();
                return p != null && p.isShowing();
            }
        }, 60000);
        RecyclerView rv = (RecyclerView) shadowOf(app()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rv_pop_selectredpocket);
        // The coupon popup's list for service 30001's shop holds two items. The booking test shows
        // that these shop coupons are not carried into the order.
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void bookingConfirmsTheOrderAndOpensTheConfirmScreen() throws Exception {
        loginDemo();
        MerchantServiceDetailActivity a = openService("30001");
        tap(a.findViewById(R.id.bespeakBtn));
        Intent confirm = waitStarted(a);
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // The whole order travels as one Serializable extra under the key "ConfirmOrder".
        ConfirmOrderBean bean = (ConfirmOrderBean) confirm.getSerializableExtra("ConfirmOrder");
        assertEquals("30001", bean.getServiceId());
        assertEquals("福田精修汽车服务中心", bean.getShopName());
        assertEquals(268.0, bean.getServicePrice(), 0.001);
        // the member's coupons that fit the price: the demo member's 10-off one (from 30); the shop's are not taken
        assertEquals(1, bean.getUseableCouponList().size());
        assertEquals(9001, bean.getUseableCouponList().get(0).getId());
    }

    @Test
    public void payButtonOfAServiceRowOnTheShopPageBooksToo() throws Exception {
        loginDemo();
        MerchantDetailActivity shop = MerchantDetailTest.openShop("20001");
        ListView types = (ListView) shop.findViewById(R.id.service_type);
        // Sections and rows are built straight from the adapters with getView, without laying out
        // the list. Section 1's first row carries the pay button, and its service is 30004.
        View section = types.getAdapter().getView(1, null, types);
        ListView rows = (ListView) section.findViewById(R.id.item_list);
        View row = rows.getAdapter().getView(0, null, rows);
        tap(row.findViewById(R.id.pay));
        Intent confirm = waitStarted(shop);
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("30004", ((ConfirmOrderBean) confirm.getSerializableExtra("ConfirmOrder")).getServiceId());
    }

    @Test
    public void servicePageErrorPaths() throws Exception {
        // an unknown service: the server's word, and the page closes
        MerchantServiceDetailActivity gone = openService("39999");
        // The unknown id 39999 ends with the page finishing, which openService treats as loaded,
        // followed by the server's message as a toast.
        assertTrue(gone.isFinishing());
        assertEquals("服务不存在或已下架", ShadowToast.getTextOfLatestToast());

        // logged out: booking and coupons go to login, no order is confirmed
        int confirms = server().requests("/api/ServiceOrder/ConfirmOrder").size();
        // This test never calls loginDemo, so the session starts logged out.
        MerchantServiceDetailActivity a = openService("30002");
        tap(a.findViewById(R.id.bespeakBtn));
        // The intent is read right after the tap without waiting, so the redirect to login has to
        // start within the click itself.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The favourite heart redirects to login in the same way.
        tap(a.findViewById(R.id.service_product_shoucang));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // This is compared with the count taken before the page opened, which shows that no
        // ConfirmOrder request was sent while logged out.
        assertEquals(confirms, server().requests("/api/ServiceOrder/ConfirmOrder").size());
    }
}
