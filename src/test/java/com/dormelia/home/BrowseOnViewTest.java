/*
 * Opens a shop page through a scanned code, then opens the first service from that shop, and
 * checks that the member's browse records hold both. It then checks that 我的 → 历史浏览 shows the count
 * 2 and lists the service before the shop. The records are read from the test server for member m,
 * and the visits are made by the screens, not written by the test.
 */
package com.dormelia.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormelia.activity.mycenter.BrowseRecordActivity;
import com.dormelia.module.service.MerchantDetailActivity;
import com.dormelia.module.service.MerchantServiceDetailActivity;
import com.dormelia.service.R;
import com.dormelia.stubserver.Member;
import com.dormelia.stubserver.MyCenterApi;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A member's views of a shop page and of a service page become its browse records. */
public class BrowseOnViewTest extends HomeTestCase {

    @Test
    public void openedShopAndServiceAreListedInTheHistory() throws Exception {
        // The exact counts below assume this new member had no browse records before the test.
        Member m = loginNewMember("13700018009");
        final MainActivity main = openHome();
        final MerchantDetailActivity shop = Robolectric.buildActivity(MerchantDetailActivity.class,
                ScanAndLinkTest.scanRoute(main, "SHOP20001")).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ListView) shop.findViewById(R.id.service_type)).getAdapter() != null;
            }
        }, 60000);
        ListView types = (ListView) shop.findViewById(R.id.service_type);
        // getView builds the first service type's row, and its nested item_list holds that type's
        // services.
        ListView rows = (ListView) types.getAdapter().getView(0, null, types).findViewById(R.id.item_list);
        // Advancing the main looper 1.1 seconds runs posts delayed up to that long before the
        // first service row is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // The service page is built from the intent the shop's item click launched.
        final MerchantServiceDetailActivity service = Robolectric.buildActivity(MerchantServiceDetailActivity.class,
                started(shop)).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) service.findViewById(R.id.serviceName)).getText().length() > 0;
            }
        }, 60000);
        // The server holds two records: at index 0 the one with Type 3, and at index 1 the one for
        // service 30001.
        assertEquals(2, MyCenterApi.browse(m).size());
        assertEquals(3, MyCenterApi.browse(m).getJSONObject(0).getIntValue("Type"));
        assertEquals("30001", MyCenterApi.browse(m).getJSONObject(1).getString("ServiceOrGoodsId"));

        // 我的 → 历史浏览: the service first, then the shop
        tap(main.findViewById(R.id.main_tab_center));
        // The 我的 tab shows the record count as text, and the wait ends once it reads 2.
        final TextView count = (TextView) main.findViewById(R.id.tv_history);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "2".equals(count.getText().toString());
            }
        }, 60000);
        tap(count);
        Intent history = started(main);
        BrowseRecordActivity records = Robolectric.buildActivity(BrowseRecordActivity.class, history).setup().get();
        final RecyclerView list = (RecyclerView) records.findViewById(R.id.rv_browselist);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The wait ends when both rows exist, and the order is then checked with the
                // service row first.
                return list.getChildCount() == 2;
            }
        }, 60000);
        assertTrue(texts(list.getChildAt(0)).contains("小保养（机油+机滤）"));
        View shopRow = list.getChildAt(1);
        assertTrue(texts(shopRow).contains("福田精修汽车服务中心"));
    }
}
