/*
 * Runs the trade-record screens under Robolectric: a fresh buyer pays the ¥35 car wash from the
 * balance. The first row of the records list must show -35.00. Tapping that row must open a detail
 * screen whose texts hold the order id and the same amount.
 */
package com.dormelia.module.myorder;

import android.support.v7.widget.RecyclerView;

import com.dormelia.module.myorder.activity.TradeDetailActivity;
import com.dormelia.module.myorder.activity.TradeRecordActivity;
import com.dormelia.module.pay.OrderSteps;
import com.dormelia.service.R;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A balance payment shows among this month's trade records, with its detail. */
public class TradeRecordTest extends OrderSteps {

    @Test
    public void balancePaymentIsListedWithItsDetail() throws Exception {
        loginBuyer();
        // paidCarWash books and pays through the real confirm and pay screens, and answers the
        // order id from the pay intent, which the final check looks for.
        String orderId = paidCarWash();

        final TradeRecordActivity records = open(TradeRecordActivity.class, null); // as the wallet opens it
        // The null check keeps the poll from failing before an adapter is set; waitUntil gives up
        // after 60 seconds.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView rv = (RecyclerView) records.findViewById(R.id.rv_traderecord);
                return rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
            }
        });
        RecyclerView rv = (RecyclerView) records.findViewById(R.id.rv_traderecord);
        assertTrue(texts(row(rv, 0)).toString(), texts(row(rv, 0)).toString().contains("-35.00"));
        tap(row(rv, 0).findViewById(R.id.ll_trad_view));

        // started asserts that the records screen's last started intent targets the detail screen,
        // and the detail is opened with that same intent so it gets the extras the row put in it.
        final TradeDetailActivity detail = open(TradeDetailActivity.class, started(records, TradeDetailActivity.class));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView items = (RecyclerView) detail.findViewById(R.id.rv_tradedetail);
                return items.getAdapter() != null && items.getAdapter().getItemCount() > 0;
            }
        });
        // A non-zero item count does not mean the rows are drawn, so the main looper is run empty
        // before the window's texts are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String shown = texts(detail.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains(orderId) && shown.contains("-35.00"));
    }
}
