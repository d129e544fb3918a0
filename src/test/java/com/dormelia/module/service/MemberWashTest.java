/*
 * A member wash is driven through the UI and then checked against the stub server's state. Each
 * test logs in, opens the home screen, reads the member card through the 我的 tab, and sends a
 * shop's wash code to the main screen. It then compares the washes the server recorded and the
 * card's counts with what was expected. cardFromHome and washAt read the intent the main screen
 * last started through started(main), so each must come straight after the tap or post that starts
 * their screen. The card is built again after each wash so its counts come fresh from the server.
 */
package com.dormelia.module.service;

import android.content.Intent;
import android.widget.TextView;

import com.dormelia.home.HomeTestCase;
import com.dormelia.home.MainActivity;
import com.dormelia.service.R;
import com.dormelia.stubserver.Member;
import com.dormelia.stubserver.State;
import com.dormelia.vipcard.activity.MyVipCardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A member wash at a shop counts on the member's card; members without a card or washes left are refused. */
public class MemberWashTest extends HomeTestCase {

    /** The 我的 tab's member-card entry opens the member's card; answers it once the server's card is shown. */
    private static MyVipCardActivity cardFromHome(MainActivity main) throws Exception {
        click(main.findViewById(R.id.main_tab_center));
        final TextView entry = (TextView) main.findViewById(R.id.tv_card_status);
        // The status entry fills in only after the server's answer arrives, so the tap waits until
        // it has some text.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return entry.getText().length() > 0;
            }
        }, 60000);
        tap(entry);
        Intent intent = started(main);
        assertEquals(MyVipCardActivity.class.getName(), screen(intent));
        // Robolectric only records a started intent, so the card activity is built by hand from
        // the recorded intent.
        final MyVipCardActivity card = Robolectric.buildActivity(MyVipCardActivity.class, intent).setup().get();
        // Both the tips line and at least one child of the tab content must be present, so that
        // the count checks and laidOut read loaded content rather than an empty page.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) card.findViewById(R.id.tv_vip_card_tips)).getText().length() > 0
                        && ((android.view.ViewGroup) card.findViewById(R.id.tab_content)).getChildCount() > 0;
            }
        }, 60000);
        return card;
    }

    /** The shop's wash code scanned on the main screen (the scanner hands its text on), then 确认. */
    private static void washAt(MainActivity main, String shopId) throws Exception {
        // The text is posted under the tag the main screen's scan result handler is subscribed to.
        // Idling the main looper runs the queued delivery, so the confirm screen's start is
        // recorded before started(main) reads it.
        EventBus.getDefault().post("3," + shopId, "e-qrcode-result-index");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent intent = started(main);
        assertEquals(WashConfirmActivity.class.getName(), screen(intent));
        final WashConfirmActivity wash = Robolectric.buildActivity(WashConfirmActivity.class, intent).setup().get();
        // The wait ends either when the bound bean arrives or when the screen closes itself, so a
        // failed load does not stall for the full minute.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return wash.mBinding.getBean() != null || wash.isFinishing();
            }
        }, 60000);
        // The toast count is taken before the tap so the wait below can tell a new refusal toast
        // from older ones, because a refusal shows a toast instead of finishing.
        final int toasts = ShadowToast.shownToastCount();
        tap(wash.findViewById(R.id.btn_wash_confirm));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return wash.isFinishing() || ShadowToast.shownToastCount() > toasts; // done, or refused
            }
        }, 60000);
    }

    /** The texts of the card's tab content, its rows laid out. */
    private static List<String> laidOut(MyVipCardActivity card) {
        android.view.View content = card.findViewById(R.id.tab_content);
        // The content is measured and laid out in fixed bounds so its rows get sizes before their
        // texts are collected.
        content.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 4000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return texts(content);
    }

    @Test
    public void aMemberWashLowersTheWashesLeftOnTheCard() throws Exception {
        grantPermissions();
        loginDemo();
        Member demo = server().state().member("10001");
        // This assumes four member washes a month for the demo member: with one wash already this
        // month, left is 3 and the tip reads 本月剩余3次会员洗车.
        int left = 4 - server().state().washesThisMonth(demo);
        MainActivity main = openHome();
        MyVipCardActivity card = cardFromHome(main);
        assertEquals("本月剩余" + left + "次会员洗车", ((TextView) card.findViewById(R.id.tv_vip_card_tips)).getText().toString());

        washAt(main, "20004");
        // The last wash the server recorded for the member must be today's, at shop 20004.
        List<com.alibaba.fastjson.JSONObject> washes = server().state().washes(demo);
        assertEquals(State.today(), washes.get(washes.size() - 1).getString("Day"));
        assertEquals("20004", washes.get(washes.size() - 1).getString("ShopId"));

        MyVipCardActivity again = cardFromHome(main);
        assertEquals("本月剩余" + (left - 1) + "次会员洗车", ((TextView) again.findViewById(R.id.tv_vip_card_tips)).getText().toString());
        // The used count is 5 - left: with left 3 before the wash, two are used after it (4 - (3 -
        // 1)). The first laidOut call only supplies the failure message.
        assertTrue(laidOut(again).toString(), laidOut(again).contains((5 - left) + "次\n本月已用"));
    }

    @Test
    public void washRefusedWithoutACardOrWashesLeft() throws Exception {
        grantPermissions();
        // no wash card: refused; the card page offers the member's own free wash ticket, to use
        Member m = loginNewMember("13700018004");
        MainActivity main = openHome();
        washAt(main, "20004");
        assertEquals("您还没有会员洗车卡", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server().state().washes(m).size());
        MyVipCardActivity card = cardFromHome(main);
        android.widget.ListView tickets = (android.widget.ListView) card.findViewById(R.id.lv_vip_card_activity);
        // The first ticket row is inflated directly from the adapter, which needs no layout pass.
        android.view.View ticket = tickets.getAdapter().getView(0, null, tickets);
        assertTrue(texts(ticket).toString(), texts(ticket).contains("免费洗车券"));
        assertEquals(android.view.View.VISIBLE, ticket.findViewById(R.id.tv_vip_use_now).getVisibility());
        // The server still shows TicketState 0 for the member's first ticket.
        assertEquals(0, server().state().washTickets(m).get(0).getIntValue("TicketState"));

        // a card whose washes of this month are all used: refused
        com.dormelia.app.AccountMgr.logout(app());
        loginDemo();
        Member demo = server().state().member("10001");
        // Setting the monthly allowance equal to the washes already made leaves none, so the next
        // wash is refused and the count stays the same.
        server().state().washCard(demo).put("WashesPerMonth", server().state().washesThisMonth(demo));
        int washes = server().state().washes(demo).size();
        washAt(openHome(), "20004");
        assertEquals("本月会员洗车次数已用完", ShadowToast.getTextOfLatestToast());
        assertEquals(washes, server().state().washes(demo).size());
    }
}
