/*
 * Covers the message centre tab on the home screen and the lists behind it, using member 10001's
 * record on the test server as the reference. The first test seeds a type-2 message and finds the
 * system row by its text. It follows the started intent into SystemMessageListActivity,
 * long-presses the newest entry and confirms the delete. It then waits until the server's count of
 * type-2 messages drops by one. The second test refreshes the order and message tabs back to back
 * and waits for the order tab's pull indicator to clear.
 */
package com.dormelia.info;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.dormelia.AppTestCase;
import com.dormelia.home.MainActivity;
import com.dormelia.module.info.activity.SystemMessageListActivity;
import com.dormelia.service.R;
import com.dormelia.stubserver.Member;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The 消息中心 tab and the message lists. */
public class MessageTest extends AppTestCase {

    @Test
    public void messageCentreListsTypesAndTheSystemListReadsAndDeletes() throws Exception {
        final Member demo = server().state().member("10001");
        // Sends a type-2 message before login, so it is already on the server when the centre
        // loads.
        com.dormelia.stubserver.MessageApi.send(demo, 2, "保养提醒", "您的爱车该保养了", "");
        loginDemo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_message));
        final RecyclerView rows = (RecyclerView) main.findViewById(R.id.rv_messagecenter);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both counts are checked because the adapter can report items before the
                // RecyclerView has created the child views that the loop below reads.
                return rows.getAdapter().getItemCount() >= 2 && rows.getChildCount() >= 2;
            }
        }, 60000);
        // the system row (type 2) opens the system list
        View systemRow = null;
        // Scans every child row and keeps the last one whose texts include 系统消息.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains("系统消息")) {
                systemRow = rows.getChildAt(i);
            }
        }
        click(systemRow);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SystemMessageListActivity.class.getName(), next.getComponent().getClassName());

        final SystemMessageListActivity list = Robolectric.buildActivity(SystemMessageListActivity.class, next).setup().get();
        final ListView listView = (ListView) list.findViewById(R.id.lv_msglist_system);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Requires at least three entries past the header rows. Position 1 below assumes a
                // single header ahead of the newest message.
                return listView.getAdapter() != null && listView.getAdapter().getCount() >= 3 + listView.getHeaderViewsCount();
            }
        }, 60000);
        // Takes the server-side count before the delete, so the wait can compare against it.
        final int before = systemCount(demo);
        assertEquals("保养提醒", ((com.dormelia.module.info.response.MsgDetailResponse) listView.getItemAtPosition(1)).getMsgTitle());
        // long press the newest, confirm the delete
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 1, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The dialog's right button confirms the delete.
        click(dialog.findViewById(R.id.tv_customdialog_rightbtn));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return systemCount(demo) == before - 1;
            }
        }, 60000);
    }

    @Test
    public void aPullOnTheMessagesLeavesTheOrderTabsRequestsRunning() throws Exception {
        loginDemo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_message));
        click(main.findViewById(R.id.main_tab_order));
        // Lets both tabs finish their first loads before the refreshes below.
        waitAnswers();
        com.dormelia.home.MessageFragment messages = null;
        com.dormelia.home.OrderFragment orders = null;
        // Picks the two fragments out of the fragment manager by type. Both tabs were clicked
        // first, so both fragments are present.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.dormelia.home.MessageFragment) messages = (com.dormelia.home.MessageFragment) f;
            if (f instanceof com.dormelia.home.OrderFragment) orders = (com.dormelia.home.OrderFragment) f;
        }
        final android.support.v4.widget.SwipeRefreshLayout pull =
                (android.support.v4.widget.SwipeRefreshLayout) orders.getView().findViewById(R.id.srl_list);
        // the order tab is pulled, and the message tab right after it
        pull.setRefreshing(true);
        // Both refreshes start with no wait between them. The test passes only if the order tab's
        // requests still finish and clear the indicator after the message tab's refresh starts.
        orders.onRefresh();
        messages.onRefresh();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !pull.isRefreshing();
            }
        }, 60000);
    }

    /**
     * Counts the entries of the member's messages array whose MessageType is 2. getIntValue turns
     * a missing field into 0, so such entries are not counted.
     */
    private static int systemCount(Member m) {
        int n = 0;
        for (Object o : m.extra.getJSONArray("messages")) {
            n += ((com.alibaba.fastjson.JSONObject) o).getIntValue("MessageType") == 2 ? 1 : 0;
        }
        return n;
    }
}
