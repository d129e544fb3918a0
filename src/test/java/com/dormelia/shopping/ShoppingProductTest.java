/*
 * Tests the product detail page and the SKU sheet it opens, for the demo member. openProduct
 * builds the detail page and waits until its freight line has text. openSheet taps a detail
 * button, builds the sheet from the Intent it starts, and lets it settle. The first test reads the
 * detail texts, then works through the red packet popup, the favourite toggle, the call button,
 * the specs and the reviews screen. The second test adds a SKU to the cart and then buys a SKU at
 * once, checking both the stub's cart lines and the confirm Intent. DEMO_ID is also used by the
 * cart test, so both read the same member's cart.
 */
package com.dormelia.shopping;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dormelia.AppTestCase;
import com.dormelia.activity.shopping.ShoppingProductActivity;
import com.dormelia.activity.shopping.ShoppingProductTrueBuyActivity;
import com.dormelia.module.pay.ConfirmOrderActivity;
import com.dormelia.module.shopping.MerchantsEvaluationActivity;
import com.dormelia.service.R;
import com.dormelia.stubserver.ShoppingApi;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.Callable;

import static com.dormelia.shopping.ShoppingListTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Product detail (freight, reviews, red packets, favourite, call, specs) and the SKU sheet. */
public class ShoppingProductTest extends AppTestCase {

    static final String DEMO_ID = "10001";

    static ShoppingProductActivity openProduct(String pid) throws Exception {
        Intent intent = new Intent(app(), ShoppingProductActivity.class);
        intent.putExtra("shopdetailsid", pid);
        return openProduct(intent);
    }

    /** The product page of that Intent, once its freight has come. */
    static ShoppingProductActivity openProduct(Intent intent) throws Exception {
        final ShoppingProductActivity activity = Robolectric.buildActivity(ShoppingProductActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A page that finishes itself also ends the wait, so openProduct returns instead
                // of waiting out the limit.
                return activity.isFinishing()
                        || ((TextView) activity.findViewById(R.id.product_dizhi_num)).getText().length() > 0;
            }
        }, 60000);
        settle();
        return activity;
    }

    /** Logs the demo member in and forgets the screens the login opened. */
    static void login() throws Exception {
        loginDemo();
        // The loop drains every Intent the login started, so a later getNextStartedActivity
        // returns only this test's screens.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the login's own screens
        }
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The SKU sheet as the detail page opens it with the given button. */
    static ShoppingProductTrueBuyActivity openSheet(ShoppingProductActivity detail, int button) throws Exception {
        click(detail.findViewById(button));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShoppingProductTrueBuyActivity.class.getName(), intent.getComponent().getClassName());
        ShoppingProductTrueBuyActivity sheet = Robolectric.buildActivity(ShoppingProductTrueBuyActivity.class, intent).setup().get();
        settle();
        return sheet;
    }

    /** The attribute value button with the given text in the sheet. */
    static View value(ShoppingProductTrueBuyActivity sheet, String text) {
        // Searches the sheet's attribute area only, so the same text elsewhere on the sheet is
        // never returned.
        return find((ViewGroup) sheet.findViewById(R.id.AllLayout), text);
    }

    private static View find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Only clickable TextViews count, so a plain label with the same text as a value
            // button is passed over. The search is depth-first and returns null when nothing
            // matches.
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString()) && child.isClickable()) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = find((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void detailShowsFreightReviewsRedPacketsSpecsAndKeepsTheFavourite() throws Exception {
        login();
        // Cleared after login, so the wait for one red packet request below counts only this
        // page's request.
        server().clearRequests();
        ShoppingProductActivity detail = openProduct("p1001");
        assertEquals("美孚1号 全合成机油 5W-30", text(detail, R.id.shopping_product_name));
        // The price line shows the lowest and highest price joined by a dash.
        assertEquals("¥119.0 - ¥399.0", text(detail, R.id.shopping_product_minprice));
        assertEquals("包邮", text(detail, R.id.product_dizhi_num));
        assertEquals("预计2-4天送达，详细时间请咨询商家", text(detail, R.id.product_body_DeliveryDay));
        assertEquals("商品评价(5)", text(detail, R.id.product_appraise_text));
        assertEquals("满100减10", text(detail, R.id.tv_productdetail_red1));
        assertEquals("驰诚汽配城", text(detail, R.id.product_pro_mane));

        // red packets of the shop in the popup
        click(detail.findViewById(R.id.lyt_productdetail_redpocket));
        ShoppingListTest.waitRequests("/api/RedPackage/GetRedPackageList", 1);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(2, ((RecyclerView) popup.getContentView().findViewById(R.id.rv_pop_selectredpocket)).getAdapter().getItemCount());
        // Dismissed so the popup does not cover the favourite button tapped next.
        popup.dismiss();

        // favourite, then not
        final ShoppingApi shop = ShoppingApi.of(server().state());
        click(detail.findViewById(R.id.shopping_product_shoucang));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The wait checks the stub's favourite state rather than the button, so it passes
                // only once the server has stored the change.
                return shop.isFavourite(DEMO_ID, "product", "p1001");
            }
        }, 60000);
        // Settling between the two taps keeps the second one from being dropped as a double tap.
        settle();
        click(detail.findViewById(R.id.shopping_product_shoucang));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !shop.isFavourite(DEMO_ID, "product", "p1001");
            }
        }, 60000);
        settle();

        // call the shop
        click(detail.findViewById(R.id.product_pro_hotop));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        // ACTION_DIAL only fills the dialer with the shop's number, so no call is placed in the
        // test.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700137001", dial.getData().toString());
        settle();

        // specs: property values and brand
        click(detail.findViewById(R.id.btn1));
        settle();
        ListView values = (ListView) detail.findViewById(R.id.photo_pecifcation_listView1);
        // The specs show two property values and the product's brand.
        assertEquals(2, values.getAdapter().getCount());
        assertEquals("美孚", text(detail, R.id.photo_pecifcation_breends));

        // reviews: the good ones first, then the bad one
        click(detail.findViewById(R.id.product_appraise));
        Intent reviews = shadowOf(detail).getNextStartedActivity();
        assertEquals(MerchantsEvaluationActivity.class.getName(), reviews.getComponent().getClassName());
        final MerchantsEvaluationActivity evaluation = Robolectric.buildActivity(MerchantsEvaluationActivity.class, reviews).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(evaluation, R.id.high_text).equals("好评3");
            }
        }, 60000);
        assertEquals("中评1", text(evaluation, R.id.praise_text));
        assertEquals("差评1", text(evaluation, R.id.bad_text));
        final ListView list = (ListView) evaluation.findViewById(R.id.lsw);
        // The counts read 3 good, 1 middle and 1 bad, and the list opens on the three good ones.
        assertEquals(3, list.getAdapter().getCount());
        click(evaluation.findViewById(R.id.bad_text));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Tapping the bad count reloads the list until only the one bad review is left.
                return list.getAdapter().getCount() == 1;
            }
        }, 60000);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(texts(row).contains("外箱压坏了。"));
        assertTrue(texts(row).contains("商家回复：已为您补发"));
    }

    static int countOf(ShoppingApi shop, String skuId) {
        for (ShoppingApi.CartLine line : shop.cartLines(DEMO_ID)) {
            // Buy-now lines are skipped, so a buy-now purchase never changes the counted quantity.
            // The first ordinary line for the SKU wins, and 0 means there is none.
            if (!line.direct && line.skuId.equals(skuId)) {
                return line.count;
            }
        }
        return 0;
    }

    @Test
    public void skuSheetAddsToTheCartAndBuyNowOpensTheConfirmWithTheCartId() throws Exception {
        login();
        ShoppingApi shop = ShoppingApi.of(server().state());
        // The count before the test is kept, so the check holds however many units earlier runs
        // left in the cart.
        int before = countOf(shop, "s2002");
        server().clearRequests();
        ShoppingProductActivity detail = openProduct("p2001");

        // add to cart: 白色, two of them
        final ShoppingProductTrueBuyActivity sheet = openSheet(detail, R.id.product_trolley_car);
        click(value(sheet, "白色"));
        // Choosing a value asks for the SKU's price and stock, so the sheet is read only after
        // that answer.
        ShoppingListTest.waitRequests("/api/Product/GetProductAmount", 1);
        assertEquals("¥469.00", text(sheet, R.id.trolley_true_buy_money));
        assertEquals("库存5件", text(sheet, R.id.shopping_trlley_kucun_text));
        // One tap on plus raises the quantity to two, so the cart line grows by 2.
        click(sheet.findViewById(R.id.trolley_true_plusTextView_lin));
        click(sheet.findViewById(R.id.trolley_true_buy_ok));
        // The sheet closes itself once the add is answered.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return sheet.isFinishing();
            }
        }, 60000);
        assertEquals(before + 2, countOf(shop, "s2002"));
        settle();

        // buy now: 黑色 makes a buy-now line and opens the confirm with its id
        final ShoppingProductTrueBuyActivity buy = openSheet(detail, R.id.product_buy);
        click(value(buy, "黑色"));
        // The second price request is the one for the 黑色 value.
        ShoppingListTest.waitRequests("/api/Product/GetProductAmount", 2);
        click(buy.findViewById(R.id.trolley_true_buy_ok));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return buy.isFinishing();
            }
        }, 60000);
        List<ShoppingApi.CartLine> lines = shop.cartLines(DEMO_ID);
        // The buy-now line is taken as the stub's last line for the member, since it was created
        // last.
        ShoppingApi.CartLine direct = lines.get(lines.size() - 1);
        assertTrue(direct.direct);
        assertEquals("s2001", direct.skuId);
        Intent confirm = shadowOf(buy).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // The default of -1 makes a missing hinttype extra fail this check instead of reading as
        // 0.
        assertEquals(0, confirm.getIntExtra("hinttype", -1));
        // The confirm page gets the buy-now line's own id, not an id from the ordinary cart.
        assertEquals(String.valueOf(direct.id), confirm.getStringExtra("ids"));
    }
}
