/*
 * Follows a product page's nearby-installer popup. The product at grid position 3 is opened, the
 * popup is refreshed against the server, and the one matching shop's one service is picked. That
 * service's buy screen is confirmed with quantity 2. The product page must then show the service
 * and pass its id and quantity on to the buy sheet. productFromMain is shared with the flash pay
 * and red packet tests.
 */
package com.dormelia.shopping;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dormelia.activity.service.ServiceBuyNowActivity;
import com.dormelia.activity.shopping.ShoppingProductActivity;
import com.dormelia.activity.shopping.ShoppingProductTrueBuyActivity;
import com.dormelia.home.HomeTestCase;
import com.dormelia.module.shopping.activity.ShoppingMainActivity;
import com.dormelia.service.R;
import com.dormelia.stubserver.Request;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product page's nearby installers, a service bought with it, back on the product page. */
public class BuyNowTest extends HomeTestCase {

    /** 配件 → the recommended product at position (3: p3001, 博世 front brake pads, ¥200 at 驰诚汽配城), its page loaded. */
    static ShoppingProductActivity productFromMain(int position) throws Exception {
        ShoppingMainActivity shopping = shoppingHome();
        ((GridView) shopping.findViewById(R.id.gridView)).performItemClick(null, position, 0);
        // The product screen opened is the one the shopping home started for that grid click.
        return ShoppingProductTest.openProduct(started(shopping));
    }

    @Test
    public void aNearbyInstallersServiceIsPickedWithItsQuantityForTheProduct() throws Exception {
        ShoppingProductTest.login();
        ShoppingProductActivity product = productFromMain(3); // p3001, front brake pads (category 163)

        // 附近安装服务商, located again from the popup: the shops near the member that install brake pads
        click(product.findViewById(R.id.shopping_product_services));
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.shopping_service_refresh));
        final ListView shops = (ListView) pop.getContentView().findViewById(R.id.shopping_service_listview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The count includes the list's header and footer views, so more than 2 passes
                // while the wrapped adapter below still holds one row.
                return shops.getAdapter() != null && shops.getAdapter().getCount() > 2;
            }
        }, 60000);
        // The latest request to that endpoint must carry the product's category and the member's
        // latitude.
        Request asked = lastRequest("/api/AutoService/GetServiceByCategoryID");
        assertEquals("163", asked.getParam("CategoryId"));
        assertTrue(asked.getParam("Lat").startsWith("22.54"));
        // Unwrapped so that the count and the views are the shops' rows alone, without headers or
        // footers.
        android.widget.ListAdapter rows = ((android.widget.HeaderViewListAdapter) shops.getAdapter()).getWrappedAdapter();
        assertEquals(1, rows.getCount()); // the other shops near do no brake pads
        // getView with no convertView builds a fresh row outside the list.
        View shop = rows.getView(0, null, shops);
        assertEquals("福田精修汽车服务中心", ((TextView) shop.findViewById(R.id.shopping_service_shopname)).getText().toString());
        ListView services = (ListView) shop.findViewById(R.id.sho_ser_listView);
        assertEquals(1, services.getAdapter().getCount());
        // Picking the service starts the service buy screen from the product page, which is read
        // next.
        click(services.getAdapter().getView(0, null, services).findViewById(R.id.shop_ser_item_lin));

        Intent it = started(product);
        assertEquals("30003", it.getStringExtra("servicedetail"));
        final ServiceBuyNowActivity buy = Robolectric.buildActivity(ServiceBuyNowActivity.class, it).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return buy.findViewById(R.id.shopping_service_buy_ok).isEnabled();
            }
        }, 60000);
        // One plus tap: quantity 1 becomes 2, which the label below shows as x2.
        tap(buy.findViewById(R.id.shopping_service_plusTextView_lin));
        tap(buy.findViewById(R.id.shopping_service_buy_ok));
        assertTrue(buy.isFinishing());
        // Finishing the buy screen also closed the installer popup on the product page.
        assertFalse(pop.isShowing());
        assertEquals("前刹车片更换 ¥320.00x2", ((TextView) product.findViewById(R.id.shopping_product_services_name)).getText().toString());

        // the product's buy sheet takes the service along
        tap(product.findViewById(R.id.product_buy));
        // The buy sheet Intent carries the service id and the quantity as strings.
        Intent sheet = started(product);
        assertEquals(ShoppingProductTrueBuyActivity.class.getName(), screen(sheet));
        assertEquals("30003", sheet.getStringExtra("servicedtlid"));
        assertEquals("2", sheet.getStringExtra("quantity"));
    }
}
