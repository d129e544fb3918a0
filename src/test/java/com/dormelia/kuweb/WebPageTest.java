/*
 * Tests the in-app web view screen and the aggregation list, opening pages under UrlPool.API +
 * "h5/" and calling the page's JavaScript bridge reflectively, as a script would. bridge() fetches
 * the object registered as "jsObj" on the lucky_web WebView, and call() invokes one of its public
 * methods by name and argument count. The tests cover the title and routing calls, and a foreign
 * host losing both the user-agent token and the routes. They also cover login through the bridge,
 * the share popup, and a missing page closing the screen.
 */
package com.dormelia.kuweb;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormelia.AppTestCase;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.UrlPool;
import com.dormelia.home.MainActivity;
import com.dormelia.module.kuweb.AggregationActivity;
import com.dormelia.module.kuweb.KuWebViewActivity;
import com.dormelia.service.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web pages: the aggregation list of type-7 ads, the web view with its "jsObj" bridge. */
public class WebPageTest extends AppTestCase {

    private static Object bridge(KuWebViewActivity page) {
        // Looks the interface up again on every call, so an interface registered later is picked
        // up.
        return shadowOf((WebView) page.findViewById(R.id.lucky_web)).getJavascriptInterface("jsObj");
    }

    private static void call(Object js, String name, Object... args) throws Exception {
        // Matches on name and parameter count only, and the first such public method wins. The
        // arguments must fit its parameter types, or invoke throws IllegalArgumentException.
        for (Method m : js.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                // Lets invoke reach a public method whose declaring class is not itself public.
                m.setAccessible(true);
                m.invoke(js, args);
                return;
            }
        }
        // Fails with the missing method's name rather than passing silently.
        throw new AssertionError("no bridge method " + name);
    }

    private static KuWebViewActivity open(String title, String page) {
        Intent intent = new Intent(app(), KuWebViewActivity.class);
        intent.putExtra("title", title);
        // The page name is appended after h5/, so "activity" loads UrlPool.API + "h5/activity".
        intent.putExtra("url", UrlPool.API + "h5/" + page);
        return Robolectric.buildActivity(KuWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void aggregationListsTheType7AdsAndOpensTheirRoute() throws Exception {
        final AggregationActivity activity = Robolectric.buildActivity(AggregationActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.aggregation_listView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for exactly 15 entries before tapping the first.
                return list.getAdapter() != null && list.getAdapter().getCount() == 15;
            }
        }, 60000);
        // Position 0 must route to ServiceListActivity.
        list.performItemClick(null, 0, 0);
        assertEquals("com.dormelia.module.service.ServiceListActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webPageShowsItsTitleAndItsBridgeRoutesAndGoesHome() throws Exception {
        KuWebViewActivity page = open("春季保养节", "activity");
        assertEquals("春季保养节", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        String loaded = shadowOf((WebView) page.findViewById(R.id.lucky_web)).getLastLoadedUrl();
        // Uses startsWith because the loaded URL may carry more after the page path.
        assertTrue(loaded, loaded.startsWith(UrlPool.API + "h5/activity"));

        // goRoute takes a JSON string whose page field is the fully qualified screen class.
        call(bridge(page), "goRoute", "{\"page\":\"com.dormelia.module.service.ServiceListActivity\"}");
        assertEquals("com.dormelia.module.service.ServiceListActivity",
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        call(bridge(page), "goHome");
        // goHome must start MainActivity from the page and finish the page.
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aLinkToAnotherHostTakesNoTokenAndNoBridge() throws Exception {
        loginDemo();
        KuWebViewActivity page = open("春季保养节", "activity");
        WebView web = (WebView) page.findViewById(R.id.lucky_web);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // After login the user agent carries ;author=. The checks below show it is removed for
        // another host.
        assertTrue(web.getSettings().getUserAgentString().contains(";author="));

        // Calling shouldOverrideUrlLoading directly acts as a link tap: the web view loads the
        // foreign URL itself and drops the token.
        client.shouldOverrideUrlLoading(web, "https://other.example/page");
        assertEquals("https://other.example/page", shadowOf(web).getLastLoadedUrl());
        assertFalse(web.getSettings().getUserAgentString().contains(";author="));
        // Drains every start recorded so far, so the null check below only sees what goRoute
        // started.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the screens that the login opened
        }
        call(bridge(page), "goRoute", "{\"page\":\"com.dormelia.module.service.ServiceListActivity\"}");
        // On a foreign host, goRoute starts nothing.
        assertEquals(null, shadowOf(app()).getNextStartedActivity());

        // back on the app's own site, the token and the bridge return
        client.onPageStarted(web, UrlPool.API + "h5/activity", null);
        assertTrue(web.getSettings().getUserAgentString().contains(";author="));
        call(bridge(page), "goRoute", "{\"page\":\"com.dormelia.module.service.ServiceListActivity\"}");
        assertEquals("com.dormelia.module.service.ServiceListActivity",
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webPageLogsTheMemberIn() throws Exception {
        KuWebViewActivity page = open("登录", "login");
        // Starts logged out. onLogin takes the demo mobile number and password as plain arguments.
        assertFalse(AccountMgr.isLogin(app()));
        call(bridge(page), "onLogin", DEMO_MOBILE, DEMO_PASSWORD);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AccountMgr.isLogin(app());
            }
        }, 60000);
        // The stored uid must be the demo member's id, 10001.
        assertEquals("10001", AccountMgr.getString(app(), "uid"));
    }

    @Test
    public void aPageSharesThroughTheShareStandInsWhichAnswerCancelled() throws Exception {
        KuWebViewActivity page = open("春季保养节", "activity");
        // goShare takes a title, a text and a URL, and the popup it shows is only available after
        // the main looper idles.
        call(bridge(page), "goShare", "春季保养节", "保养套餐限时八折", UrlPool.API + "h5/activity");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        // WeChat is not installed: the user is told so
        click(pop.getContentView().findViewById(R.id.share_wechat));
        assertEquals("您尚未安装微信", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // QQ installed: the share goes to it, and the stand-in answers cancelled
        android.content.pm.PackageInfo qq = new android.content.pm.PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new android.content.pm.ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        shadowOf(app().getPackageManager()).installPackage(qq);
        call(bridge(page), "goShare", "春季保养节", "保养套餐限时八折", UrlPool.API + "h5/activity");
        // a second tap within a second counts as a double tap
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.share_qq));
        // The share result arrives later, as a toast.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "分享取消".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
        }, 60000);
    }

    @Test
    public void aPageTheServerDoesNotHoldClosesTheWebView() throws Exception {
        // The page "missing" is not on the server, and the screen must then finish on its own.
        final KuWebViewActivity page = open("无", "missing");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page.isFinishing();
            }
        }, 60000);
    }
}
