/*
 * Reaches the road rescue list through the 重磅活动 page (row 4, then the road-rescue entry) as the
 * demo member, waits for the rows, and checks the request sent and the text of the first three
 * rows.
 */
package com.dormelia.home;

import android.widget.ListView;

import com.dormelia.module.resuce.EmergencyRescueActivity;
import com.dormelia.module.resuce.RescueRoadActivity;
import com.dormelia.service.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The road rescue points, which the app asks without a position, come without distances. */
public class RoadRescueTest extends HomeTestCase {

    @Test
    public void roadRescueListsThePointsWithoutDistances() throws Exception {
        loginDemo();
        // 重磅活动 → 救援 → 高速路段救援
        EmergencyRescueActivity hub = Robolectric.buildActivity(EmergencyRescueActivity.class, aggregationRoute(4)).setup().get();
        tap(hub.findViewById(R.id.rescue_road));
        RescueRoadActivity road = Robolectric.buildActivity(RescueRoadActivity.class, started(hub)).setup().get();
        final ListView list = (ListView) road.findViewById(R.id.listview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter count includes the list's header views, so three data rows need at
                // least 3 plus the header count.
                return list.getAdapter() != null && list.getAdapter().getCount() >= 3 + list.getHeaderViewsCount();
            }
        }, 60000);
        // The request carried no Lat parameter, and that is why the rows below have no distance.
        assertFalse(lastRequest("/api/Rescue/GetRoadRescue").getParams().containsKey("Lat"));
        for (int i = 0; i < 3; i++) {
            // Rows are built straight from the adapter, offset past the headers, so no layout pass
            // is needed.
            android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
            assertTrue(texts(row).contains("0755-12122"));
            assertFalse(texts(row).toString(), texts(row).toString().contains("km"));
        }
        assertEquals("广深高速清障救援一队", texts(list.getAdapter().getView(list.getHeaderViewsCount(), null, list)).get(0));
    }
}
