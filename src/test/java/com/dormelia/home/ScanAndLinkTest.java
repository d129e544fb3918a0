package com.dormelia.home;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.dormelia.app.JumpingActivity;
import com.dormelia.service.R;
import com.dormelia.utils.MipcaActivityCapture;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A QR code scanned from the home tab, and an outside link naming a page. */
public class ScanAndLinkTest extends HomeTestCase {

    /** The scanner opened from the home tab; its camera (a device stand-in) reads the code given. */
    static MipcaActivityCapture scan(MainActivity main, String code) {
        tap(main.findViewById(R.id.iv_scan));
        Intent intent = started(main);
        assertEquals(MipcaActivityCapture.class.getName(), screen(intent));
        intent.putExtra(MipcaActivityCapture.EXTRA_SCAN_RESULT, code);
        return Robolectric.buildActivity(MipcaActivityCapture.class, intent).setup().get();
    }

    /** Scans a code naming the server's address of code: the scanner closes; answers the screen of the route answered. */
    static Intent scanRoute(final MainActivity main, String code) throws Exception {
        MipcaActivityCapture scanner = scan(main, "a,https://localhost:" + server().port() + "/api/QrCode/GetToAction?code=" + code);
        assertTrue(scanner.isFinishing());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        }, 60000);
        return started(main);
    }

    @Test
    public void scannedCodesRouteToTheirScreens() throws Exception {
        loginDemo();
        final MainActivity main = openHome();
        // a code naming a server address: the server answers the route (a shop page)
        Intent shop = scanRoute(main, "SHOP20001");
        assertEquals("com.dormelia.module.service.MerchantDetailActivity", screen(shop));
        assertEquals("20001", shop.getStringExtra("id"));
        // a member's wash code opens the wash confirmation
        scan(main, "3,20004");
        Intent wash = started(main);
        assertEquals("com.dormelia.module.service.WashConfirmActivity", screen(wash));
        assertEquals("20004", wash.getStringExtra("wash_code"));
    }

    @Test
    public void outsideLinkOpensTheNamedPageWithItsExtras() {
        Uri link = Uri.parse("dormelia://jump?page=com.dormelia.module.kuweb.KuWebViewActivity&property="
                + Uri.encode("url:https://localhost/notice?id=7&title:通知"));
        Intent view = new Intent(Intent.ACTION_VIEW, link);
        ResolveInfo target = app().getPackageManager().resolveActivity(view, 0);
        assertEquals(JumpingActivity.class.getName(), target.activityInfo.name);

        view.setClassName(app(), target.activityInfo.name);
        JumpingActivity jumping = Robolectric.buildActivity(JumpingActivity.class, view).setup().get();
        Intent page = started(jumping);
        assertEquals("com.dormelia.module.kuweb.KuWebViewActivity", screen(page));
        assertEquals("https://localhost/notice?id=7", page.getStringExtra("url"));
        assertEquals("通知", page.getStringExtra("title"));
        assertTrue(jumping.isFinishing());
    }
}
