/*
 * Robolectric tests of the service navigation, the shop list, the list of shops for the member's
 * car, and the quantity picker. Most tests first call located, then launch a screen and poll its
 * adapter through waitShops until an exact number of shop rows appears. The search the screen sent
 * is read back with lastSearch from the server's log of SearchByMerchants calls, and its
 * parameters (ServicingItemId, Order, PageIndex, MerchantLevel, CarbrandId) are checked. Filters
 * are chosen by tapping header views and clicking rows built straight from popup adapters, and car
 * or brand picks are fed back through receiveResult. The quantity test subscribes this test
 * instance to EventBus to catch what the buy screen posts.
 */
package com.dormelia.module.service;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dormelia.AppTestCase;
import com.dormelia.activity.service.ServiceBuyNowActivity;
import com.dormelia.app.LbsMgr;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.mycar.bean.VehicleBean;
import com.dormelia.service.R;
import com.dormelia.stubserver.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static com.dormelia.module.service.MerchantDetailTest.forgetStarted;
import static com.dormelia.module.service.MerchantDetailTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service navigation, the shop lists (sort, level, brand, paging), shops for my car, choosing a quantity. */
public class ServiceListTest extends AppTestCase {

    /**
     * Requests a location from LbsMgr and waits up to 60 s until it reports success. Tests call
     * this before opening screens that search for shops.
     */
    static void located() throws Exception {
        LbsMgr.reqLocation();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return LbsMgr.locatedSuccessed();
            }
        }, 60000);
    }

    /** The shop names of the list's rows, in order. */
    static List<String> shopNames(ListView list) {
        List<String> out = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        // A null adapter gives an empty list, and any item that is not a ListBean is skipped. The
        // count therefore covers shop rows only.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof com.dormelia.module.service.pojo.ListBean) {
                out.add(((com.dormelia.module.service.pojo.ListBean) item).getName());
            }
        }
        return out;
    }

    /**
     * Waits for exactly count shops, so a list with too many rows also fails. On timeout the
     * AssertionError is rethrown with the names that were seen, wrapping the original error.
     */
    static List<String> waitShops(final ListView list, final int count) throws Exception {
        try {
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return shopNames(list).size() == count;
                }
            }, 60000);
        } catch (AssertionError e) {
            throw new AssertionError("shops: " + shopNames(list), e);
        }
        return shopNames(list);
    }

    /**
     * Returns the newest shop search. With no search recorded, get(-1) throws.
     */
    private static Request lastSearch() {
        List<Request> all = server().requests("/api/AutoService/SearchByMerchants");
        return all.get(all.size() - 1);
    }

    /** 小保养 in the service navigation (its first section's first cell), once the sections have come: the shops' Intent. */
    static Intent smallMaintenance(ServiceSortActivity sort) throws Exception {
        final ListView sections = (ListView) sort.findViewById(R.id.service_sort_listview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return sections.getAdapter() != null;
            }
        }, 60000);
        // Builds section 0 from the adapter, then the first cell of its grid. The cell must read
        // 小保养 before it is clicked.
        GridView grid = (GridView) sections.getAdapter().getView(0, null, sections).findViewById(R.id.list_ser_sort_gridview);
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("小保养", ((TextView) cell.findViewById(R.id.class_textView1)).getText().toString());
        // Clearing the queue before the click makes getNextStartedActivity return the list intent
        // that the cell starts.
        forgetStarted();
        click(cell.findViewById(R.id.category_class_lin));
        return shadowOf(sort).getNextStartedActivity();
    }

    @Test
    public void navigationOpensTheShopsOfAServiceSortedAndFiltered() throws Exception {
        located();
        final ServiceSortActivity sort = launch(ServiceSortActivity.class, null);
        Intent open = smallMaintenance(sort);
        ListView sections = (ListView) sort.findViewById(R.id.service_sort_listview);
        assertEquals(3, sections.getAdapter().getCount());
        assertTrue(texts(sections.getAdapter().getView(0, null, sections)).contains("维修保养"));
        assertEquals(ServiceListActivity.class.getName(), open.getComponent().getClassName());

        // Building the activity with the captured intent opens the list with the same extras that
        // the navigation passed.
        ServiceListActivity list = Robolectric.buildActivity(ServiceListActivity.class, open).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.service_list);
        List<String> shops = waitShops(rows, 9);
        assertEquals("福田精修汽车服务中心", shops.get(0));
        // The id from this navigation is 8311. The default search on the car page sends 831.
        assertEquals("8311", lastSearch().getParam("ServicingItemId"));

        // sort by sales ("人气最高")
        tap(list.findViewById(R.id.pop_lay1));
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        ListView options = (ListView) pop.getContentView().findViewById(R.id.pop_list);
        // After option 3 is clicked, the test waits for a search with Order 3 before counting
        // rows. Without that wait, the nine rows from the first search would already match.
        click(options.getAdapter().getView(3, null, options).findViewById(R.id.item_tv));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "3".equals(lastSearch().getParam("Order"));
            }
        }, 60000);
        // The list still has the same nine shops, now in a different order.
        shops = waitShops(rows, 9);
        assertEquals("宝安快修连锁一店", shops.get(1));

        // the brand filter: shops that repair Audis (or every brand)
        forgetStarted();
        tap(list.findViewById(R.id.car_sel_btn));
        Intent pick = shadowOf(list).getNextStartedActivity();
        // receiveResult plays the brand picker returning brandid 1 with its name. The list goes
        // from 9 to 8 shops, and the one that drops out is named in the next check.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("brandid", "1").putExtra("brandname", "奥迪"));
        shops = waitShops(rows, 8);
        assertFalse(shops.contains("南山专车维修厂"));
        assertEquals("奥迪", ((TextView) list.findViewById(R.id.car_tv)).getText().toString());

        // a row opens its shop
        forgetStarted();
        // The position skips the header views so that it lands on the first shop row. The tap goes
        // to service_msg inside the row.
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        tap(row.findViewById(R.id.service_msg));
        Intent shop = shadowOf(list).getNextStartedActivity();
        assertEquals(MerchantDetailActivity.class.getName(), shop.getComponent().getClassName());
    }

    @Test
    public void allShopsPageInTensAndFilterByLevel() throws Exception {
        located();
        ServiceListActivity list = launch(ServiceListActivity.class, new Intent(app(), ServiceListActivity.class));
        ListView rows = (ListView) list.findViewById(R.id.service_list);
        // The first page holds 10 shops. Calling onLoadMore directly brings the total to 12 and
        // sends PageIndex 2, and the HashSet size of 12 shows that no shop repeats across pages.
        waitShops(rows, 10);
        list.onLoadMore();
        List<String> shops = waitShops(rows, 12);
        assertEquals("2", lastSearch().getParam("PageIndex"));
        assertEquals(12, new java.util.HashSet<String>(shops).size());

        // "特约商家" (level 3) only
        tap(list.findViewById(R.id.pop_lay2));
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        ListView options = (ListView) pop.getContentView().findViewById(R.id.pop_list);
        // Option 1 in the level popup sends MerchantLevel 3, and it leaves one shop.
        click(options.getAdapter().getView(1, null, options).findViewById(R.id.item_lay));
        shops = waitShops(rows, 1);
        assertEquals("车美汇洗车美容", shops.get(0));
        assertEquals("3", lastSearch().getParam("MerchantLevel"));
    }

    @Test
    public void shopsForMyCarFollowTheChosenCar() throws Exception {
        loginDemo();
        located();
        // The page needs a login (see listErrorPaths), so loginDemo runs first.
        final PairListActivity pair = launch(PairListActivity.class, new Intent(app(), PairListActivity.class));
        final ListView rows = (ListView) pair.findViewById(R.id.service_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !shopNames(rows).isEmpty();
            }
        }, 60000);
        // The first search sends ServicingItemId 831 and Order 1.
        assertEquals("831", lastSearch().getParam("ServicingItemId"));
        assertEquals("1", lastSearch().getParam("Order"));
        // nearest first
        assertEquals("福田精修汽车服务中心", shopNames(rows).get(0));

        // a BMW: the BMW specialist is among the shops; then an Audi: it is not
        List<String> shops = switchCar(pair, "2", "宝马", 10);
        assertTrue(shops.contains("南山专车维修厂"));
        assertEquals("2", lastSearch().getParam("CarbrandId"));
        shops = switchCar(pair, "1", "奥迪", 9);
        assertFalse(shops.contains("南山专车维修厂"));
        assertEquals("1", lastSearch().getParam("CarbrandId"));
        assertEquals("粤B12345", ((TextView) pair.findViewById(R.id.tv_car_title)).getText().toString());

        forgetStarted();
        click(rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows));
        assertEquals(MerchantDetailActivity.class.getName(),
                shadowOf(pair).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Counts the searches, idles the main looper for 500 ms of fake time plus 300 ms of real time,
     * then counts again. It repeats until two counts agree, so a late result for the earlier car
     * cannot become lastSearch or refill the list. It then returns a VehicleBean under "object" as
     * the picker's result, waits for a search with the new brand id, and waits for exactly the
     * expected number of shops.
     */
    private static List<String> switchCar(PairListActivity pair, final String brandId, String brandName, int shops)
            throws Exception {
        // let the searches under way settle before the car is switched
        int searches;
        do {
            searches = server().requests("/api/AutoService/SearchByMerchants").size();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            Thread.sleep(300);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        } while (searches != server().requests("/api/AutoService/SearchByMerchants").size());
        forgetStarted();
        tap(pair.findViewById(R.id.ll_switch_car));
        Intent pick = shadowOf(pair).getNextStartedActivity();
        VehicleBean car = new VehicleBean();
        car.setBrandId(brandId);
        car.setBrandName(brandName);
        // The plate set here is what tv_car_title shows afterwards.
        car.setLicenseNumber("粤B12345");
        shadowOf(pair).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("object", car));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return brandId.equals(lastSearch().getParam("CarbrandId"));
            }
        }, 60000);
        return waitShops((ListView) pair.findViewById(R.id.service_list), shops);
    }

    /**
     * Filled by the subscriber below with the label, the service id and the quantity that the buy
     * screen posts.
     */
    private String[] chosen;

    /**
     * Receives a String[] posted with the tag initMerchantAroundSomeText, but only while this
     * instance is registered.
     */
    @Subscriber(tag = "initMerchantAroundSomeText")
    private void chosen(String[] choice) {
        chosen = choice;
    }

    @Test
    public void chooseAQuantityOfAServiceForAProduct() throws Exception {
        loginDemo();
        Intent it = new Intent(app(), ServiceBuyNowActivity.class);
        it.putExtra("servicedetail", "30004");
        it.putExtra("service", "shoppingservice");
        final ServiceBuyNowActivity a = launch(ServiceBuyNowActivity.class, it);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) a.findViewById(R.id.service_buynow_textView_name)).getText().length() > 0;
            }
        }, 60000);
        // Two increments and one decrement leave the quantity at 2.
        click(a.findViewById(R.id.shopping_service_plusTextView_lin));
        click(a.findViewById(R.id.shopping_service_plusTextView_lin));
        click(a.findViewById(R.id.shopping_servive_jianTextVie_lin));
        assertEquals("2", ((TextView) a.findViewById(R.id.Shopping_ervice_numberEditText)).getText().toString());
        // The instance is registered only around the confirm click and unregistered in finally, so
        // the subscriber does not outlive the test even if the click throws.
        EventBus.getDefault().register(this);
        try {
            click(a.findViewById(R.id.shopping_service_buy_ok));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(a.isFinishing());
        // The label joins the service name, the unit price and the quantity: ¥99.00 times 2.
        assertEquals("四轮定位 ¥99.00x2", chosen[0]);
        assertEquals("30004", chosen[1]);
        assertEquals("2", chosen[2]);
    }

    @Test
    public void listErrorPaths() throws Exception {
        // logged out: shops for my car asks for login first
        PairListActivity pair = launch(PairListActivity.class, new Intent(app(), PairListActivity.class));
        // Logged out, the page finishes at once and starts login with a target_activity extra
        // naming itself.
        assertTrue(pair.isFinishing());
        Intent login = shadowOf(pair).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(PairListActivity.class.getName(), login.getStringExtra("target_activity"));

        // a service no shop offers: the list says so
        located();
        // The pid extra 9999 is sent as ServicingItemId, and no shop matches it, so the list shows
        // its empty message.
        ServiceListActivity list = launch(ServiceListActivity.class,
                new Intent(app(), ServiceListActivity.class).putExtra("key", "镀膜").putExtra("pid", "9999"));
        final View page = list.getWindow().getDecorView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(page).contains("附近没有符合的服务商");
            }
        }, 60000);
        assertEquals("9999", lastSearch().getParam("ServicingItemId"));

        // choosing a quantity beyond 100 is held at 100
        loginDemo();
        final ServiceBuyNowActivity a = launch(ServiceBuyNowActivity.class, new Intent(app(), ServiceBuyNowActivity.class)
                .putExtra("servicedetail", "30004").putExtra("service", "shoppingservice"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) a.findViewById(R.id.service_buynow_textView_name)).getText().length() > 0;
            }
        }, 60000);
        ((TextView) a.findViewById(R.id.Shopping_ervice_numberEditText)).setText("150");
        // Typing 150 reads back as 100 with no wait, so the cap is applied as soon as the text
        // changes.
        assertEquals("100", ((TextView) a.findViewById(R.id.Shopping_ervice_numberEditText)).getText().toString());
    }
}
