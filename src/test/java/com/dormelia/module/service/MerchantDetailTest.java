/*
 * The tests exercise the repair shop detail screen against stub shops, checking views, started
 * intents, toasts and what the stub server stored. The tap helper hides the app's double-click
 * guard so several taps in a row all register. answered waits for a server request plus a grace
 * period, and forgetStarted drains the queue of started intents, so each getNextStartedActivity
 * returns only what the tap under test started. openShop combines launching, waiting for the name
 * to load and draining. Logged-in cases call loginDemo first, and some checks read the favourites
 * and fault reports through ServiceApi.
 */
package com.dormelia.module.service;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dormelia.AppTestCase;
import com.dormelia.module.shopping.activity.ShopErrorReportActivity;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.service.R;
import com.dormelia.stubserver.ServiceApi;
import com.dormelia.uiti.myphotos.GalleryActivity;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A repair shop's page (its services, favourite, call, navigate, share, reviews, intro, photo, error report). */
public class MerchantDetailTest extends AppTestCase {

    /** A tap after the app's double-tap window (500 ms) has passed. */
    static void tap(View view) {
        // Idling 600 ms moves the looper clock past the 500 ms window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        try {
            // The static last-click time is zeroed by reflection (hence the null target), so the
            // click below is never taken as a double tap.
            java.lang.reflect.Field last = com.dormelia.utils.KuUtils.class.getDeclaredField("sLastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            // A reflective failure becomes an AssertionError, so a renamed or retyped field fails
            // the test instead of being skipped.
            throw new AssertionError(e);
        }
        click(view);
    }

    /** Waits until the app has sent a request to path and had time to take the answer. */
    static void answered(final String path) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The inner call is the inherited no-argument answered(), not this method, and it
                // must hold as well as the request having been sent.
                return !server().requests(path).isEmpty() && answered();
            }
        }, 60000);
        // The extra half second of wall time, with waitFor used as a sleep, gives the callback a
        // chance to update the views.
        final long until = System.currentTimeMillis() + 500;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() > until;
            }
        }, 60000);
    }

    /** The screens started so far are forgotten (a login starts the main screen). */
    static void forgetStarted() {
        // Each call removes one recorded intent, so the loop empties the queue and the body stays
        // empty.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drained
        }
    }

    static MerchantDetailActivity openShop(String id) throws Exception {
        final MerchantDetailActivity a = launch(MerchantDetailActivity.class,
                new Intent(app(), MerchantDetailActivity.class).putExtra("id", id));
        // Only shop 20001's name is known here, so other ids skip the name check.
        final String name = "20001".equals(id) ? "福田精修汽车服务中心" : null;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A non-empty name marks the detail answer as loaded.
                return ((TextView) a.findViewById(R.id.tv_shopdetail_name)).getText().length() > 0;
            }
        }, 60000);
        if (name != null) {
            assertEquals(name, ((TextView) a.findViewById(R.id.tv_shopdetail_name)).getText().toString());
        }
        // Draining here means later tests see only the intents their own taps start.
        forgetStarted();
        return a;
    }

    @Test
    public void shopPageShowsTheShopAndItsServicesByCategory() throws Exception {
        MerchantDetailActivity a = openShop("20001");
        assertEquals("深圳市福田区福中三路12号", ((TextView) a.findViewById(R.id.shop_name)).getText().toString());
        assertEquals("营业时间 08:30:00-20:00:00", ((TextView) a.findViewById(R.id.shop_time)).getText().toString());
        assertEquals("商家评价（共3个)", ((TextView) a.findViewById(R.id.to_appraise)).getText().toString());
        assertEquals("9.0", ((TextView) a.findViewById(R.id.shop_mark)).getText().toString());
        ListView types = (ListView) a.findViewById(R.id.service_type);
        // Shop 20001 has two service categories.
        assertEquals(2, types.getAdapter().getCount());
        View first = types.getAdapter().getView(0, null, types);
        assertTrue(texts(first).toString(), texts(first).contains("维修保养 (3)"));
        assertTrue(texts(types.getAdapter().getView(1, null, types)).contains("轮胎服务 (1)"));
        ListView rows = (ListView) first.findViewById(R.id.item_list);
        assertEquals(2, rows.getAdapter().getCount());
        List<String> row = texts(rows.getAdapter().getView(0, null, rows));
        assertTrue(row.toString(), row.contains("小保养（机油+机滤）") && row.contains("¥368.00"));

        // a service row opens the service's page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Clicking the first row must open the service page with id 30001, and the looper is idled
        // first so the guard lets the click through.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MerchantServiceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("30001", next.getStringExtra("id"));
    }

    @Test
    public void favouriteAndUnfavouriteTheShop() throws Exception {
        loginDemo();
        final MerchantDetailActivity a = openShop("20001");
        final TextView collect = (TextView) a.findViewById(R.id.shop_collect);
        // The label is checked only after the favourite status request has been answered, so it
        // reflects the server's state.
        answered("/api/Favorite/IsFavorited");
        assertEquals("收藏", collect.getText().toString());
        tap(collect);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "已收藏".equals(collect.getText().toString());
            }
        }, 60000);
        // Exactly one favourite record for the shop must exist after the tap.
        assertEquals(1, shopFavourites("20001"));

        // the page opened again knows it is a favourite, and a tap takes it back
        final MerchantDetailActivity again = openShop("20001");
        final TextView collect2 = (TextView) again.findViewById(R.id.shop_collect);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "已收藏".equals(collect2.getText().toString());
            }
        }, 60000);
        tap(collect2);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "收藏".equals(collect2.getText().toString());
            }
        }, 60000);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shopFavourites("20001"));
    }

    private static int shopFavourites(String shopId) {
        int n = 0;
        for (JSONObject f : ServiceApi.favorites(server(), "10001")) {
            // The count covers entries with FavoriteType 1 and a matching TargetId, so duplicates
            // would count separately and 1 means one record.
            n += f.getIntValue("FavoriteType") == 1 && shopId.equals(f.getString("TargetId")) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void callNavigateAndShare() throws Exception {
        loginDemo();
        MerchantDetailActivity a = openShop("20001");
        tap(a.findViewById(R.id.callshop));
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call intent dials the shop's number directly.
        assertEquals("tel:0755-83000001", call.getDataString());

        // no navigation app on the device: the web navigation opens at the shop
        tap(a.findViewById(R.id.toshop));
        Intent nav = shadowOf(a).getNextStartedActivity();
        assertNotNull(nav);
        // The navigation target can come in the data URI or only in the extras, so whichever is
        // present is turned into text.
        String target = nav.getDataString() == null ? String.valueOf(nav.getExtras()) : nav.getDataString();
        assertTrue(target, target.contains("22.545") || target.contains("114.06"));

        // Share is tapped only after the SharePage request has been answered.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !server().requests("/api/AutoService/SharePage").isEmpty() && answered();
            }
        }, 60000);
        tap(a.findViewById(R.id.iv_shopdetail_share));
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        tap(pop.getContentView().findViewById(R.id.share_wechat));
        // WeChat is not installed on the test device, so sharing there ends in a toast.
        assertEquals("您尚未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reviewsIntroAndPhotoOpenFromTheShopPage() throws Exception {
        MerchantDetailActivity a = openShop("20001");
        tap(a.findViewById(R.id.to_appraise));
        Intent reviews = shadowOf(a).getNextStartedActivity();
        assertEquals(MerchantServiceDetailEstimateActivity.class.getName(), reviews.getComponent().getClassName());
        final MerchantServiceDetailEstimateActivity r = Robolectric.buildActivity(MerchantServiceDetailEstimateActivity.class,
                reviews).setup().get();
        final ListView list = (ListView) r.findViewById(R.id.service_estimate_k3_listview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // At least three rows are expected, matching the total of 3 shown on the shop
                // page.
                return list.getAdapter() != null && list.getAdapter().getCount() >= 3;
            }
        }, 60000);
        // the overall score comes with a request of its own
        waitAnswers();
        // newest first; the merchant's reply under the comment
        List<String> newest = new java.util.ArrayList<String>();
        // Texts from all rows are collected in list order, so indexOf below compares the positions
        // of two comments.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            newest.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        assertTrue(newest.toString(), newest.indexOf("等待时间稍长。") < newest.indexOf("保养很专业，价格透明。"));
        assertTrue(newest.toString(), newest.contains("商家回复: 感谢支持！"));
        // The overall score matches the 9.0 shown on the shop page.
        assertEquals("9.0", ((TextView) r.findViewById(R.id.overall_tv)).getText().toString());
        List<String> labels = texts(r.findViewById(R.id.lfl_label));
        assertTrue(labels.toString(), labels.contains("技术专业(2)") && labels.contains("服务热情(1)"));

        tap(a.findViewById(R.id.to_introduce));
        Intent intro = shadowOf(a).getNextStartedActivity();
        assertEquals(ServiceShopIntroductionActivity.class.getName(), intro.getComponent().getClassName());
        ServiceShopIntroductionActivity i = Robolectric.buildActivity(ServiceShopIntroductionActivity.class, intro).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        List<String> introTexts = texts(i.getWindow().getDecorView());
        assertTrue(introTexts.toString(), introTexts.contains("主营业务") && introTexts.contains("四轮定位"));

        tap(a.findViewById(R.id.shop_img));
        Intent photo = shadowOf(a).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), photo.getComponent().getClassName());
        // The gallery receives the shop image's path as the first entry of its list.
        assertTrue(photo.getStringArrayListExtra("photopathlist").get(0).endsWith("/files/svc_shop_20001.png"));
        // Building the gallery checks that it starts with the extras it was given.
        Robolectric.buildActivity(GalleryActivity.class, photo).setup();
    }

    @Test
    public void reportAnErrorOfTheShop() throws Exception {
        loginDemo();
        MerchantDetailActivity a = openShop("20001");
        tap(a.findViewById(R.id.report_error));
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopErrorReportActivity.class.getName(), report.getComponent().getClassName());
        final ShopErrorReportActivity r = Robolectric.buildActivity(ShopErrorReportActivity.class, report).setup().get();
        android.support.v7.widget.RecyclerView items = (android.support.v7.widget.RecyclerView) r.findViewById(R.id.rv_shopreport);
        // Measuring and laying out the RecyclerView makes it create child views, which getChildAt
        // needs.
        items.measure(0, 0);
        items.layout(0, 0, 1000, 2000);
        assertEquals(4, items.getAdapter().getItemCount());
        // The child at index 2 is the third report item.
        click(items.getChildAt(2).findViewById(R.id.cb_shopreport_item));
        ((TextView) r.findViewById(R.id.et_shopreport_address)).setText("深圳市福田区福中三路14号");
        ((TextView) r.findViewById(R.id.et_shopreport_speak)).setText("门牌号变了");
        tap(r.findViewById(R.id.tv_shopreport_commit));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return r.isFinishing();
            }
        }, 60000);
        List<JSONObject> faults = ServiceApi.seekFaults(server());
        JSONObject last = faults.get(faults.size() - 1);
        assertEquals("20001", last.getString("ShopId"));
        assertEquals("深圳市福田区福中三路14号", last.getString("Address"));
        // The phone is never typed in this test, so the TelNo sent is whatever the form already
        // held.
        assertEquals("13900000001", last.getString("TelNo"));
        // Checking the row at index 2 sends the single item id "3".
        assertEquals("[\"3\"]", last.getJSONArray("ItemIds").toJSONString());
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopPageErrorPaths() throws Exception {
        // an unknown shop: the page says so and ignores taps
        final MerchantDetailActivity gone = launch(MerchantDetailActivity.class,
                new Intent(app(), MerchantDetailActivity.class).putExtra("id", "29999"));
        // For the unknown shop id the page shows a toast, and a tap on favourite then starts no
        // screen.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "商家不存在或已下架".equals(ShadowToast.getTextOfLatestToast());
            }
        }, 60000);
        tap(gone.findViewById(R.id.shop_collect));
        assertEquals(null, shadowOf(gone).getNextStartedActivity());

        // logged out: favourite and report go to login
        com.dormelia.app.AccountMgr.logout(app());
        MerchantDetailActivity a = openShop("20002");
        tap(a.findViewById(R.id.shop_collect));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tap(a.findViewById(R.id.report_error));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // an empty phone or address, or nothing changed, is refused before sending
        loginDemo();
        // The report form is built directly with the shop info fetched by shopInfo, bypassing the
        // shop page.
        ShopErrorReportActivity r = Robolectric.buildActivity(ShopErrorReportActivity.class,
                new Intent(app(), ShopErrorReportActivity.class).putExtra("shopinfo", shopInfo("20002"))
                        .putExtra("isservice", true)).setup().get();
        ((TextView) r.findViewById(R.id.et_shopreport_address)).setText("");
        int before = server().requests("/api/SeekFault/AddSeekFault").size();
        tap(r.findViewById(R.id.tv_shopreport_commit));
        // An empty address is refused with a toast.
        assertEquals("门店电话/门店地址不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) r.findViewById(R.id.et_shopreport_address)).setText("深圳市福田区莲花路88号");
        tap(r.findViewById(R.id.tv_shopreport_commit));
        assertEquals("请至少勾选/修改一项举报内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server().requests("/api/SeekFault/AddSeekFault").size());
    }

    private static com.dormelia.databack.pojo.ServiceDetaEntity shopInfo(String id) throws Exception {
        // A one-element array lets the anonymous callback hand its parsed result out to this
        // method.
        final com.dormelia.databack.pojo.ServiceDetaEntity[] out = new com.dormelia.databack.pojo.ServiceDetaEntity[1];
        com.squareup.okhttp.Params p = new com.squareup.okhttp.Params();
        p.add("MerchantId", id);
        // The detail is fetched by MerchantId through the app's own HTTP client. onFailure does
        // nothing, so a failure leaves out[0] null and the wait below does not succeed before its
        // 60000 ms limit.
        com.squareup.okhttp.OkHttp.get(com.dormelia.app.UrlPool.SERVICE_DEATIL, p, new com.squareup.okhttp.DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                out[0] = com.alibaba.fastjson.JSON.parseObject(data, com.dormelia.databack.pojo.ServiceDetaEntity.class);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        }, "test");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return out[0] != null;
            }
        }, 60000);
        return out[0];
    }
}
