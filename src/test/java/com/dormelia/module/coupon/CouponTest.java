/*
 * Follows a coupon from claim to use. The buyer opens My coupons, moves to the coupon centre,
 * finds the car wash coupon's row, claims it, and waits for its button to change from the claim
 * label to the use label. The test then reopens My coupons with the same intent, finds that coupon
 * and taps use. This must start the shop list for coupon id 9004, which shows exactly one shop.
 * rowsOf is the shared wait that holds each step until a RecyclerView has rows.
 */
package com.dormelia.module.coupon;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dormelia.module.pay.OrderSteps;
import com.dormelia.service.R;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Claim a coupon in the coupon centre, see it among my coupons, and the shops that take it. */
public class CouponTest extends OrderSteps {

    /**
     * Polls until the RecyclerView has an adapter with at least one item, then looks the view up
     * again and returns its count; a list that stays empty keeps waitUntil polling, so it only
     * suits lists that must have data.
     */
    private static int rowsOf(final android.app.Activity a, final int recyclerId) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView rv = (RecyclerView) a.findViewById(recyclerId);
                return rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
            }
        });
        return ((RecyclerView) a.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    @Test
    public void claimAShopCouponThenSeeWhereItCanBeUsed() throws Exception {
        loginBuyer();
        Intent mine = new Intent(app(), MyCouponActivity.class);
        mine.putExtra("view_type", "1"); // as the 我的 tab opens it
        MyCouponActivity my = open(MyCouponActivity.class, mine);
        tap(my.findViewById(R.id.btn_get_coupon));
        final CouponCenterActivity centre = open(CouponCenterActivity.class, started(my, CouponCenterActivity.class));
        // Called only for its wait: the centre's list has to be filled before the scan below reads
        // rows.
        rowsOf(centre, R.id.rv_red_package_list);

        // the shop tab: the car wash shop's ¥8 coupon (id 9004) can be claimed once
        RecyclerView list = (RecyclerView) centre.findViewById(R.id.rv_red_package_list);
        // Stays -1 when no row contains the coupon's name; when several match, the last one wins.
        int index = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (texts(row).toString().contains("车美汇洗车8元券")) {
                index = i;
            }
        }
        final View button = row(list, index).findViewById(R.id.btn_command);
        // Before the claim the button reads 立即领取 (claim now); after a successful claim the same
        // button reads 立即使用 (use now), and the wait below watches for that change.
        assertEquals("立即领取", ((android.widget.TextView) button).getText().toString());
        tap(button);
        // Copied into final locals so the anonymous Callable can read them, as Java 7 requires.
        final RecyclerView shown = list;
        final int claimed = index;
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "立即使用".equals(((android.widget.TextView) row(shown, claimed).findViewById(R.id.btn_command)).getText().toString());
            }
        });

        // my coupons list it; "立即使用" opens the shops that take it
        final MyCouponActivity again = open(MyCouponActivity.class, mine);
        // The second screen is opened from the same intent (view_type 1), so it loads my coupons
        // again and must now include the claim.
        int n = rowsOf(again, R.id.rv_coupon);
        View mineRow = null;
        RecyclerView myList = (RecyclerView) again.findViewById(R.id.rv_coupon);
        for (int i = 0; i < n; i++) {
            if (texts(row(myList, i)).toString().contains("车美汇洗车8元券")) {
                mineRow = row(myList, i);
            }
        }
        // The assertion message names the case where the claim never reached the member's own
        // list.
        assertTrue("claimed coupon not among mine", mineRow != null);
        tap(mineRow.findViewById(R.id.btn_command));
        Intent shopsIntent = started(again, CouponShopActivity.class);
        // The use button passes the coupon id to the shop list; 9004 is the car wash coupon
        // claimed above.
        assertEquals("9004", shopsIntent.getStringExtra("coupon_id"));
        CouponShopActivity shops = open(CouponShopActivity.class, shopsIntent);
        rowsOf(shops, R.id.rv_coupon);
        assertTrue(texts(row((RecyclerView) shops.findViewById(R.id.rv_coupon), 0)).toString().contains("车美汇洗车美容"));
        // Only one shop accepts this coupon, so the list must hold exactly that row.
        assertEquals(1, ((RecyclerView) shops.findViewById(R.id.rv_coupon)).getAdapter().getItemCount());
    }
}
