/*
 * Exercises the favourites screen, with its service and shop tabs, against the stub server.
 * Favourites are seeded for one member through ServiceApi and the screen is launched. The tests
 * then wait for rows, open an entry, switch to edit mode, tick and delete a row, and confirm in
 * the custom dialog. Each result is checked both in the list and in the server's remaining
 * favourites. fragmentView finds a tab's root view, waitRows counts data rows without headers and
 * footers, and favourites counts server entries by type: 2 for services and 1 for shops, as the
 * seeding calls use them. A third test covers deleting with nothing ticked and the empty state
 * after logout.
 */
package com.dormelia.module.favorite;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormelia.AppTestCase;
import com.dormelia.module.favorite.frgm.ServiceFavoriteFragment;
import com.dormelia.module.favorite.frgm.ShopFavoriteFragment;
import com.dormelia.module.service.MerchantDetailActivity;
import com.dormelia.module.service.MerchantServiceDetailActivity;
import com.dormelia.service.R;
import com.dormelia.stubserver.ServiceApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My favourite services and shops: open one, edit and delete. */
public class FavoritesTest extends AppTestCase {

    /**
     * The member every seed and server count uses; the tests expect the account loginDemo signs in
     * to load this member's favourites.
     */
    private static final String MEMBER = "10001";

    /**
     * Returns the root view of the first attached fragment of the given class, and throws
     * AssertionError when none is attached, as happens for the shop tab before it is clicked.
     */
    private static View fragmentView(MyCenterCollect_K3Activity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(cls + " not shown");
    }

    /**
     * Waits up to 60 s until the adapter's count minus header and footer views is exactly count; a
     * list that settles on any other number waits out the full timeout.
     */
    private static ListView waitRows(final View page, final int count) throws Exception {
        final ListView list = (ListView) page.findViewById(R.id.lv_collect_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount()
                        - list.getFooterViewsCount() == count;
            }
        }, 60000);
        return list;
    }

    /**
     * Clicks the right-hand button of the most recent dialog, which is the confirm step of the
     * delete flow.
     */
    private static void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.tv_customdialog_rightbtn));
    }

    /**
     * Counts the member's server favourites whose FavoriteType equals type; for example, after two
     * services are seeded and one is deleted, favourites(2) is 1.
     */
    private static int favourites(int type) {
        int n = 0;
        for (com.alibaba.fastjson.JSONObject f : ServiceApi.favorites(server(), MEMBER)) {
            n += f.getIntValue("FavoriteType") == type ? 1 : 0;
        }
        return n;
    }

    @Test
    public void favouriteServicesOpenAndDeleteInEditMode() throws Exception {
        loginDemo();
        ServiceApi.addFavorite(server(), MEMBER, 2, "30002");
        ServiceApi.addFavorite(server(), MEMBER, 2, "30005");
        MyCenterCollect_K3Activity a = launch(MyCenterCollect_K3Activity.class, null);
        View page = fragmentView(a, ServiceFavoriteFragment.class);
        ListView list = waitRows(page, 2);
        // newest first
        int top = list.getHeaderViewsCount();
        // Adapter positions start after the header views, so top is the first data row; newest
        // first means the service seeded last, 30005, sits here.
        assertTrue(texts(list.getAdapter().getView(top, null, list)).contains("精致洗车"));
        // the sale price, and struck through beside it the original one
        View row = list.getAdapter().getView(top, null, list);
        // The sale price and the original price are both shown with one decimal place.
        assertEquals("¥35.0", ((TextView) row.findViewById(R.id.tv_service_price)).getText().toString());
        assertEquals("¥50.0", ((TextView) row.findViewById(R.id.tv_service_mark_price)).getText().toString());

        // The second data row is the service seeded first, so the click must open 30002.
        list.performItemClick(list.getAdapter().getView(top + 1, null, list), top + 1, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        // Skips other started intents until one targets the service detail screen; if none does,
        // open ends up null and the assertion below fails on it.
        while (open != null && !MerchantServiceDetailActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(a).getNextStartedActivity();
        }
        assertEquals("30002", open.getStringExtra("id"));

        TextView edit = (TextView) a.findViewById(R.id.right_text);
        // Edit mode turns the title's right text into 取消 (cancel) and shows the delete button;
        // once the delete completes, the text returns to 编辑 (edit).
        click(edit);
        assertEquals("取消", edit.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_collect_delete).getVisibility());
        // In edit mode this click selects the top row for deletion instead of opening it.
        list.performItemClick(list.getAdapter().getView(top, null, list), top, 0);
        click(page.findViewById(R.id.btn_collect_delete));
        confirmDialog();
        waitRows(page, 1);
        // On the server, only the service that was not ticked is left.
        assertEquals(1, favourites(2));
        assertEquals("编辑", edit.getText().toString());
    }

    @Test
    public void favouriteShopsOpenAndDelete() throws Exception {
        loginDemo();
        ServiceApi.addFavorite(server(), MEMBER, 1, "20003");
        MyCenterCollect_K3Activity a = launch(MyCenterCollect_K3Activity.class, null);
        // The shop tab has to be clicked first, or fragmentView finds no ShopFavoriteFragment.
        click(a.findViewById(R.id.shop_collect));
        View page = fragmentView(a, ShopFavoriteFragment.class);
        ListView list = waitRows(page, 1);
        int top = list.getHeaderViewsCount();
        assertTrue(texts(list.getAdapter().getView(top, null, list)).contains("南山专车维修厂"));
        list.performItemClick(list.getAdapter().getView(top, null, list), top, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        while (open != null && !MerchantDetailActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(a).getNextStartedActivity();
        }
        assertEquals("20003", open.getStringExtra("id"));

        click(a.findViewById(R.id.right_text));
        list.performItemClick(list.getAdapter().getView(top, null, list), top, 0);
        click(page.findViewById(R.id.btn_collect_delete));
        confirmDialog();
        // Waits first for the server removal and then for the empty-state text, because the page
        // only updates after the delete response.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return favourites(1) == 0;
            }
        }, 60000);
        final TextView empty = (TextView) page.findViewById(R.id.collect_text_null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "你还没有收藏商家".equals(empty.getText().toString());
            }
        }, 60000);
        // The whole empty-state container shows, not only its text.
        assertEquals(View.VISIBLE, page.findViewById(R.id.collect_mycenter_null).getVisibility());
    }

    @Test
    public void favouritesErrorPaths() throws Exception {
        // nothing ticked: nothing is sent
        loginDemo();
        MyCenterCollect_K3Activity a = launch(MyCenterCollect_K3Activity.class, null);
        View page = fragmentView(a, ServiceFavoriteFragment.class);
        // Waits until the initial services request has been sent and answered, so the removal
        // count taken next leaves out startup traffic.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !server().requests("/api/Favorite/GetFavoritedServices").isEmpty() && answered();
            }
        }, 60000);
        int removals = server().requests("/api/Favorite/RemoveFavorites").size();
        click(a.findViewById(R.id.right_text));
        // With nothing ticked, delete only raises a toast; the equal before and after counts show
        // that no removal request was sent.
        click(page.findViewById(R.id.btn_collect_delete));
        assertEquals("请选择要删除的收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(removals, server().requests("/api/Favorite/RemoveFavorites").size());

        // logged out: the server refuses the lists, the pages show the empty state
        com.dormelia.app.AccountMgr.logout(app());
        com.squareup.okhttp.OkHttp.SIG = "";
        // After logout the server refuses the lists, so the service tab must end on its
        // empty-state text instead of rows.
        MyCenterCollect_K3Activity out = launch(MyCenterCollect_K3Activity.class, null);
        final TextView outEmpty = (TextView) fragmentView(out, ServiceFavoriteFragment.class).findViewById(R.id.collect_text_null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "你还没有收藏服务".equals(outEmpty.getText().toString());
            }
        }, 60000);
    }
}
