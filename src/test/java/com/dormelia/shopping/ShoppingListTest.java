/*
 * Tests the product list of a category: paging, sort orders, the merge by shop, and the brand,
 * price and attribute filters. Its static helpers are shared with the other shopping tests.
 * openList starts the list the same way the mall does. rows strips the header and footer wrapper.
 * waitRequests and settle hold the test until the stub has answered and the double-tap guard no
 * longer blocks the next tap. The single test does one action per step and waits for exactly one
 * more list request each time, so it checks the parameters of the latest request and the rows it
 * produced.
 */
package com.dormelia.shopping;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dormelia.AppTestCase;
import com.dormelia.activity.shopping.ShoppingListActivity;
import com.dormelia.activity.shopping.ShoppingProductActivity;
import com.dormelia.databack.pojo.ProductPojo;
import com.dormelia.service.R;
import com.dormelia.stubserver.Request;
import com.idroid.widget.LabelFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product list of a category: paging, sort, merge by shop, and the filters. */
public class ShoppingListTest extends AppTestCase {

    /**
     * The extras match those the mall puts in the Intent: category id, display name and the
     * classify type.
     */
    static ShoppingListActivity openList(String categoryId, String name) {
        Intent intent = new Intent(app(), ShoppingListActivity.class);
        intent.putExtra("id", categoryId);
        intent.putExtra("classname", name);
        intent.putExtra("type", "classify");
        return Robolectric.buildActivity(ShoppingListActivity.class, intent).setup().get();
    }

    /** The rows of the list (headers and footers left out). */
    static ListAdapter rows(ShoppingListActivity activity) {
        ListAdapter a = ((ListView) activity.findViewById(R.id.orderListView)).getAdapter();
        // A ListView wraps its adapter in HeaderViewListAdapter once it has headers or footers, so
        // the wrapper is removed to count product rows only.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static void waitRequests(final String path, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Passes once at least count requests have reached path and answered() holds, so
                // earlier requests counted since the last clearRequests also count.
                return server().requests(path).size() >= count && answered();
            }
        }, 60000);
        settle();
    }

    /** Runs the main looper for a while and until the answers of requests have landed (the clock passes the double-tap window). */
    static void settle() throws Exception {
        // The 500 ms are wall-clock time, so settle always takes at least that long even when
        // everything has already landed.
        final long until = System.currentTimeMillis() + 500;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() >= until && answered();
            }
        }, 60000);
        // the double-tap window may hold a tap of an earlier test (its clock started again): take a tap's time now, then pass it
        com.dormelia.utils.KuUtils.isFastDoubleClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    /**
     * The latest request to path; all.get(-1) throws when no request has reached it.
     */
    private static Request last(String path) {
        List<Request> all = server().requests(path);
        return all.get(all.size() - 1);
    }

    private static final String LIST = "/api/Product/GetProductByCategoryId";

    @Test
    public void listPagesSortsMergesByShopAndFilters() throws Exception {
        // Cleared so that the counts 1 to 8 below match this test's actions one for one.
        server().clearRequests();
        final ShoppingListActivity activity = openList("163", "刹车片");
        waitRequests(LIST, 1);
        // eleven brake pads, ten a page, nearest first
        assertEquals(10, rows(activity).getCount());
        assertEquals("4", last(LIST).getParam("OrderBy"));
        ListView list = (ListView) activity.findViewById(R.id.orderListView);
        HeaderViewListAdapter all = (HeaderViewListAdapter) list.getAdapter();
        // The footer is the last item of the wrapped adapter, after the ten rows.
        click(all.getView(all.getCount() - 1, null, list)); // the footer: more
        waitRequests(LIST, 2);
        assertEquals("2", last(LIST).getParam("Offset"));
        // Ten rows plus one more on the second page make eleven.
        assertEquals(11, rows(activity).getCount());

        // price, low to high
        click(activity.findViewById(R.id.shopping_details_price));
        waitRequests(LIST, 3);
        assertEquals("1", last(LIST).getParam("OrderBy"));
        // After re-sorting by price the first row has the lowest minimum price, 200.
        assertEquals("200", ((ProductPojo) rows(activity).getItem(0)).getMinPrice());

        // distance, merged by shop: one row per shop
        click(activity.findViewById(R.id.shopping_details_distance));
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        // byshop is tapped before merge, so the request goes out with unite 1.
        click(popup.getContentView().findViewById(R.id.byshop_btn));
        click(popup.getContentView().findViewById(R.id.merge_btn));
        waitRequests(LIST, 4);
        assertEquals("1", last(LIST).getParam("unite"));
        // Eleven products from two shops fold into two rows.
        assertEquals(2, rows(activity).getCount());
        View shopRow = rows(activity).getView(0, null, list);
        assertTrue(texts(shopRow).contains("驰诚汽配城"));
        assertTrue(texts(shopRow).contains("还有4件相关商品"));

        // sales: one row a product again, the best seller first
        click(activity.findViewById(R.id.shopping_details_quality));
        waitRequests(LIST, 5);
        assertEquals("3", last(LIST).getParam("OrderBy"));
        // Changing the sort clears the merge, since unite goes back to 0.
        assertEquals("0", last(LIST).getParam("unite"));
        assertEquals("p3001", ((ProductPojo) rows(activity).getItem(0)).getPid());

        // brand: the filter asks the category's brands, a tap lists that brand only
        click(activity.findViewById(R.id.shoppinglist_pinpai));
        waitRequests("/api/Product/GetCategoryById", 1);
        LabelFlowLayout brands = (LabelFlowLayout) activity.findViewById(R.id.flowlayout);
        // The brand filter shows two brands from the category's brand request.
        assertEquals(2, brands.getAdapter().getCount());
        click(brands.getChildAt(0));
        waitRequests(LIST, 6);
        // The first brand label sends BrandId 103, and the brand button then shows that brand's
        // name.
        assertEquals("103", last(LIST).getParam("BrandId"));
        assertEquals("博世", ((android.widget.Button) activity.findViewById(R.id.shoppinglist_pinpai)).getText().toString());
        assertEquals(6, rows(activity).getCount());

        // price range on top of it
        click(activity.findViewById(R.id.shoppinglist_pricerange));
        ((EditText) activity.findViewById(R.id.editText1)).setText("200");
        ((EditText) activity.findViewById(R.id.editText2)).setText("260");
        click(activity.findViewById(R.id.price_confirm_btn));
        waitRequests(LIST, 7);
        // The price range is sent as min and max joined by a comma.
        assertEquals("200,260", last(LIST).getParam("Price"));
        assertEquals(4, rows(activity).getCount());

        // attributes: 位置 前轮
        click(activity.findViewById(R.id.shoppinglist_popularity));
        android.widget.ExpandableListView attributes = (android.widget.ExpandableListView) activity.findViewById(R.id.list);
        attributes.expandGroup(0);
        // In an expanded ExpandableListView, flat position 0 is group 0's header, so position 2 is
        // that group's second child.
        attributes.performItemClick(null, 2, 0);
        click(activity.findViewById(R.id.confirm_btn));
        waitRequests(LIST, 8);
        assertEquals("521", last(LIST).getParam("PropertyValueIds[0]"));
        // The attribute request still carries the price range, so the filters add up rather than
        // replace each other.
        assertEquals("200,260", last(LIST).getParam("Price"));
        assertEquals(4, rows(activity).getCount());

        // a row opens its product
        View row = rows(activity).getView(0, null, list);
        click(row.findViewById(R.id.list_details_item_onclick));
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShoppingProductActivity.class.getName(), product.getComponent().getClassName());
        // The row opens the product of its own item, passed under shopdetailsid.
        assertEquals(((ProductPojo) rows(activity).getItem(0)).getPid(), product.getStringExtra("shopdetailsid"));
    }
}
