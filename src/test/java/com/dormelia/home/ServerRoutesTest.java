/*
 * Drives screens through Robolectric to check where taps lead. In the home menu, column 1 (配件)
 * starts the shopping home, whose right icon starts the mall and whose left icon finishes it. Each
 * aggregation list row from position 3 onward starts one fixed screen, and that screen must set up
 * without finishing. Each step taps a view, reads the started intent with started(), and builds
 * the target activity from that same intent, so any extras the tap put on it reach the target.
 */
package com.dormelia.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormelia.module.kuweb.AggregationActivity;
import com.dormelia.module.mall.DormeliaMallActivity;
import com.dormelia.module.shopping.activity.ShoppingMainActivity;
import com.dormelia.service.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home menu's 配件 opens the shopping home; the aggregation page's routes open their screens. */
public class ServerRoutesTest extends HomeTestCase {

    @Test
    public void partsInTheHomeMenuOpenTheShoppingHome() throws Exception {
        MainActivity main = openHome();
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.rv_column);
        // The menu must hold exactly five columns. Column index 1 is read through getChildAt(1),
        // which relies on the row views being laid out in adapter order.
        assertEquals(5, menu.getAdapter().getItemCount());
        assertEquals("配件", ((TextView) menu.getChildAt(1).findViewById(R.id.tv_column_title)).getText().toString());
        tap(menu.getChildAt(1).findViewById(R.id.iv_column_icon));
        Intent parts = started(main);
        assertEquals(ShoppingMainActivity.class.getName(), screen(parts));

        // The shopping screen is built from the intent the tap produced, not from a fresh one, so
        // it sees the extras the menu put on it.
        ShoppingMainActivity shopping = Robolectric.buildActivity(ShoppingMainActivity.class, parts).setup().get();
        assertEquals("请输入店铺名、商品名", ((TextView) shopping.findViewById(R.id.detailse_editText)).getText().toString());
        tap(shopping.findViewById(R.id.rightImageView2));
        assertEquals(DormeliaMallActivity.class.getName(), screen(started(shopping)));
        tap(shopping.findViewById(R.id.leftImageView));
        assertTrue(shopping.isFinishing());
    }

    @Test
    public void theAggregationPageOpensTheScreensOnlyServerRoutesReach() throws Exception {
        // Logs in as the demo member first, so every route below is opened as that member.
        com.dormelia.AppTestCase.loginDemo();
        final AggregationActivity aggregation = aggregation();
        final ListView list = (ListView) aggregation.findViewById(R.id.aggregation_listView);
        String[] screens = { "module.oilstation.OilElectricStationActivity", "module.resuce.EmergencyRescueActivity",
                "activity.shopping.ShoppingListActivity", "activity.maintenance.ServiceMaintenanceListActivity",
                "module.question.SolveListActivity", "module.home.activity.QuestionSendActivity",
                "module.oilcard.activity.OilCardRecharge", "module.oilcard.activity.OilCardRechargeHistory",
                "activity.mycenter.RechargeAccountActivity", "module.service.ServiceSortActivity",
                "fragment.mycenter.RedPocketActivity" };
        // Entry i of screens sits at list position 3 + i. The first route is at position 3 and the
        // last (index 10) at position 13. Positions below 3 are not exercised here.
        for (int i = 0; i < screens.length; i++) {
            list.performItemClick(null, 3 + i, 0);
            Intent route = started(aggregation);
            assertEquals("com.dormelia." + screens[i], screen(route));
            // Class.forName with asSubclass fails the test if the route names a class that is not
            // an Activity. A false isFinishing afterwards means the screen accepted the intent it
            // was given.
            Activity opened = Robolectric.buildActivity(Class.forName(screen(route)).asSubclass(Activity.class), route).setup().get();
            assertFalse(screens[i], opened.isFinishing());
            if (i == 2) { // 工具: the list of a category, under its name
                // Index 2 is list position 5. Its route must carry category id "4", and the opened
                // list shows the category name in its title bar.
                assertEquals("4", route.getStringExtra("id"));
                assertEquals("工具", ((TextView) opened.findViewById(R.id.title_shop).findViewById(R.id.title_text)).getText().toString());
            }
        }
    }
}
