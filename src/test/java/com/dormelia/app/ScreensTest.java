/*
 * Opens each activity the manifest declares under Robolectric, logged in as the demo member, and
 * collects every failure instead of stopping at the first. callerIntents maps an activity's simple
 * name to the intent it is opened with. Several of those intents carry data fetched from the test
 * server through the app's own HTTP client, by way of get, post and call, so login has to happen
 * before the map is built. where reduces each failure to its root cause and its first frame in the
 * app's own package, and the final assertion lists one broken screen per line.
 */
package com.dormelia.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dormelia.AppTestCase;
import com.dormelia.entity.OrderDetailBean;
import com.dormelia.entity.ProductShoppingEntity;
import com.dormelia.entity.ShoppingMessage;
import com.dormelia.module.addbankcard.CardBean;
import com.dormelia.module.myorder.response.OrderItemsBean;
import com.dormelia.module.pay.CardVoucher;
import com.dormelia.stubserver.OrdersApi;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/**
 * Every activity in the manifest opens with its layouts, logged in, with the extras its real caller passes
 * (none where the caller passes none); JumpingActivity through an outside link.
 */
public class ScreensTest extends AppTestCase {

    @Test
    public void everyScreenOpens() throws Exception {
        // Login and permissions come before callerIntents, because it submits an order and reads
        // the demo member's vouchers and orders, and the screens are opened logged in.
        loginDemo();
        grantPermissions();
        Map<String, Intent> intents = callerIntents();
        // GET_ACTIVITIES fills the activities array with every activity declared for the package,
        // which is the set this test walks.
        ActivityInfo[] activities = app().getPackageManager()
                .getPackageInfo(app().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<String>();
        for (ActivityInfo info : activities) {
            try {
                // asSubclass throws if the declared class is not an Activity, and the catch below
                // records that like any other failure.
                Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
                Intent intent = intents.get(cls.getSimpleName());
                // A screen with no map entry is built from a default intent with no extras, then
                // taken through create, start and resume by setup().
                if (intent == null) {
                    Robolectric.buildActivity(cls).setup();
                } else {
                    // setClassName aims the caller's intent at the declared class, so the map's
                    // intents can leave the component unset; JumpingActivity's VIEW intent with
                    // its link is aimed the same way.
                    Robolectric.buildActivity(cls, intent.setClassName(app(), info.name)).setup();
                }
            } catch (Throwable e) {
                // Throwable is caught, not only Exception, so linkage and assertion errors thrown
                // while one screen opens are recorded and the loop still tries the rest.
                failed.add(info.name + ": " + e + where(e));
            }
        }
        // The message leads with the number of screens tried, so a run with failures still shows
        // how many screens were covered.
        assertTrue(activities.length + " screens; these did not open:\n" + android.text.TextUtils.join("\n", failed), failed.isEmpty());
    }

    /**
     * Screen (simple name) -> the intent its real caller builds, with real ids of the stand-in server's seed. UseRule,
     * SeckillList, Article, MerchantsValidationService, the two appraise screens, H5PayBrige and ChoseFund have no caller
     * in the code (page routes open them): they get the extras they read.
     */
    private Map<String, Intent> callerIntents() throws Exception {
        // Keys must equal getSimpleName() exactly as the classes are spelled, including odd
        // spellings. A key that matches no activity is never read, and that screen then opens with
        // no extras.
        Map<String, Intent> m = new HashMap<String, Intent>();
        m.put("JumpingActivity", new Intent(Intent.ACTION_VIEW,
                Uri.parse("dormelia://jump?page=com.dormelia.activity.shopping.ShoppingMessageMain&property=shopid:20001")));
        // maintenance order 1 (Sn 26121001) of the demo member, its inquiry INQ1
        m.put("ServiceMaintenanceDetailActivity", extras("ordersn", "26121001"));
        m.put("InquiryListActivity", extras("mtlid", "1"));
        m.put("InquiryQuestionActivity", extras("mtlid", "1", "cartype", "12,1201", "carbreedname", "大众 朗逸 2015款"));
        m.put("InquiryDetailActivity", extras("inqid", "INQ1", "sellerid", "601"));
        // search, services, shops (20001), products (p1001), seckill 0
        m.put("SearchResultActivity", extras("key", "机油").putExtra("type", 1));
        m.put("ServiceBuyNowActivity", extras("servicedetail", "30001", "service", "shoppingservice"));
        m.put("ShoppingListActivity", extras("id", "111", "type", "classify", "classname", "机油", "shopid", "20001"));
        m.put("ShoppingMessageMain", extras("shopid", "20001"));
        m.put("ShoppingProductActivity", extras("shopdetailsid", "p1001"));
        m.put("SeckillListActiivty", extras("activityid", "0"));
        ShoppingMessage shop = JSON.parseObject(get("GetShopInfo", "ShopId", "20001"), ShoppingMessage.class);
        // The cast picks the Serializable overload of putExtra for the category list parsed from
        // the server's shop answer.
        m.put("ShoppingMessageClassifyActivity", extras("shopid", "20001").putExtra("items", (Serializable) shop.getCategories()));
        ProductShoppingEntity product = JSON.parseObject(get("GetProductDetailById", "pid", "p1001"), ProductShoppingEntity.class);
        m.put("ShoppingProductTrueBuyActivity", extras("shopping", "peoducts").putExtra("saleid", product));
        // split takes a regex, so the pipe is escaped. For example "a.jpg|b.jpg" gives [a.jpg,
        // b.jpg].
        ArrayList<String> images = new ArrayList<String>(java.util.Arrays.asList(product.getImages().split("\\|")));
        m.put("GalleryActivity", new Intent().putExtra("photopathlist", images).putExtra("isonlypreview", true));
        // the demo member's vouchers: red packets (type 5, as RedPocketActivity offers them) and funds, none chosen yet
        List<CardVoucher> packets = new ArrayList<CardVoucher>();
        List<CardVoucher> funds = new ArrayList<CardVoucher>();
        // The seeded vouchers under member "10001" are turned back into JSON text and parsed as a
        // typed CardVoucher list.
        for (CardVoucher v : JSON.parseArray(server().state().seedObject("walletVouchers").getJSONArray("10001").toJSONString(),
                CardVoucher.class)) {
            // Each voucher's deduction starts as its whole remaining amount. A remaining amount
            // that is not a number throws, and that fails the whole test before any screen opens.
            v.setDeduction(Float.parseFloat(v.getSurplusamt()));
            (v.getVoucherType() == 5 ? packets : funds).add(v);
        }
        // The isselected map has one false entry per packet, so its indices match the data list.
        m.put("ChoseRedPocketActivity", extras("money", "100.0").putExtra("isselected", noneChosen(packets))
                .putExtra("data", (Serializable) packets));
        m.put("ChoseFundActivity", new Intent().putExtra("isselected_dai", noneChosen(funds)).putExtra("data", (Serializable) funds));
        m.put("RedPocketActivity", extras("isredpocket", ""));
        m.put("UseRuleActivity", extras("isredpocket", "C"));
        m.put("MyCouponActivity", extras("view_type", "1"));
        CardBean card = new CardBean();
        card.setMemberName("演示用户");
        card.setMemberIDCard("110101199001011234");
        // The bank screen gets the card holder through a CardBean and the phone, bank, region and
        // card number as string extras.
        m.put("VerificationcCodeActivity", extras("metphonenum", DEMO_MOBILE, "mbankcode", "中国工商银行", "maddressid", "110101",
                "cardnumber", "6222020200112233445").putExtra("cardbean", card));
        // The article screen is pointed at the local test server's port, so it loads nothing from
        // outside.
        m.put("ArticleActivity", extras("url", "localhost:" + server().port() + "/"));
        // the demo member's seeded (used) service order, and a new unpaid one to pay
        String usedId = null;
        // If the member has several orders, the last one iterated is kept. If none belongs to
        // "10001", usedId stays null.
        for (JSONObject o : OrdersApi.store(server().state()).orders.values()) {
            if ("10001".equals(o.getString("MemberId"))) {
                usedId = o.getString("OrderId");
            }
        }
        OrderDetailBean used = JSON.parseObject(get("GET_ORDER_DETAILS", "orderId", usedId), OrderDetailBean.class);
        // The refund, validation and appraise screens all use the first service order of that
        // detail, so the order must have at least one.
        OrderDetailBean.ServiceOrders item = used.getServiceOrders().get(0);
        m.put("OrderRefundActivity", new Intent().putExtra("shopinfobean", used).putExtra("orderitemsbean", item).putExtra("refundtype",
                com.dormelia.module.myorder.activity.OrderRefundActivity.TYPE_REFUND));
        m.put("MerchantsValidationServiceActivity", extras("validationcode", item.getServiceCode()).putExtra("shopinfobean", used));
        // The evaluate screens read OrderItemsBean rows, so one is built by hand from the service
        // order. The ids become strings by concatenation.
        OrderItemsBean bought = new OrderItemsBean();
        bought.setOrderItemId(item.getServiceOrderId());
        bought.setItemId("" + item.getServiceId());
        bought.setName(item.getServiceName());
        bought.setPic(used.getShopImgUrl());
        ArrayList<OrderItemsBean> bought1 = new ArrayList<OrderItemsBean>(java.util.Collections.singletonList(bought));
        m.put("MyCenterMyOrderEvaluateActivity", extras("tradeid", usedId, "shopid", "" + used.getShopId()).putExtra("smallorderlist", bought1));
        m.put("MyCenterServiceAppraiseActivity", extras("sellershopname", used.getShopName(), "sellershopid", "" + used.getShopId())
                .putExtra("smallorderlist", bought1));
        // Each run submits a new unpaid order. Its id is passed to KuPayActivity as plain text and
        // to H5PayBrige as a one-element JSON array string.
        String unpaid = JSON.parseObject(post("SUBMIT_ORDER", "ServiceId", "30001", "CouponId", 0, "PayableAmount", "268")).getString("orderId");
        m.put("KuPayActivity", extras("orderids", unpaid).putExtra("payfrom", 0));
        m.put("H5PayBrige", extras("ids", "[\"" + unpaid + "\"]", "pay_type", "0"));
        return m;
    }

    /**
     * Maps each position of the list to false, meaning no item is chosen. An empty list gives an
     * empty map.
     */
    private static HashMap<Integer, Boolean> noneChosen(List<?> list) {
        HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
        for (int i = 0; i < list.size(); i++) {
            map.put(i, false);
        }
        return map;
    }

    /**
     * Takes alternating keys and values and stores each pair as a string extra. An odd count
     * throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static Intent extras(String... keyValues) {
        Bundle b = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            b.putString(keyValues[i], keyValues[i + 1]);
        }
        return new Intent().putExtras(b);
    }

    /** Data of a GET through the app's own client (UrlPool field name, then params). */
    private static String get(String urlField, Object... params) throws Exception {
        // Returns the data string that call delivers once the request succeeds, and throws if the
        // request fails.
        return call(false, urlField, params);
    }

    private static String post(String urlField, Object... params) throws Exception {
        return call(true, urlField, params);
    }

    /**
     * Reads the URL from the public static field of UrlPool named urlField, so a wrong name throws
     * NoSuchFieldException. The remaining arguments are read in pairs as parameter name and value.
     */
    private static String call(boolean post, String urlField, Object... kv) throws Exception {
        String url = (String) com.dormelia.app.UrlPool.class.getField(urlField).get(null);
        Params params = new Params();
        for (int i = 0; i < kv.length; i += 2) {
            params.add((String) kv[i], kv[i + 1]);
        }
        // The array holds the outcome for the anonymous callback: slot 0 is the success data and
        // slot 1 is the failure code and message.
        final String[] out = new String[2];
        DataJson_Cb cb = new DataJson_Cb() {
            public void onSuccess(String data) {
                out[0] = data;
            }

            public void onFailure(int code, String msg) {
                out[1] = code + " " + msg;
            }
        };
        if (post) {
            OkHttp.post(url, params, cb);
        } else {
            OkHttp.get(url, params, cb);
        }
        // Polls for up to 60 seconds until either callback has fired.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return out[0] != null || out[1] != null;
            }
        }, 60000);
        // Any request without data ends as an AssertionError naming the field and the failure,
        // which callerIntents lets propagate.
        if (out[0] == null) {
            throw new AssertionError(urlField + ": " + out[1]);
        }
        return out[0];
    }

    /** The first frame of the app's own code under the root cause. */
    private static String where(Throwable e) {
        // Follows the cause chain to the innermost throwable, where the actual fault was thrown.
        while (e.getCause() != null) {
            e = e.getCause();
        }
        for (StackTraceElement f : e.getStackTrace()) {
            // The message is used when there is one; when it is null, the throwable's own text is
            // used instead.
            if (f.getClassName().startsWith("com.dormelia")) {
                return " [" + (e.getMessage() == null ? e : e.getMessage()) + " at " + f + "]";
            }
        }
        // If no frame lies in the app's package, only the root message is given.
        return " [" + e.getMessage() + "]";
    }
}
