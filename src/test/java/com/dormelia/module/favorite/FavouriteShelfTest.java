/*
 * Reaches the favourites screen the way a user does and checks the off-shelf overlay. The path
 * runs from the home screen's centre tab through its function grid. Two favourite services are
 * seeded, the grid's fifth item is clicked, and the intent it starts is built into a fresh
 * favourites activity. Of the service list's two data rows, only the off-shelf one must show the
 * overlay.
 */
package com.dormelia.module.favorite;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dormelia.home.HomeTestCase;
import com.dormelia.home.MainActivity;
import com.dormelia.module.favorite.frgm.ServiceFavoriteFragment;
import com.dormelia.service.R;
import com.dormelia.stubserver.ServiceApi;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My favourite services show 下架 only over those off the shelf. */
public class FavouriteShelfTest extends HomeTestCase {

    @Test
    public void onlyAServiceOffTheShelfShowsTheOverlay() throws Exception {
        loginDemo();
        ServiceApi.addFavorite(server(), "10001", 2, "30009"); // 轮胎更换工时, on sale until 2018
        // Seeded second, so with newest first this on-sale service is the top row and 30009 the
        // one below.
        ServiceApi.addFavorite(server(), "10001", 2, "30001");
        MainActivity main = openHome();
        click(main.findViewById(R.id.main_tab_center));
        final GridView grid = (GridView) main.findViewById(R.id.gv_function);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for exactly five grid items; the favourites entry is position 4.
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 5;
            }
        }, 60000);
        // Advances the main looper by 1.1 s of simulated time, so delayed work posted by the home
        // screen runs before the click.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4); // 我的收藏
        Intent intent = started(main);
        assertEquals(MyCenterCollect_K3Activity.class.getName(), screen(intent));
        // Robolectric records started intents without running them, so the activity is built from
        // the recorded intent and taken through setup().
        MyCenterCollect_K3Activity a = Robolectric.buildActivity(MyCenterCollect_K3Activity.class, intent).setup().get();
        View page = null;
        // Keeps the view of the ServiceFavoriteFragment; page stays null when no such fragment is
        // attached.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            page = f instanceof ServiceFavoriteFragment ? f.getView() : page;
        }
        final ListView list = (ListView) page.findViewById(R.id.lv_collect_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null
                        && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2;
            }
        }, 60000);
        int top = list.getHeaderViewsCount();
        View onSale = list.getAdapter().getView(top, null, list); // newest first
        View gone = list.getAdapter().getView(top + 1, null, list);
        assertTrue(texts(onSale).contains("小保养（机油+机滤）"));
        // The overlay view is GONE on the on-sale row and VISIBLE on the off-shelf one.
        assertEquals(View.GONE, onSale.findViewById(R.id.collect_xiajia).getVisibility());
        assertTrue(texts(gone).contains("轮胎更换工时"));
        assertEquals(View.VISIBLE, gone.findViewById(R.id.collect_xiajia).getVisibility());
    }
}
