/*
 * Drives the shopping screens under Robolectric and checks that each refusal here shows its toast.
 * The refusals covered are the product page for an unknown, off-shelf or sold-out product and for
 * a guest; the SKU sheet's missing attribute, quantity cap and stock refused by the server; the
 * cart and flash pay with nothing ticked, no amount or too large an amount; and an unknown shop or
 * category. Pages open through helpers from ShoppingProductTest, ShoppingListTest and
 * ShoppingCartTest, and answers that arrive later are awaited with waitFor. The stock test changes
 * server state and puts it back in a finally block.
 */
package com.dormelia.shopping;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.dormelia.AppTestCase;
import com.dormelia.activity.shopping.ShoppingListActivity;
import com.dormelia.activity.shopping.ShoppingMessageMain;
import com.dormelia.activity.shopping.ShoppingProductActivity;
import com.dormelia.activity.shopping.ShoppingProductTrueBuyActivity;
import com.dormelia.activity.shopping.ShoppingTrolleyActivity;
import com.dormelia.module.shopping.activity.FlashBuyActivity;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.service.R;
import com.dormelia.stubserver.ShoppingApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.dormelia.shopping.ShoppingListTest.settle;
import static com.dormelia.shopping.ShoppingProductTest.openProduct;
import static com.dormelia.shopping.ShoppingProductTest.openSheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The refusals the shopping jobs rest on. */
public class ShoppingRefusalsTest extends AppTestCase {

    /**
     * Polls until the latest toast is exactly this text, with a 60000 limit passed to waitFor;
     * used where the refusal comes only after a server round trip.
     */
    private static void waitToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        }, 60000);
    }

    @Test
    public void productDetailRefusesUnknownOffShelfSoldOutAndGuests() throws Exception {
        // an unknown product closes the page with the server's word
        ShoppingProductActivity unknown = openProduct("p9999");
        // Checked right after openProduct returns: an unknown id makes the page finish itself and
        // toast the server's message.
        assertTrue(unknown.isFinishing());
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());

        // a guest is sent to log in
        ShoppingProductActivity guest = openProduct("p1001");
        // Still logged out, so the cart button starts LoginActivity, read from the activity's
        // queue of started intents.
        click(guest.findViewById(R.id.product_trolley_car));
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // From here on a member is logged in, unlike the guest case above.
        ShoppingProductTest.login();
        ShoppingProductActivity offShelf = openProduct("p2002");
        click(offShelf.findViewById(R.id.product_buy));
        assertEquals("商品已下架，无法购买", ShadowToast.getTextOfLatestToast());
        ShoppingProductActivity soldOut = openProduct("p1004");
        click(soldOut.findViewById(R.id.product_trolley_car));
        assertEquals("商品库存为0，无法购买", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void skuSheetAsksForTheAttributeCapsTheQuantityAndTakesTheServersStockWord() throws Exception {
        ShoppingProductTest.login();
        ShoppingProductActivity withColours = openProduct("p2001");
        ShoppingProductTrueBuyActivity sheet = openSheet(withColours, R.id.product_trolley_car);
        // A product with colour options refuses confirmation until an attribute is picked.
        click(sheet.findViewById(R.id.trolley_true_buy_ok));
        assertEquals("请选择商品属性", ShadowToast.getTextOfLatestToast());

        // A handle on the server's live state, used below to change a SKU's stock while the sheet
        // is open.
        ShoppingApi shop = ShoppingApi.of(server().state());
        ShoppingProductActivity oil = openProduct("p1002");
        final ShoppingProductTrueBuyActivity plain = openSheet(oil, R.id.product_trolley_car);
        EditText count = (EditText) plain.findViewById(R.id.trolley_true_numberEditText);
        // Typing 16 against a stock of 15 triggers the cap: a toast, and the field is rewritten to
        // 15, as the next two asserts check.
        count.setText("16");
        assertEquals("购买量不能超过商品库存", ShadowToast.getTextOfLatestToast());
        assertEquals("15", count.getText().toString());
        // the shop sells out meanwhile: the server refuses
        shop.setStock("s1003", 3);
        // The finally block restores the stock to 15 so that a failed assertion does not leave
        // s1003 short for later tests sharing the server state.
        try {
            click(plain.findViewById(R.id.trolley_true_buy_ok));
            waitToast("库存不足");
            // After the server's refusal the sheet closes itself.
            assertTrue(plain.isFinishing());
        } finally {
            shop.setStock("s1003", 15);
        }
    }

    @Test
    public void cartAsksForCheckedLinesAndFlashPayForAFittingAmount() throws Exception {
        ShoppingProductTest.login();
        // One cart line makes the bottom bar appear; nothing is ticked, which the two toasts below
        // depend on.
        ShoppingCartTest.addToCart("s1004", 1);
        final ShoppingTrolleyActivity cart = Robolectric.buildActivity(ShoppingTrolleyActivity.class,
                new Intent("dormelia.action.to.ShoppingTrolley")).setup().get();
        // The bottom total bar turning visible is taken as the cart having loaded.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cart.findViewById(R.id.bottomTotalLayout).getVisibility() == android.view.View.VISIBLE;
            }
        }, 60000);
        click(cart.findViewById(R.id.shopping_trolley_buy));
        assertEquals("请勾选你要购买的商品", ShadowToast.getTextOfLatestToast());
        // The title bar's right image deletes, and with nothing ticked it is refused too.
        click(cart.findViewById(R.id.right_image));
        assertEquals("请勾选您要删除的商品", ShadowToast.getTextOfLatestToast());

        Intent intent = new Intent(app(), FlashBuyActivity.class);
        intent.putExtra("sellerid", "20001");
        intent.putExtra("sellerrole", "3");
        intent.putExtra("flashtitle", "驰诚汽配城");
        // Flash pay is opened directly with the seller id, role and title extras; its options load
        // later, so the test waits for at least two radio buttons before tapping pay.
        final FlashBuyActivity pay = Robolectric.buildActivity(FlashBuyActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((RadioGroup) pay.findViewById(R.id.group_checktype)).getChildCount() >= 2;
            }
        }, 60000);
        // An empty amount is refused first.
        click(pay.findViewById(R.id.btn_flashbuy));
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.et_flashprice)).setText("6000");
        // settle runs between typing and the second tap so that the new amount is in place.
        settle();
        click(pay.findViewById(R.id.btn_flashbuy));
        // 6000 is above the limit of 5000.0, which the toast quotes.
        assertEquals("金额不能超过5000.0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownShopAndCategoryAreRefused() throws Exception {
        Intent intent = new Intent(app(), ShoppingMessageMain.class);
        intent.putExtra("shopid", "29999");
        // A shop id the server does not know: the shop page toasts the server's message and
        // finishes.
        ShoppingMessageMain shop = Robolectric.buildActivity(ShoppingMessageMain.class, intent).setup().get();
        waitToast("店铺不存在");
        assertTrue(shop.isFinishing());

        // An unknown category still opens the list, but its content area ends on the retry text.
        final ShoppingListActivity list = ShoppingListTest.openList("999", "无此分类");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(list.findViewById(R.id.content_layout)).contains("加载失败，点击重试");
            }
        }, 60000);
    }
}
