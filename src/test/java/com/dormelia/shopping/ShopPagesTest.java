/*
 * Covers a shop's page and its flash pay form against the server. openShop builds the page from a
 * shop id or an Intent and waits for the shop name and products. The first test then checks the
 * product list, the favourite toggle, the call, the category screen and the intro screen, one
 * started screen at a time. The second fills flash pay and checks the stored order and the pay
 * Intent. openShop is also used by FlashPayTest.
 */
package com.dormelia.shopping;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dormelia.AppTestCase;
import com.dormelia.activity.shopping.ShoppingListActivity;
import com.dormelia.activity.shopping.ShoppingMessageActivity;
import com.dormelia.activity.shopping.ShoppingMessageClassifyActivity;
import com.dormelia.activity.shopping.ShoppingMessageMain;
import com.dormelia.activity.shopping.ShoppingProductActivity;
import com.dormelia.module.pay.KuPayActivity;
import com.dormelia.module.shopping.activity.FlashBuyActivity;
import com.dormelia.service.R;
import com.dormelia.stubserver.OrdersApi;
import com.dormelia.stubserver.ShoppingApi;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

import static com.dormelia.shopping.ShoppingListTest.settle;
import static com.dormelia.shopping.ShoppingProductTest.DEMO_ID;
import static com.dormelia.shopping.ShoppingProductTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop's page (products, favourite, call, categories, intro) and flash pay. */
public class ShopPagesTest extends AppTestCase {

    /**
     * The shop id goes in the shopid extra; the Intent overload does the waiting.
     */
    static ShoppingMessageMain openShop(String shopId) throws Exception {
        Intent intent = new Intent(app(), ShoppingMessageMain.class);
        intent.putExtra("shopid", shopId);
        return openShop(intent);
    }

    /** The shop's page of that Intent, once it shows the shop and its products. */
    static ShoppingMessageMain openShop(Intent intent) throws Exception {
        final ShoppingMessageMain shop = Robolectric.buildActivity(ShoppingMessageMain.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // && binds tighter than ||, so the wait ends when the page finishes or when it
                // shows a name and at least one product; a finished page returns without its
                // content.
                return shop.isFinishing() || text(shop, R.id.shopping_message_main_textView).length() > 0
                        && ((RecyclerView) shop.findViewById(R.id.rv_product_list)).getAdapter().getItemCount() > 0;
            }
        }, 60000);
        // settle comes from ShoppingListTest and runs before the page is handed back.
        settle();
        return shop;
    }

    @Test
    public void shopPageListsProductsKeepsTheFavouriteCallsAndOpensCategoriesAndIntro() throws Exception {
        ShoppingProductTest.login();
        // Favourites are read straight from the server state.
        final ShoppingApi api = ShoppingApi.of(server().state());
        ShoppingMessageMain shop = openShop("20001");
        assertEquals("驰诚汽配城", text(shop, R.id.shopping_message_main_textView));
        RecyclerView products = (RecyclerView) shop.findViewById(R.id.rv_product_list);
        // ten products, newest first
        assertEquals(10, products.getAdapter().getItemCount());
        // getChildAt(0) is the first laid-out row, the newest product, which opens p1001.
        click(products.getChildAt(0));
        // getNextStartedActivity takes that Intent off the queue, so each later check reads the
        // next screen started.
        Intent product = shadowOf(shop).getNextStartedActivity();
        assertEquals(ShoppingProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("p1001", product.getStringExtra("shopdetailsid"));
        settle();

        click(shop.findViewById(R.id.btn_collect));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The first tap adds the shop to the member's favourites; the wait polls the
                // server, not the button.
                return api.isFavourite(DEMO_ID, "shop", "20001");
            }
        }, 60000);
        settle();
        // The second tap removes it again.
        click(shop.findViewById(R.id.btn_collect));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !api.isFavourite(DEMO_ID, "shop", "20001");
            }
        }, 60000);
        settle();

        click(shop.findViewById(R.id.shopping_message_photos));
        Intent call = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Calling the shop dials its number directly with ACTION_CALL.
        assertEquals("tel:13700137001", call.getData().toString());
        settle();

        // the shop's categories: 保养配件 (机油) and 易损配件 (刹车片); a cell lists that category of this shop
        click(shop.findViewById(R.id.shopping_message_main_class));
        Intent classes = shadowOf(shop).getNextStartedActivity();
        assertEquals(ShoppingMessageClassifyActivity.class.getName(), classes.getComponent().getClassName());
        // The category screen is built from the Intent the shop page started, so it carries the
        // shop.
        ShoppingMessageClassifyActivity classify = Robolectric.buildActivity(ShoppingMessageClassifyActivity.class, classes).setup().get();
        assertEquals("保养配件", text(classify, R.id.tv_right_title));
        GridView cells = (GridView) classify.findViewById(R.id.gv_right_view);
        click(cells.getChildAt(0).findViewById(R.id.class_textView1));
        Intent list = shadowOf(classify).getNextStartedActivity();
        assertEquals(ShoppingListActivity.class.getName(), list.getComponent().getClassName());
        // The first cell's list is category 111, limited to shop 20001.
        assertEquals("111", list.getStringExtra("id"));
        assertEquals("20001", list.getStringExtra("shopid"));
        settle();

        click(shop.findViewById(R.id.shopping_message_main_shop));
        Intent intro = shadowOf(shop).getNextStartedActivity();
        assertEquals(ShoppingMessageActivity.class.getName(), intro.getComponent().getClassName());
        final ShoppingMessageActivity about = Robolectric.buildActivity(ShoppingMessageActivity.class, intro).setup().get();
        // The intro fills its address only once its data arrives.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(about, R.id.message_address_text).length() > 0;
            }
        }, 60000);
        assertEquals("深圳市福田区车公庙汽配街18号", text(about, R.id.message_address_text));
    }

    @Test
    public void flashPayMakesAnOrderAndOpensThePayScreen() throws Exception {
        ShoppingProductTest.login();
        ShoppingMessageMain shop = openShop("20001");
        click(shop.findViewById(R.id.img_flashbuy));
        Intent flash = shadowOf(shop).getNextStartedActivity();
        assertEquals(FlashBuyActivity.class.getName(), flash.getComponent().getClassName());
        final FlashBuyActivity pay = Robolectric.buildActivity(FlashBuyActivity.class, flash).setup().get();
        // The form has two or more pay-type buttons only after loading.
        final RadioGroup types = (RadioGroup) pay.findViewById(R.id.group_checktype);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return types.getChildCount() >= 2;
            }
        }, 60000);
        assertEquals("配件", ((RadioButton) types.getChildAt(0)).getText().toString());
        // getCheckedRadioButtonId returns a view id, so the checked button must have id 1.
        assertEquals(1, types.getCheckedRadioButtonId());
        ((EditText) pay.findViewById(R.id.et_flashprice)).setText("120");
        ((EditText) pay.findViewById(R.id.et_flashdescrip)).setText("换机油");
        // Orders before the tap, to require exactly one new order.
        int before = OrdersApi.store(server().state()).orders.size();
        click(pay.findViewById(R.id.btn_flashbuy));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pay.isFinishing();
            }
        }, 60000);
        assertEquals(before + 1, OrdersApi.store(server().state()).orders.size());
        Intent kupay = shadowOf(pay).getNextStartedActivity();
        assertEquals(KuPayActivity.class.getName(), kupay.getComponent().getClassName());
        // The order is looked up by the orderids extra of the pay Intent.
        com.alibaba.fastjson.JSONObject order = OrdersApi.store(server().state()).orders.get(kupay.getStringExtra("orderids"));
        assertEquals(DEMO_ID, order.getString("MemberId"));
        // assertEquals on BigDecimal uses equals, which compares scale, so the stored amount must
        // be 120.00 and not 120.
        assertEquals(new BigDecimal("120.00"), order.getBigDecimal("PaymentAmount"));
        assertEquals("换机油", order.getString("Remark"));
        // getIntExtra yields 0 when payfrom is missing, so the pay Intent must carry payfrom 1.
        assertTrue(kupay.getIntExtra("payfrom", 0) == 1);
    }
}
