/*
 * Logs in the demo member before each test, then reaches the member card through the main screen's
 * centre tab as a user would. It checks the card's wash QR code, binding an exclusive merchant and
 * the location row that appears afterwards, the merchant list dropping its loading text when a
 * page fails, and two refusals. cardFromMyTab and answered tie UI steps to server traffic: they
 * count the requests on a path before an action, then wait for the next one to be answered, so
 * each check reads the answer to its own request. The bind test relies on the demo member having
 * no exclusive merchant at the start.
 */
package com.dormelia.vipcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelia.AppTestCase;
import com.dormelia.app.App;
import com.dormelia.home.MainActivity;
import com.dormelia.service.R;
import com.dormelia.stubserver.Request;
import com.dormelia.vipcard.activity.CreatQrCodeActivity;
import com.dormelia.vipcard.activity.ExclusiveMerchantActivity;
import com.dormelia.vipcard.activity.MyVipCardActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member card, its wash code, and binding an exclusive merchant; the location row only once bound. */
public class MemberCardTest extends AppTestCase {

    @Before
    public void login() throws Exception {
        // Grants permissions, then logs in the demo member.
        grantPermissions();
        loginDemo();
        // Each getNextStartedActivity call removes one intent, so this loop empties the queue;
        // later asserts then see only intents the test causes.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the login's screens are not under test
        }
    }

    /**
     * Every text in the activity's window, used for contains checks on what the screen shows.
     */
    private static List<String> shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * Waits until the path has at least count requests and answered() holds. It then lets 300 ms
     * of real time and 300 ms of main-looper time pass so the app can act on the reply. It returns
     * the count-th request (1-based), whose code the tests assert; with count 1 it expects this to
     * be the first such request the server has seen.
     */
    private static Request answered(final String path, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server().requests(path).size() >= count && answered();
            }
        }, 60000);
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        return server().requests(path).get(count - 1);
    }

    @Test
    public void theCardShowsItsWashCodeAndAnExclusiveMerchantIsBound() throws Exception {
        // A null intent starts the main screen plainly.
        final MyVipCardActivity card = cardFromMyTab(null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // This text on screen marks the card data as rendered.
                return shown(card).toString().contains("本月剩余");
            }
        }, 60000);
        // no exclusive merchant yet: no location row to tap
        assertEquals(View.GONE, card.findViewById(R.id.rl_positon).getVisibility());

        // the wash code: a QR image of "3,<member id>"
        click(card.findViewById(R.id.vip_wash_car));
        // The wash button starts CreatQrCodeActivity; its intent is launched here so that the code
        // image is really drawn.
        Intent qr = shadowOf(card).getNextStartedActivity();
        assertEquals(CreatQrCodeActivity.class.getName(), qr.getComponent().getClassName());
        CreatQrCodeActivity code = launch(CreatQrCodeActivity.class, qr);
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.iv_wash_qrcode)).getDrawable()).getBitmap();
        // The image's pixels are copied out and decoded with ZXing's QR reader, so the test checks
        // the encoded text, not just that an image exists.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The expected content for demo member 10001.
        assertEquals("3,10001", text);

        // no exclusive merchant yet: pick one among the shops and bind it
        click(card.findViewById(R.id.to_banding));
        Intent pick = shadowOf(card).getNextStartedActivity();
        assertEquals(ExclusiveMerchantActivity.class.getName(), pick.getComponent().getClassName());
        final ExclusiveMerchantActivity merchants = launch(ExclusiveMerchantActivity.class, pick);
        final RecyclerView rows = (RecyclerView) merchants.findViewById(R.id.rl);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getChildCount() > 0;
            }
        }, 60000);
        // the member merchants near by, none ticked: a tap ticks and chooses the first
        String name = texts(rows.getChildAt(0)).get(0);
        // Ticking the first row and tapping the title's right text submits the bind; name is kept
        // to find the merchant on the card later.
        click(rows.getChildAt(0).findViewById(R.id.rl_checked));
        click(merchants.findViewById(R.id.right_text));
        Request bound = answered("/api/Accounts/AddOrUpdateExclusiveMerchant", 1);
        assertEquals(0, bound.getCode());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // 2100 ms of looper time lets the delayed return to the main screen fire after the success
        // toast.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        Intent back = shadowOf(merchants).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("center", App.JUMP_TYPE);

        // back on the 我的 tab: the card shows the merchant and its location row, whose tap opens the route (no map app on
        // this device: Baidu's web map)
        final MyVipCardActivity again = cardFromMyTab(back);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(again).contains(name);
            }
        }, 60000);
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_positon).getVisibility());
        click(again.findViewById(R.id.rl_positon));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // peek leaves the route intent queued for getNextStartedActivity below.
                return shadowOf(again).peekNextStartedActivity() != null;
            }
        }, 60000);
        Intent route = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // The destination query parameter must end with the merchant's name; the data string
        // serves as the failure message.
        assertTrue(route.getDataString(), route.getData().getQueryParameter("destination").endsWith("|name:" + name));
    }

    @Test
    public void aFailedLoadOfMoreMerchantsEndsTheLoading() throws Exception {
        final MyVipCardActivity card = cardFromMyTab(null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(card).toString().contains("本月剩余");
            }
        }, 60000);
        click(card.findViewById(R.id.tab_rb_c)); // 商家
        // The merchant tab's first page is allowed to finish before the network is cut.
        waitAnswers();
        // no network: the next page fails, and the list stops saying it loads
        shadowOf((android.net.ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // Scrolling to the bottom asks for the next page: the loading text must show at once, then
        // go once the request fails.
        com.dormelia.vipcard.model.ZdyScrollView scroll = (com.dormelia.vipcard.model.ZdyScrollView) card.findViewById(R.id.nv_vip_activity);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        final String loading = app().getString(R.string.shared_zdy_loading);
        assertTrue(shown(card).contains(loading));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !shown(card).contains(loading);
            }
        }, 60000);
    }

    @Test
    public void aMerchantMustBeChosenAndTheCardNeedsTheMember() throws Exception {
        // The request count taken before the tap lets the later assert prove that nothing was
        // sent.
        int sent = server().requests("/api/Accounts/AddOrUpdateExclusiveMerchant").size();
        ExclusiveMerchantActivity merchants = launch(ExclusiveMerchantActivity.class,
                new Intent(app(), ExclusiveMerchantActivity.class).putExtra("formtype", 0));
        // Confirming with no merchant ticked is refused with a toast before any request is made.
        click(merchants.findViewById(R.id.right_text));
        assertEquals("请选择一个商家做为您的专属商家", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server().requests("/api/Accounts/AddOrUpdateExclusiveMerchant").size());

        // Logging out and clearing OkHttp.SIG make the card request go out without the member.
        com.dormelia.app.AccountMgr.logout(app());
        com.squareup.okhttp.OkHttp.SIG = "";
        int asked = server().requests("/api/Accounts/GetMemberCardInfoResponse").size();
        launch(MyVipCardActivity.class, null);
        Request refused = answered("/api/Accounts/GetMemberCardInfoResponse", asked + 1);
        // The server refuses that request with code 1001.
        assertEquals(1001, refused.getCode());
    }

    /** The card as the 我的 tab's member-card link opens it from a main screen started with that intent. */
    private static MyVipCardActivity cardFromMyTab(Intent intent) throws Exception {
        MainActivity main = launch(MainActivity.class, intent);
        click(main.findViewById(R.id.main_tab_center));
        View tab = null;
        // The last MyCenterFragment among the fragment manager's fragments supplies the tab view;
        // if there is none, tab stays null and the next line throws.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            tab = f instanceof com.dormelia.home.MyCenterFragment ? f.getView() : tab;
        }
        final TextView link = (TextView) tab.findViewById(R.id.tv_card_status);
        // The link is tapped only after it has text.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return link.getText().length() > 0;
            }
        }, 60000);
        click(link);
        Intent card = shadowOf(main).getNextStartedActivity();
        assertEquals(MyVipCardActivity.class.getName(), card.getComponent().getClassName());
        // Counting the card-info requests before the launch lets answered wait for the one this
        // launch sends, so the card is returned with its data answered.
        final int before = server().requests("/api/Accounts/GetMemberCardInfoResponse").size();
        MyVipCardActivity opened = launch(MyVipCardActivity.class, card);
        answered("/api/Accounts/GetMemberCardInfoResponse", before + 1);
        return opened;
    }
}
