/*
 * Drives the home tab as a user would, once without logging in and then for members whose
 * server-side records are set up first. Each test opens the main screen with openHome, which waits
 * until the menu and member block have arrived. It then reads labels and visibility, taps a view
 * and checks which screen the resulting Intent names and with which extras. Member tests first
 * register or log in on the shared test server and change that member's record before the home is
 * opened, since the home reads those values only when it loads. Taps go through tap() so the
 * screens' one-second double-tap guard does not drop them.
 */
package com.dormelia.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daimajia.slider.library.SliderLayout;
import com.dormelia.service.R;
import com.dormelia.stubserver.Member;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The 首页 tab with its modules, as a visitor and as members. */
public class HomeTabTest extends HomeTestCase {

    @Test
    public void visitorSeesTheServersHomeAndItsTapsOpenTheirScreens() throws Exception {
        MainActivity main = openHome();
        // texts() flattens the text views under the root into a list in screen order, and the
        // positions checked below depend on that order.
        List<String> texts = texts(main.findViewById(R.id.rl_main_root_view));
        // the menu shows the server's first five entries; the weather is the located city's (深圳) of today
        assertEquals(texts.subList(1, 7).toString(), "[洗车, 配件, 限时抢购, 抢, 车险, 违章查询]", texts.subList(1, 7).toString());
        // Without a login the menu carries no 会员卡 entry.
        assertFalse(texts.contains("会员卡"));
        assertEquals("深圳", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.tv_weather2)).getText().toString().matches("\\d+~\\d+℃"));
        // Without a login the car block offers to add a car instead of naming one.
        assertEquals("添加爱车享优惠", ((TextView) main.findViewById(R.id.tv_car_title)).getText().toString());
        // a visitor gets the buy-card banner and the promoted items, not the member blocks
        assertTrue(shown(main, R.id.iv_vip_ad));
        assertFalse(shown(main, R.id.ll_exclusive_stores) || shown(main, R.id.ll_store_ticket) || shown(main, R.id.friend_reword));
        assertEquals("精致洗车体验券", ((TextView) main.findViewById(R.id.tv_product_title)).getText().toString());
        assertEquals("全车镀膜体验券", ((TextView) main.findViewById(R.id.tv_product_title2)).getText().toString());

        // the slide in view routes to its ad's page
        SliderLayout slider = slide(main, 1);
        // The slide's bundle carries the ad's route as JSON under ToAction, whose page field is
        // the screen it opens.
        String route = slider.getCurrentSlider().getBundle().getString("ToAction");
        assertEquals("com.dormelia.module.kuweb.AggregationActivity", JSON.parseObject(route).getString("page"));
        // click is enough for this first tap; every later tap goes through tap(), which idles 1.1
        // s first so the one-second guard lets it through.
        click(slider.getCurrentSlider().getView());
        assertEquals("com.dormelia.module.kuweb.AggregationActivity", screen(started(main)));

        tap(main.findViewById(R.id.iv_vip_ad));
        assertEquals("com.dormelia.vipcard.activity.MyVipCardActivity", screen(started(main)));
        tap(main.findViewById(R.id.ll_content));
        Intent promoted = started(main);
        assertEquals("com.dormelia.module.service.MerchantServiceDetailActivity", screen(promoted));
        // The promoted item opens the service page with the server's item id 30005 as its id
        // extra.
        assertEquals("30005", promoted.getStringExtra("id"));
        tap(main.findViewById(R.id.tv_weather1));
        assertEquals("com.dormelia.module.home.activity.WeatherActivity", screen(started(main)));
        tap(main.findViewById(R.id.tv_top_search));
        assertEquals("com.dormelia.activity.search.SearchActivity", screen(started(main)));
        // coupons, pair and scan ask a visitor to log in first; pair names itself as the target
        tap(main.findViewById(R.id.ll_coupon));
        assertEquals("com.dormelia.module.user.LoginActivity", screen(started(main)));
        tap(main.findViewById(R.id.ll_pair));
        // The pair entry hands the login the screen to open after a successful login, in the
        // target_activity extra.
        Intent pair = started(main);
        assertEquals("com.dormelia.module.user.LoginActivity", screen(pair));
        assertEquals("com.dormelia.module.service.PairListActivity", pair.getStringExtra("target_activity"));
        tap(main.findViewById(R.id.iv_scan));
        assertEquals("com.dormelia.module.user.LoginActivity", screen(started(main)));
        tap(main.findViewById(R.id.tv_car_title));
        assertEquals("com.dormelia.module.user.LoginActivity", screen(started(main)));
    }

    @Test
    public void memberSeesStoreTicketAndInviteRewardAndTheRedPointGoesOnceSeen() throws Exception {
        // loginNewMember waits until the account manager reports a login and a session token is
        // set, so the home opened later loads as this member.
        Member m = loginNewMember("13700005001");
        JSONObject merchant = new JSONObject();
        merchant.put("Id", "20001");
        merchant.put("Name", "福田精修汽车服务中心");
        // The member's record is changed before openHome because the home reads the exclusive
        // merchant and the store-ticket count only while it loads.
        m.extra.put("ExclusiveMerchant", merchant);
        m.extra.put("StoreTickets", 1);
        // two friends registered naming this member as their referrer
        server().state().register("13700005002", null, "13700005001");
        server().state().register("13700005003", null, "13700005001");

        final MainActivity main = openHome();
        // The store-ticket and invite blocks come from separate answers, so the test waits until
        // both are visible.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(main, R.id.ll_store_ticket) && shown(main, R.id.friend_reword);
            }
        }, 60000);
        assertEquals("您有1张门店券待使用", ((TextView) main.findViewById(R.id.tv_ticktext)).getText().toString());
        assertEquals("快去福田精修汽车服务中心使用吧!", ((TextView) main.findViewById(R.id.tv_useticket)).getText().toString());
        // The two referrals registered above give the count 2 and the amount 20.00 shown.
        assertEquals("2\n邀请人数", ((TextView) main.findViewById(R.id.friend_reword_num)).getText().toString());
        assertEquals("20.00\n奖励金额", ((TextView) main.findViewById(R.id.friend_reword_money)).getText().toString());
        assertTrue(shown(main, R.id.iv_red_point));

        // The store-ticket block opens the exclusive merchant's page, with the merchant Id 20001
        // as its id extra.
        tap(main.findViewById(R.id.ll_store_ticket));
        Intent shop = started(main);
        assertEquals("com.dormelia.module.service.MerchantDetailActivity", screen(shop));
        assertEquals("20001", shop.getStringExtra("id"));
        tap(main.findViewById(R.id.ll_coupon));
        // Once logged in, the coupon entry opens the coupon centre instead of the login screen.
        assertEquals("com.dormelia.module.coupon.CouponCenterActivity", screen(started(main)));

        // the withdraw tap opens the wallet, hides the red point and tells the server it was seen
        tap(main.findViewById(R.id.friend_reword_invite_withdrawals));
        assertEquals("com.dormelia.activity.mycenter.MyCenterKuPurseActivity", screen(started(main)));
        // The red point is hidden as soon as the wallet opens, without waiting for the server.
        assertFalse(shown(main, R.id.iv_red_point));
        final String memberId = m.memberId;
        // The seen state is reported in the background, so the test waits for a SetRedDisplayState
        // request carrying this member's id before reading the record.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !server().requests("/api/Member/SetRedDisplayState").isEmpty()
                        && memberId.equals(lastRequest("/api/Member/SetRedDisplayState").getMemberId()) && answered();
            }
        }, 60000);
        // Handling that request wrote WalletSeenAt into the member's record, which is what lets
        // the next home load leave the red point off.
        assertTrue(m.extra.containsKey("WalletSeenAt"));
        // the home tab opened again hears from the server that nothing new came in
        final MainActivity again = openHome();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(again, R.id.friend_reword);
            }
        }, 60000);
        assertFalse(shown(again, R.id.iv_red_point));
    }

    @Test
    public void membersDefaultCarShowsAndOpensMyCars() throws Exception {
        // loginDemo logs in the demo member, whose default car's plate is 粤B12345 on the test
        // server.
        loginDemo();
        final MainActivity main = openHome();
        // The car title shows the add-car prompt until the car answer arrives, so the test waits
        // for the plate text.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "粤B12345".equals(((TextView) main.findViewById(R.id.tv_car_title)).getText().toString());
            }
        }, 60000);
        assertTrue(shown(main, R.id.iv_car_icon));
        assertFalse(shown(main, R.id.iv_car_add));
        tap(main.findViewById(R.id.tv_car_title));
        Intent cars = started(main);
        assertEquals("com.dormelia.module.mycar.MyCarActivity", screen(cars));
        // show_check is passed as the string "true" rather than as a boolean extra.
        assertEquals("true", cars.getStringExtra("show_check"));
    }

    @Test
    public void rechargeMemberSeesTheExclusiveMerchantPanel() throws Exception {
        Member m = loginNewMember("13700005011");
        // memberType 3 is set on the record before the home opens, and with it the home shows the
        // exclusive-merchant panel instead of the buy-card banner.
        m.memberType = 3;
        JSONObject merchant = new JSONObject();
        merchant.put("Id", "20002");
        merchant.put("Name", "车美汇洗车美容");
        m.extra.put("ExclusiveMerchant", merchant);
        m.extra.put("RechargeBalance", "300.00");
        m.extra.put("RemainWashCount", 6);

        final MainActivity main = openHome();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(main, R.id.ll_exclusive_stores);
            }
        }, 60000);
        assertFalse(shown(main, R.id.iv_vip_ad));
        assertEquals("车美汇洗车美容", ((TextView) main.findViewById(R.id.tv_title_stores)).getText().toString());
        // Balance and wash count come from the record's extra values, with 元 and 次 added to the
        // end.
        assertEquals("300.00元", ((TextView) main.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("6次", ((TextView) main.findViewById(R.id.tv_washcar_num)).getText().toString());
        // a card holder's menu shows the member remark of the wash entry
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.rv_column);
        // The first menu row is the wash entry; its tip shows 会员免费 for this member.
        assertEquals("会员免费", ((TextView) ((ViewGroup) menu.getChildAt(0)).findViewById(R.id.tv_column_tip)).getText().toString());

        tap(main.findViewById(R.id.tv_washcarnow));
        Intent wash = started(main);
        assertEquals("com.dormelia.module.service.MerchantDetailActivity", screen(wash));
        assertEquals("20002", wash.getStringExtra("id"));
        // The instructions text is visible in the panel after the tap.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_instructions).getVisibility());
    }

    @Test
    public void loginFromARoutedPageSendsVisitorsToThePageAndCardHoldersToTheirCard() throws Exception {
        // Both accounts use the password pw1234, which the login helper below enters; only the
        // second is made a card holder with memberType 2.
        server().state().register("13700005021", com.dormelia.stubserver.Passwords.loginPass("pw1234"), "");
        Member holder = server().state().register("13700005022", com.dormelia.stubserver.Passwords.loginPass("pw1234"), "");
        holder.memberType = 2;
        // The main screen is opened first so that the screen the login starts can be read from it
        // with started(main).
        MainActivity main = openHome();
        // a route {page: LoginActivity, property: {url}} opens the login with the page to show afterwards
        Intent route = new Intent(app(), com.dormelia.module.user.LoginActivity.class).putExtra("url", "https://localhost/vip.html");
        login(route, "13700005021");
        Intent page = started(main);
        // An ordinary member is taken on to the web page given in the url extra.
        assertEquals("com.dormelia.module.kuweb.KuWebViewActivity", screen(page));
        assertEquals("https://localhost/vip.html", page.getStringExtra("url"));

        // Logging out in between lets the second login start from the same visitor state as the
        // first.
        com.dormelia.app.AccountMgr.logout(app());
        login(route, "13700005022");
        // A card holder logging in through the same route is taken to the card screen instead of
        // the web page.
        assertEquals("com.dormelia.vipcard.activity.MyVipCardActivity", screen(started(main)));
    }

    /**
     * Logs in through the login screen built from route, using the password pw1234 both accounts
     * were registered with.
     */
    private static void login(Intent route, String mobile) throws Exception {
        final com.dormelia.module.user.LoginActivity login = org.robolectric.Robolectric.buildActivity(
                com.dormelia.module.user.LoginActivity.class, route).setup().get();
        // The mode switch is clicked before filling in the fields, so the number and password go
        // into the form that btn_login submits.
        click(login.findViewById(R.id.btn_switch_login));
        ((TextView) login.findViewById(R.id.et_phone_number)).setText(mobile);
        ((TextView) login.findViewById(R.id.et_password)).setText("pw1234");
        click(login.findViewById(R.id.btn_login));
        // Login is answered off the main thread; the screen finishing marks that it is done and
        // has started whatever comes next.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        }, 60000);
    }
}
