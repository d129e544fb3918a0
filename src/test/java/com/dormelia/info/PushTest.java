/*
 * Simulates push delivery by broadcasting the push library's message-received action to the app's
 * own package, and checks what the running FxService does with it. The first test waits for the
 * message centre's first request to be answered and then pushes an order message. It expects a
 * further MessageCenter request and a banner window showing the title and body. The second test
 * pushes with no extras, taps the banner, and expects the system message list holding the seeded
 * message. FxService is created from the intent MainActivity started and is destroyed at the end
 * of each test.
 */
package com.dormelia.info;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dormelia.AppTestCase;
import com.dormelia.home.MainActivity;
import com.dormelia.module.info.activity.SystemMessageListActivity;
import com.dormelia.module.info.response.MsgDetailResponse;
import com.dormelia.service.R;
import com.dormelia.utils.FxService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.simple.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push: a message from the push service refreshes the message centre and shows the banner; a banner without a route opens the system messages. */
public class PushTest extends AppTestCase {

    @Test
    public void aPushedMessageRefreshesTheMessageCentreAndShowsTheBanner() throws Exception {
        loginDemo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity must start FxService first. The service is then created by hand, since
        // Robolectric only records started services and does not run them.
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(FxService.class.getName(), service.getComponent().getClassName());
        // held to the end of the test: the event bus holds its subscribers weakly
        org.robolectric.android.controller.ServiceController<FxService> fx = Robolectric.buildService(FxService.class, service).create();
        click(main.findViewById(R.id.main_tab_message));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Requires both that a request was made and that answered() holds, so the baseline
                // below is not taken mid-load.
                return !server().requests("/api/MessageCenter/MessageCenter").isEmpty() && answered();
            }
        }, 60000);
        // Baseline count: the push must cause at least one MessageCenter request beyond it.
        final int asked = server().requests("/api/MessageCenter/MessageCenter").size();

        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        // Restricting the broadcast to the app's package limits it to the app's own receivers.
        push.setPackage(app().getPackageName());
        push.putExtra(JPushInterface.EXTRA_TITLE, "订单消息");
        push.putExtra(JPushInterface.EXTRA_MESSAGE, "您的订单已完成");
        // The extras JSON carries an empty ToAction.
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"ToAction\":\"\"}");
        app().sendBroadcast(push);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server().requests("/api/MessageCenter/MessageCenter").size() > asked && answered();
            }
        }, 60000);
        android.view.WindowManager wm = (android.view.WindowManager) app().getSystemService(android.content.Context.WINDOW_SERVICE);
        // The banner is looked for among the views held by the shadowed WindowManager, not in the
        // activity's hierarchy.
        List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
        View banner = null;
        // Keeps the last listed window that contains internal_layout.
        for (View w : windows) {
            banner = w.findViewById(R.id.internal_layout) != null ? w : banner;
        }
        assertEquals("订单消息", ((TextView) banner.findViewById(R.id.internal_title)).getText().toString());
        assertTrue(texts(banner).contains("您的订单已完成"));
        fx.destroy();
    }

    @Test
    public void aBannerWithoutARouteOpensTheSystemMessages() throws Exception {
        // Seeds one type-2 message for member 10001, so the system list has an entry to show.
        com.dormelia.stubserver.MessageApi.send(server().state().member("10001"), 2, "保养提醒", "您的爱车该保养了", "");
        loginDemo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        org.robolectric.android.controller.ServiceController<FxService> fx =
                Robolectric.buildService(FxService.class, shadowOf(main).getNextStartedService()).create();
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        push.setPackage(app().getPackageName());
        push.putExtra(JPushInterface.EXTRA_TITLE, "保养提醒");
        push.putExtra(JPushInterface.EXTRA_MESSAGE, "您的爱车该保养了");
        // This push carries no EXTRA_EXTRA, so the banner has no route to follow.
        app().sendBroadcast(push);
        // Idling the main looper runs the receiver and the banner posting before the windows are
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.WindowManager wm = (android.view.WindowManager) app().getSystemService(android.content.Context.WINDOW_SERVICE);
        View banner = null;
        for (View w : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
            banner = w.findViewById(R.id.internal_layout) != null ? w : banner;
        }
        // a tap on the banner (down and up in place)
        banner.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 20, 0));
        banner.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 20, 0));
        // The started activity is read from the application's record, not from MainActivity's.
        Intent open = shadowOf(app()).getNextStartedActivity();
        assertEquals(SystemMessageListActivity.class.getName(), open.getComponent().getClassName());
        SystemMessageListActivity list = Robolectric.buildActivity(SystemMessageListActivity.class, open).setup().get();
        final android.widget.ListView rows = (android.widget.ListView) list.findViewById(R.id.lv_msglist_system);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter() != null && rows.getItemAtPosition(rows.getHeaderViewsCount()) != null;
            }
        }, 60000);
        // The first row after the headers must be the seeded message.
        assertEquals("保养提醒", ((MsgDetailResponse) rows.getItemAtPosition(rows.getHeaderViewsCount())).getMsgTitle());
        // the event bus is static: left on it, this service would also take the next test's pushes
        EventBus.getDefault().unregister(fx.get());
        fx.destroy();
    }
}
