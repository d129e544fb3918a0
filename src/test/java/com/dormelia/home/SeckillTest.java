/*
 * Follows a flash sale from the home menu to the sale list and on to the sold service's page.
 * openList builds the list screen, waits for its first load to end and lays out its rows so they
 * can be read by position. The test checks the countdown against the sale's end, the stock and
 * sold-out states of the rows, and that the service page shows the sale price with its own
 * countdown.
 */
package com.dormelia.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dormelia.home.seckill.CountdownView;
import com.dormelia.home.seckill.SeckillListActiivty;
import com.dormelia.service.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The flash sales, reached from the home menu entry the server routes to them. */
public class SeckillTest extends HomeTestCase {

    /**
     * Builds the sale list for intent, waits up to 60 s for its load, and returns it with its rows
     * laid out.
     */
    static SeckillListActiivty openList(Intent intent) throws Exception {
        final SeckillListActiivty list = Robolectric.buildActivity(SeckillListActiivty.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The list loads behind the refresh spinner, so the load counts as finished once
                // the spinner stops.
                return !((android.support.v4.widget.SwipeRefreshLayout) list.findViewById(R.id.swipe_list)).isRefreshing();
            }
        }, 60000);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycle_list);
        // Robolectric does not lay out views by itself; without measure and layout the
        // RecyclerView attaches no rows, and getChildAt would return null.
        rows.measure(0, 0);
        // A 1080 by 3000 area is tall enough for both rows the test reads.
        rows.layout(0, 0, 1080, 3000);
        return list;
    }

    @Test
    public void runningSaleCountsDownToItsEndAndOpensTheService() throws Exception {
        MainActivity main = openHome();
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.rv_column);
        // The menu's third row, index 2, is the flash-sale entry.
        assertEquals("限时抢购", ((TextView) menu.getChildAt(2).findViewById(R.id.tv_column_title)).getText().toString());
        tap(menu.getChildAt(2).findViewById(R.id.iv_column_icon));
        Intent intent = started(main);
        // The server routes this menu entry to the sale list with activityid "0", which the list
        // sends on as activityId.
        assertEquals("0", intent.getStringExtra("activityid"));

        SeckillListActiivty list = openList(intent);
        assertEquals("0", lastRequest("/api/Seckill/GetSeckillList").getParam("activityId"));
        assertTrue(shown(list, R.id.tv_remainingtime));
        CountdownView counter = (CountdownView) list.findViewById(R.id.counter);
        // the sale ends two hours after the server started
        assertTrue(counter.getRemainTime() > 60 * 60 * 1000L && counter.getRemainTime() <= 2 * 60 * 60 * 1000L + 1000);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycle_list);
        View first = rows.getChildAt(0);
        // The second row is the sold-out item: its sold-out mark shows and its buy button is
        // disabled.
        View soldOut = rows.getChildAt(1);
        assertEquals("精致洗车 限时价", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("共20份", ((TextView) first.findViewById(R.id.tv_totalstock)).getText().toString());
        assertTrue(first.findViewById(R.id.tv_killnow).isEnabled());
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.tv_killout).getVisibility());
        assertFalse(soldOut.findViewById(R.id.tv_killnow).isEnabled());

        // A tap on the whole first row, not only its buy button, opens the service page with the
        // item's id 30005.
        tap(first);
        Intent service = started(list);
        assertEquals("com.dormelia.module.service.MerchantServiceDetailActivity", screen(service));
        assertEquals("30005", service.getStringExtra("id"));

        // the service page shows the sale's price and counts down to its end
        final com.dormelia.module.service.MerchantServiceDetailActivity detail = Robolectric.buildActivity(
                com.dormelia.module.service.MerchantServiceDetailActivity.class, service).setup().get();
        // The sale tip appears only after the service page's own answer arrives, so the test waits
        // for it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(detail, R.id.layout_seckilltip);
            }
        }, 60000);
        View sale = detail.findViewById(R.id.layout_seckilltip);
        assertTrue(((TextView) sale.findViewById(R.id.tv_killprice)).getText().toString().contains("19.9"));
        // The original price is shown with the ¥ sign, a space and two decimals.
        assertEquals("¥ 45.00", ((TextView) sale.findViewById(R.id.tv_originalprice)).getText().toString());
        assertTrue(((CountdownView) sale.findViewById(R.id.counter)).getRemainTime() > 60 * 60 * 1000L);
    }
}
