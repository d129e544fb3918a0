/*
 * Covers the search page and its result page for services and shops: typed words, hot words, the
 * history list and the empty and no-match cases. Tests that open results call located first, so
 * LbsMgr has a location before the result fragments load. searchFor types a word, taps search and
 * returns the intent that tap started. The result activity is then built by hand from that intent,
 * and its fragment's list is polled until the server's answer fills it. Assertions check both the
 * rows shown and the KeyWord parameter of the last search request the server received.
 */
package com.dormelia.activity.search;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dormelia.AppTestCase;
import com.dormelia.app.LbsMgr;
import com.dormelia.fragment.search.fragment.SearchServiceFragment;
import com.dormelia.fragment.search.fragment.SearchServiceShopFragment;
import com.dormelia.module.service.MerchantDetailActivity;
import com.dormelia.module.service.pojo.ListBean;
import com.dormelia.service.R;
import com.dormelia.stubserver.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search services or shops by keyword, from typed words, hot words and the history. */
public class SearchTest extends AppTestCase {

    private static void located() throws Exception {
        // Asks LbsMgr for a location and runs the wait until it reports success.
        LbsMgr.reqLocation();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return LbsMgr.locatedSuccessed();
            }
        }, 60000);
    }

    private static void forgetStarted() {
        // Each call removes one intent from the app's queue, so the loop ends once the queue is
        // empty.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drained
        }
    }

    private static Intent searchFor(SearchActivity a, String word) {
        // The queue is emptied first, so the returned intent belongs to this tap; when the tap
        // starts nothing, null is returned.
        forgetStarted();
        ((TextView) a.findViewById(R.id.search_editText)).setText(word);
        click(a.findViewById(R.id.search_true_imageView));
        return shadowOf(a).getNextStartedActivity();
    }

    private static View fragmentView(SearchResultActivity r, Class<? extends Fragment> cls) {
        // Returns the view of the first fragment of the given class and fails the test when none
        // is attached.
        for (Fragment f : r.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(cls + " not shown");
    }

    @Test
    public void searchServicesByKeywordAndAgainFromTheHistory() throws Exception {
        located();
        // Type 0 searches services, and the result intent carries that type on to the result page.
        final SearchActivity a = launch(SearchActivity.class, new Intent(app(), SearchActivity.class).putExtra("type", 0));
        Intent result = searchFor(a, "镀膜");
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("镀膜", result.getStringExtra("key"));
        assertEquals(0, result.getIntExtra("type", -1));

        SearchResultActivity r = Robolectric.buildActivity(SearchResultActivity.class, result).setup().get();
        final ListView list = (ListView) fragmentView(r, SearchServiceFragment.class).findViewById(R.id.listView1);
        // At least one real row must exist, meaning the adapter's count exceeds the header and
        // footer rows together.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()
                        + list.getFooterViewsCount();
            }
        }, 60000);
        int top = list.getHeaderViewsCount();
        // The first result sits right after the headers; it is expected to list one matching
        // service.
        assertEquals("车美汇洗车美容", ((ListBean) list.getAdapter().getItem(top)).getName());
        assertEquals(1, ((ListBean) list.getAdapter().getItem(top)).getServicesList().size());
        List<Request> searches = server().requests("/api/AutoService/SearchByMerchants");
        // Only the latest search request is checked, because earlier tests may have sent their
        // own.
        assertEquals("镀膜", searches.get(searches.size() - 1).getParam("KeyWord"));
        forgetStarted();
        click(list.getAdapter().getView(top, null, list).findViewById(R.id.service_msg));
        assertEquals(MerchantDetailActivity.class.getName(),
                shadowOf(r).getNextStartedActivity().getComponent().getClassName());

        // back on the search page the word is in the history; a tap searches it again
        a.onResume();
        ListView history = (ListView) a.findViewById(R.id.search_record_listView);
        assertEquals("镀膜", texts(history.getAdapter().getView(0, null, history)).get(0));
        forgetStarted();
        history.performItemClick(history.getAdapter().getView(0, null, history), 0, 0);
        assertEquals("镀膜", shadowOf(a).getNextStartedActivity().getStringExtra("key"));

        // the last row clears the history
        int last = history.getAdapter().getCount() - 1;
        history.performItemClick(history.getAdapter().getView(last, null, history), last, 0);
        history = (ListView) a.findViewById(R.id.search_record_listView);
        assertEquals(0, history.getAdapter().getCount());
    }

    @Test
    public void hotWordSearchesServices() throws Exception {
        SearchActivity a = launch(SearchActivity.class, null);
        GridView hot = (GridView) a.findViewById(R.id.refer_gridview);
        // Six hot words are shown; position 3 is expected to be this search's word.
        assertEquals(6, hot.getAdapter().getCount());
        assertEquals("洗车", texts(hot.getAdapter().getView(3, null, hot)).get(0));
        forgetStarted();
        hot.performItemClick(hot.getAdapter().getView(3, null, hot), 3, 0);
        // A hot word starts the result page with type 0 even though the page was launched without
        // a type.
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals("洗车", result.getStringExtra("key"));
        assertEquals(0, result.getIntExtra("type", -1));
    }

    @Test
    public void searchShopsByName() throws Exception {
        located();
        SearchActivity a = launch(SearchActivity.class, null);
        // Switching the type to shops through the popup hides the parts layout, and the search is
        // then sent with type 2.
        click(a.findViewById(R.id.search_Lin_type));
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.tv_searchtype_shop));
        assertEquals(View.GONE, a.findViewById(R.id.partsLayout).getVisibility());
        Intent result = searchFor(a, "福田");
        assertEquals(2, result.getIntExtra("type", -1));

        SearchResultActivity r = Robolectric.buildActivity(SearchResultActivity.class, result).setup().get();
        final RecyclerView rv = (RecyclerView) fragmentView(r, SearchServiceShopFragment.class).findViewById(R.id.service_shop_rv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
            }
        }, 60000);
        assertEquals(1, rv.getAdapter().getItemCount());
        // The RecyclerView is never laid out, so the first item is bound to a holder created by
        // hand in order to read its texts.
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(0));
        rv.getAdapter().bindViewHolder(holder, 0);
        // The failure message lists every text found in the row.
        assertTrue(texts(holder.itemView).toString(), texts(holder.itemView).contains("福田精修汽车服务中心"));
        List<Request> searches = server().requests("/api/AutoService/SearchMerchantList");
        assertEquals("福田", searches.get(searches.size() - 1).getParam("KeyWord"));
    }

    @Test
    public void searchErrorPaths() throws Exception {
        // nothing typed: nothing searched
        SearchActivity a = launch(SearchActivity.class, null);
        // An empty word starts no activity and only shows a toast.
        assertNull(searchFor(a, ""));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        // a shop name nobody has: "nothing found"
        located();
        // The result page is built directly with a shop name expected to match nothing.
        SearchResultActivity r = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent(app(), SearchResultActivity.class).putExtra("key", "火星").putExtra("type", 2)).setup().get();
        final View nofind = fragmentView(r, SearchServiceShopFragment.class).findViewById(R.id.nofind);
        // Passes once the no-match view is visible and at least one shop search has reached the
        // server.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return nofind.getVisibility() == View.VISIBLE
                        && !server().requests("/api/AutoService/SearchMerchantList").isEmpty();
            }
        }, 60000);
    }
}
