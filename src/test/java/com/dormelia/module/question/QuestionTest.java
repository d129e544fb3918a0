/*
 * Robolectric tests of the member's question screens against the stub server. The stub records
 * every request by path, so tests assert on request codes and parameters as well as on screen
 * text. Before each test the demo member logs in and the started-activity queue is drained, so
 * each test reads only the intents it caused. waitAnswered pairs a request count with answered()
 * and then runs the main looper so the screens handle the reply. tap and the inline
 * isFastDoubleClick(0) plus 1100 ms idle steps move past the app's one-second tap guard before
 * each guarded click. Question ids 11, 12, 14 and 999 are data the stub serves.
 */
package com.dormelia.module.question;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.dormelia.AppTestCase;
import com.dormelia.module.Ranking.RankingListActivity;
import com.dormelia.module.home.activity.QuestionSendActivity;
import com.dormelia.mycar.bean.VehicleBean;
import com.dormelia.utils.CarMgr;
import com.dormelia.module.pay.KuPayActivity;
import com.dormelia.service.R;
import com.dormelia.stubserver.Request;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A member's car questions (ask with a reward, the list, the shops' replies, adopting one, the rankings); their voices. */
public class QuestionTest extends AppTestCase {

    /**
     * Runs before every test. It grants permissions, logs in, and consumes each queued started
     * intent so the login's screens do not show up in later intent checks.
     */
    @Before
    public void login() throws Exception {
        grantPermissions();
        loginDemo();
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the login's screens are not under test
        }
    }

    /**
     * Gathers every text under the activity's decor view, for contains() checks against what the
     * screen shows.
     */
    private static List<String> shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * Polls the screen's texts, giving up after the 60000 passed to waitFor.
     */
    private static void waitShown(final Activity a, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(a).contains(text);
            }
        }, 60000);
    }

    /**
     * Waits until the server has recorded at least count requests to path and answered() is true.
     * It then sleeps 300 ms and idles the main looper for 300 ms so the app handles the reply. It
     * returns the count-th request (1-based), for example count 1 → index 0.
     */
    private static Request waitAnswered(final String path, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server().requests(path).size() >= count && answered();
            }
        }, 60000);
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        List<Request> rs = server().requests(path);
        return rs.get(count - 1);
    }

    @Test
    public void aQuestionWithARewardIsAskedAndItsRewardOrderGoesToPayment() throws Exception {
        VehicleBean car = new VehicleBean();
        car.setBrandName("大众");
        car.setAutoSeriesName("朗逸");
        car.setBreedIdName("2015款");
        car.setIsDefaultCar(true);
        // A default car is saved first, because without one the send screen refuses with "请选择车型"
        // (see refusedQuestionsSayWhy).
        CarMgr.saveCarList(app(), Collections.singletonList(car));

        final QuestionSendActivity send = launch(QuestionSendActivity.class, null);
        ((EditText) send.findViewById(R.id.et_question)).setText("仪表盘发动机故障灯亮");
        click(send.findViewById(R.id.lyt_question_reward));
        android.app.Dialog reward = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) reward.findViewById(R.id.et_dialog_reward_money)).setText("15");
        click(reward.findViewById(R.id.tv_dialog_reward_rightbtn));
        com.dormelia.utils.KuUtils.isFastDoubleClick(0); // the app drops a tap within a second of the last, app-wide
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        click(send.findViewById(R.id.right_text));
        // The extra 600 ms of looper time lets the send tap start its requests before the waits
        // below.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));

        Request asked = waitAnswered("/api/Question/AddQuestion", 1);
        // A code of 0 is the result these tests expect for an accepted request.
        assertEquals(0, asked.getCode());
        assertEquals("仪表盘发动机故障灯亮", asked.getParam("qes_Description"));
        // The reward order follows the question. Its QesID parameter is used at the end to open
        // the question's detail page.
        Request order = waitAnswered("/api/Question/CommitRewardOrder", 1);
        assertEquals(0, order.getCode());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return send.isFinishing();
            }
        }, 60000);
        Intent pay = shadowOf(send).getNextStartedActivity();
        assertEquals(KuPayActivity.class.getName(), pay.getComponent().getClassName());
        // A reward order reaches the pay screen with payfrom 2.
        assertEquals(2, pay.getIntExtra("payfrom", 0));

        // the reward is paid from the balance with the pay password: the question is then open
        int checks = server().requests("/api/Accounts/HasPayPassword").size();
        final KuPayActivity kuPay = launch(KuPayActivity.class, pay);
        waitShown(kuPay, "¥15.00");
        waitAnswered("/api/Accounts/HasPayPassword", checks + 1);
        tap(kuPay.findViewById(R.id.ll_kpb_pay));
        tap(kuPay.findViewById(R.id.btn_pay));
        android.widget.PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        org.junit.Assert.assertNotNull(popup);
        ((EditText) popup.getContentView().findViewById(R.id.usekpb_payment_editText)).setText("123456");
        tap(popup.getContentView().findViewById(R.id.usekpb_ensure));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return kuPay.isFinishing();
            }
        }, 60000);
        assertEquals(com.dormelia.module.pay.PaySuccessedActivity.class.getName(),
                shadowOf(kuPay).getNextStartedActivity().getComponent().getClassName());
        SolveDetailActivity detail = launch(SolveDetailActivity.class,
                new Intent(app(), SolveDetailActivity.class).putExtra("qesid", order.getParam("QesID")));
        // Once the reward is paid, the question's detail page shows "进行中".
        waitShown(detail, "进行中");
    }

    /** A tap more than a second after the last one (the pay screen drops quicker taps, timed app-wide). */
    private static void tap(android.view.View view) {
        com.dormelia.utils.KuUtils.isFastDoubleClick(0);
        // 1100 ms of looper time is just past the one-second window in which taps are dropped.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        click(view);
    }

    @Test
    public void theListOpensAQuestionWhoseReplyTheMemberAdopts() throws Exception {
        final SolveListActivity list = launch(SolveListActivity.class, null);
        // The list loads from the server, so the test waits for question "14" to appear before
        // clicking its row.
        final ListView rows = (ListView) list.findViewById(R.id.fragment_volice_listView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return positionOf(rows, "14") >= 0;
            }
        }, 60000);
        // performItemClick with a null view still reaches the item click listener, which starts
        // the detail page with "qesid" "14".
        rows.performItemClick(null, positionOf(rows, "14"), 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(SolveDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("14", open.getStringExtra("qesid"));

        SolveDetailActivity detail = launch(SolveDetailActivity.class, open);
        waitShown(detail, "请先按标准胎压充气后重置");
        ListView replies = (ListView) detail.findViewById(R.id.solve_details_listView);
        // The first reply's adopt control opens a confirmation popup. Confirming it sends
        // AcceptedReply, and the page then shows "已结束".
        click(replies.getChildAt(0).findViewById(R.id.solve_details_static));
        click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.voive_details_true_OK));
        Request adopted = waitAnswered("/api/Question/AcceptedReply", 1);
        assertEquals(0, adopted.getCode());
        waitShown(detail, "已结束");
    }

    @Test
    public void aRepliedShopsPageAndTheRankings() throws Exception {
        // The shop's reply page needs the question id, the shop id and a reply id. replyIdOf gets
        // the reply id by first opening question 11's own page.
        Intent intent = new Intent(app(), QuestionDetailActivity.class).putExtra("qes_id", "11").putExtra("shopid", "601")
                .putExtra("reply_id", replyIdOf("11"));
        QuestionDetailActivity shop = launch(QuestionDetailActivity.class, intent);
        waitShown(shop, "南山快修");
        assertTrue(shown(shop).contains("可能是液压挺杆缺油，建议更换机油后观察"));

        // The rankings screen is checked only for showing the shop that replied.
        RankingListActivity ranking = launch(RankingListActivity.class, null);
        waitShown(ranking, "南山快修");
    }

    @Test
    public void refusedQuestionsSayWhy() throws Exception {
        // no car chosen: nothing is sent
        CarMgr.deleteCarList(app());
        int asked = server().requests("/api/Question/AddQuestion").size();
        QuestionSendActivity send = launch(QuestionSendActivity.class, null);
        ((EditText) send.findViewById(R.id.et_question)).setText("有异响");
        com.dormelia.utils.KuUtils.isFastDoubleClick(0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        click(send.findViewById(R.id.right_text));
        // The toast is read right after the click with no wait, so the refusal is shown
        // synchronously.
        assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, server().requests("/api/Question/AddQuestion").size());

        // a question that is not the member's (or is gone) closes its page
        final SolveDetailActivity gone = launch(SolveDetailActivity.class,
                new Intent(app(), SolveDetailActivity.class).putExtra("qesid", "999"));
        // Question "999" closes its page with "问题不存在".
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return gone.isFinishing();
            }
        }, 60000);
        assertEquals("问题不存在", ShadowToast.getTextOfLatestToast());

        // a deleted question leaves the list
        SolveDetailActivity unpaid = launch(SolveDetailActivity.class,
                new Intent(app(), SolveDetailActivity.class).putExtra("qesid", "12"));
        // Question 12 shows "待支付" and has a delete control. Confirming the delete in the popup
        // sends DeleteQuestion.
        waitShown(unpaid, "待支付");
        click(unpaid.findViewById(R.id.solve_details_delete_questions));
        click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.delete_details_true_OK));
        Request deleted = waitAnswered("/api/Question/DeleteQuestion", 1);
        assertEquals(0, deleted.getCode());
        final SolveListActivity list = launch(SolveListActivity.class, null);
        // Waiting for "胎压灯常亮" makes sure the list has loaded before its adapter is scanned.
        waitShown(list, "胎压灯常亮");
        android.widget.Adapter held = ((ListView) list.findViewById(R.id.fragment_volice_listView)).getAdapter();
        // Every adapter item is checked. Items that are not SolveListEntity, such as headers,
        // pass, and no question item may have id "12".
        for (int i = 0; i < held.getCount(); i++) {
            Object item = held.getItem(i);
            assertTrue(!(item instanceof com.dormelia.entity.SolveListEntity)
                    || !"12".equals(((com.dormelia.entity.SolveListEntity) item).getQes_Id()));
        }
    }

    /**
     * 重磅活动 → 车主提问 → 胎压灯常亮, whose own voice (in the list row and the question's header) and a shop's voice
     * reply (in the reply list and on the reply's page) each start the player under the playing animation.
     */
    @Test
    public void aQuestionsVoiceAndAShopsVoiceReplyPlayUnderTheirAnimation() throws Exception {
        // The list is opened with the intent aggregationRoute(7) builds, the route from the home
        // screen named in the javadoc.
        final SolveListActivity list = launch(SolveListActivity.class, com.dormelia.home.HomeTestCase.aggregationRoute(7));
        final ListView rows = (ListView) list.findViewById(R.id.fragment_volice_listView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return positionOf(rows, "14") >= 0;
            }
        }, 60000);
        int position = positionOf(rows, "14");
        // getChildAt counts only the rows on screen, so the adapter position is shifted by the
        // first visible one. For example, position 3 with the first visible at 1 gives child 2.
        View row = rows.getChildAt(position - rows.getFirstVisiblePosition());
        playsUnderItsAnimation(row.findViewById(R.id.solve_voice_images), row.findViewById(R.id.solve_voice_images_anm));

        rows.performItemClick(row, position, 0);
        final SolveDetailActivity detail = launch(SolveDetailActivity.class, shadowOf(list).getNextStartedActivity());
        // Both voices show their lengths, "3''" and "4''", once the detail page has loaded.
        waitShown(detail, "3''");
        assertTrue(shown(detail).contains("4''"));
        playsUnderItsAnimation(detail.findViewById(R.id.solve_voice_images), detail.findViewById(R.id.solve_voice_images_anm));
        ListView replies = (ListView) detail.findViewById(R.id.solve_details_listView);
        View reply = replies.getChildAt(0);
        playsUnderItsAnimation(reply.findViewById(R.id.solve_voice_details_images),
                reply.findViewById(R.id.solve_voice_details_images_anm));

        // The guard is reset and the clock moved past it before the reply click, which is not made
        // through tap.
        com.dormelia.utils.KuUtils.isFastDoubleClick(0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        replies.performItemClick(reply, 0, 0);
        QuestionDetailActivity page = launch(QuestionDetailActivity.class, shadowOf(detail).getNextStartedActivity());
        waitShown(page, "3''");
        assertTrue(shown(page).contains("南山快修"));
        // On the reply's page one view both takes the tap and shows the animation, so it is passed
        // as both arguments.
        playsUnderItsAnimation(page.findViewById(R.id.detail_voice), page.findViewById(R.id.detail_voice));
    }

    /** A tap on a voice: its clip is fetched, and the device's player (which takes any clip) starts it under the animation. */
    private static void playsUnderItsAnimation(View voice, final View icon) throws Exception {
        // The returned one-element array's slot is null until a player exists, which the wait
        // below treats as not started yet.
        final ShadowMediaPlayer[] player = anyClipPlays();
        tap(voice);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return player[0] != null && player[0].getState() == ShadowMediaPlayer.State.STARTED;
            }
        }, 60000);
        // After playback starts, the icon's drawable must be an AnimationDrawable.
        assertTrue(((ImageView) icon).getDrawable() instanceof AnimationDrawable);
    }

    /** The list position (headers counted) of a question in a question list, or -1. */
    private static int positionOf(ListView rows, String questionId) {
        android.widget.Adapter held = rows.getAdapter();
        // A null adapter skips the loop and gives -1. Indexes come from the ListView's own
        // adapter, so they match performItemClick positions.
        for (int i = 0; held != null && i < held.getCount(); i++) {
            Object item = held.getItem(i);
            if (item instanceof com.dormelia.entity.SolveListEntity
                    && questionId.equals(((com.dormelia.entity.SolveListEntity) item).getQes_Id())) {
                return i;
            }
        }
        return -1;
    }

    /** The id of the first reply to a question, as the question's page lists it. */
    private static String replyIdOf(String questionId) throws Exception {
        // Opens the question's detail page and waits until the reply list has at least one row
        // before reading its adapter.
        final SolveDetailActivity detail = launch(SolveDetailActivity.class,
                new Intent(app(), SolveDetailActivity.class).putExtra("qesid", questionId));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ListView) detail.findViewById(R.id.solve_details_listView)).getChildCount() > 0;
            }
        }, 60000);
        // Adapter item 0 is a group of replies. The id returned is that of the first reply inside
        // the group.
        com.dormelia.entity.SolveDetailsEntity.ReplyListBean group = (com.dormelia.entity.SolveDetailsEntity.ReplyListBean)
                ((ListView) detail.findViewById(R.id.solve_details_listView)).getAdapter().getItem(0);
        return ((com.dormelia.entity.SolveDetailsEntity.ReplyListBeanItems) group.getReplyList().get(0)).getReply_ID();
    }
}
