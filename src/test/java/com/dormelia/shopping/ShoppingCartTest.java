/*
 * Exercises the shopping cart screen end to end against the stub server. The static helpers post
 * cart requests through the app's own HTTP client and find views by their text. The single test
 * fills the demo member's cart, opens the cart from the shopping home, and then checks the total,
 * settling, deletion and clearing of a sold-out line. Each step asserts both what the screen shows
 * and what the stub's cart holds, read through ShoppingApi. The steps must run in this order,
 * because each one changes the cart that the next one sees.
 */
package com.dormelia.shopping;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dormelia.AppTestCase;
import com.dormelia.activity.shopping.ShoppingTrolleyActivity;
import com.dormelia.app.UrlPool;
import com.dormelia.module.pay.ConfirmOrderActivity;
import com.dormelia.module.shopping.frgm.ShoppingMainFrgm;
import com.dormelia.service.R;
import com.dormelia.stubserver.ShoppingApi;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import static com.dormelia.shopping.ShoppingListTest.settle;
import static com.dormelia.shopping.ShoppingProductTest.DEMO_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart: shops and lines, check all and the total, settle, delete, clear the lines that can't be bought. */
public class ShoppingCartTest extends AppTestCase {

    /** Sends a request through the app's client and waits for its answer. */
    static void send(String url, Params params) throws Exception {
        // A one-element array is used because an anonymous class can only capture final locals,
        // yet both callbacks must flip the flag.
        final boolean[] done = { false };
        OkHttp.post(url, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                // Success and failure both end the wait, so send never reports a failed request;
                // callers check the stub's state afterwards instead.
                done[0] = true;
            }

            @Override
            public void onFailure(int code, String msg) {
                done[0] = true;
            }
        });
        // Blocks until either callback has run, with 60000 passed as the wait's limit.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return done[0];
            }
        }, 60000);
    }

    /**
     * Adds count units of skuId to the demo member's cart as an ordinary line, not a buy-now line,
     * since IsDirect is "false".
     */
    static void addToCart(String skuId, int count) throws Exception {
        Params params = new Params();
        params.add("BuyerId", DEMO_ID);
        params.add("IsDirect", "false");
        params.add("ProductQuantity", String.valueOf(count));
        params.add("SkuId", skuId);
        send(UrlPool.AddToCart, params);
    }

    /**
     * Posts to the delete endpoint for the demo member with the CartItemIds value given here. The
     * test calls it before adding its own lines.
     */
    static void emptyCart() throws Exception {
        Params params = new Params();
        params.add("MemberId", DEMO_ID);
        params.add("CartItemIds", "");
        send(UrlPool.DeletesFromCart, params);
    }

    /**
     * Searches depth-first, checking root before its children and the children in order. It
     * returns the first TextView whose whole text equals text, or null when none matches.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void cartChecksTotalsSettlesDeletesAndClearsTheInvalid() throws Exception {
        ShoppingProductTest.login();
        // A view onto the stub server's shared state, used to read cart lines and to change stock
        // directly.
        ShoppingApi shop = ShoppingApi.of(server().state());
        emptyCart();
        addToCart("s1003", 2); // 安途车品专营店, 329
        addToCart("s1004", 1); // 驰诚汽配城, 189
        addToCart("s1001", 1); // 驰诚汽配城, 399, then sold out
        // Zero stock is set after the add, so the line stays in the cart but shows as sold out.
        shop.setStock("s1001", 0);
        // Request counts start at zero here, so the waits for 2 and 3 cart loads below assume one
        // load when the cart opens and one more after each change.
        server().clearRequests();
        try {
            // the shopping home's cart button
            android.support.v4.app.FragmentActivity home = ShoppingHomeTest.host(new ShoppingMainFrgm());
            click(home.findViewById(R.id.rightImageView));
            Intent open = shadowOf(home).getNextStartedActivity();
            // The home's cart button starts the cart by action, so the test builds the cart
            // activity from that very Intent.
            assertEquals("dormelia.action.to.ShoppingTrolley", open.getAction());
            final ShoppingTrolleyActivity cart = Robolectric.buildActivity(ShoppingTrolleyActivity.class, open).setup().get();
            final ListView list = (ListView) cart.findViewById(R.id.shopping_trolley_listView);
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    // The bottom total bar is taken as the sign that the first cart load has been
                    // drawn.
                    return cart.findViewById(R.id.bottomTotalLayout).getVisibility() == View.VISIBLE;
                }
            }, 60000);
            settle();
            List<String> shown = texts(list);
            assertTrue(shown.toString(), shown.contains("安途车品专营店"));
            assertTrue(shown.contains("驰诚汽配城"));
            assertTrue(shown.contains("失效"));

            // all checked: 2 x 329 + 189; the sold-out line is left out
            click(cart.findViewById(R.id.shopallcheckBox1));
            // Check-all gives 2 × 329 + 189 = 658 + 189 = 847, shown as ¥847.00; the sold-out line
            // at 399 adds nothing.
            assertEquals("¥847.00", ((TextView) cart.findViewById(R.id.shopping_trolley_countall)).getText().toString());
            click(cart.findViewById(R.id.shopping_trolley_buy));
            Intent confirm = shadowOf(cart).getNextStartedActivity();
            assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
            List<ShoppingApi.CartLine> lines = shop.cartLines(DEMO_ID);
            // This expects the two bought lines to be the first two the stub holds for the member,
            // joined by a comma in that order.
            assertEquals(lines.get(0).id + "," + lines.get(1).id, confirm.getStringExtra("ids"));

            // delete the lines of 安途车品专营店
            click(cart.findViewById(R.id.shopallcheckBox1));
            // The first tap on check-all cleared every line; this checks only the first shop's
            // box, leaving 2 × 329 = 658.
            click(list.getChildAt(0).findViewById(R.id.checkBox1));
            assertEquals("¥658.00", ((TextView) cart.findViewById(R.id.shopping_trolley_countall)).getText().toString());
            click(cart.findViewById(R.id.right_image));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The delete asks for confirmation in a dialog, and its right button confirms.
            click(dialog.findViewById(R.id.tv_customdialog_rightbtn));
            ShoppingListTest.waitRequests("/api/Cart/GetCarts3_1", 2);
            // Three lines minus the two units of the first shop's single line leaves two lines.
            assertEquals(2, shop.cartLines(DEMO_ID).size());
            assertTrue(!texts(list).contains("安途车品专营店"));

            // clear the sold-out line
            click(withText(list, "清空失效商品"));
            // The third cart load marks that the clearing has been answered.
            ShoppingListTest.waitRequests("/api/Cart/GetCarts3_1", 3);
            assertEquals(1, shop.cartLines(DEMO_ID).size());
            assertEquals("s1004", shop.cartLines(DEMO_ID).get(0).skuId);
            assertTrue(!texts(list).contains("失效"));
        } finally {
            // The finally block restores the stock whether the test passes or fails, so s1001 does
            // not stay at zero in the stub's state.
            shop.setStock("s1001", 20);
        }
    }
}
