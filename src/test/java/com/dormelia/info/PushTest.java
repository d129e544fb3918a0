package com.dormelia.info;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dormelia.AppTestCase;
import com.dormelia.home.MainActivity;
import com.dormelia.service.R;
import com.dormelia.utils.FxService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 13, push: a message from the push service refreshes the message centre and shows the banner. */
public class PushTest extends AppTestCase {

    @Test
    public void aPushedMessageRefreshesTheMessageCentreAndShowsTheBanner() throws Exception {
        loginDemo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(FxService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(FxService.class, service).create();
        click(main.findViewById(R.id.main_tab_message));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !server().requests("/api/MessageCenter/MessageCenter").isEmpty();
            }
        }, 10000);
        final int asked = server().requests("/api/MessageCenter/MessageCenter").size();

        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        push.setPackage(app().getPackageName());
        push.putExtra(JPushInterface.EXTRA_TITLE, "订单消息");
        push.putExtra(JPushInterface.EXTRA_MESSAGE, "您的订单已完成");
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"ToAction\":\"\"}");
        app().sendBroadcast(push);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server().requests("/api/MessageCenter/MessageCenter").size() > asked;
            }
        }, 10000);
        android.view.WindowManager wm = (android.view.WindowManager) app().getSystemService(android.content.Context.WINDOW_SERVICE);
        List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
        View banner = null;
        for (View w : windows) {
            banner = w.findViewById(R.id.internal_layout) != null ? w : banner;
        }
        assertEquals("订单消息", ((TextView) banner.findViewById(R.id.internal_title)).getText().toString());
        assertTrue(texts(banner).contains("您的订单已完成"));
    }
}
