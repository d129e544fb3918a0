/*
 * Exercises chat between the demo member 10001 and other members through ChatApi on the test
 * server. In the first test, sent text must land in the peer's waiting box. A delivered reply then
 * shows in the open chat, and once the chat is paused a reply raises a notification whose intent
 * reopens that chat. The second test sends a voice clip from a newly registered member and opens
 * the chat from its notification. Tapping the row must fetch the clip once, start the player and
 * hide the unread dot. Every waitFor is given a condition and a 60000 ms limit.
 */
package com.dormelia.info;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dormelia.AppTestCase;
import com.dormelia.home.MainActivity;
import com.dormelia.module.info.chatnew.NewChatActivity;
import com.dormelia.service.R;
import com.dormelia.stubserver.ChatApi;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat: one member's message reaches the other through the stand-in server, both ways; a voice message plays. */
public class ChatTest extends AppTestCase {

    @Test
    public void textGoesToThePeerAndThePeersReplyShowsOrIsNotified() throws Exception {
        loginDemo();
        Intent intent = new Intent(app(), NewChatActivity.class);
        // The "id" extra picks the peer. Here 10002 is the member the demo member writes to.
        intent.putExtra("id", "10002");
        ActivityController<NewChatActivity> controller = Robolectric.buildActivity(NewChatActivity.class, intent).setup();
        NewChatActivity chat = controller.get();
        ((EditText) chat.findViewById(R.id.aaa_et_chat_input)).setText("今天能保养吗");
        click(chat.findViewById(R.id.aaa_btn_chat_send));
        // Polls the peer's waiting box until its last entry carries the sent body. Checking only
        // the last entry tolerates older entries in the box.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                List<JSONObject> box = ChatApi.waiting("10002");
                return !box.isEmpty() && "今天能保养吗".equals(box.get(box.size() - 1).getString("body"));
            }
        }, 60000);
        // The first waiting message must come from 10001, the member logged in by loginDemo.
        assertEquals("10001", ChatApi.waiting("10002").get(0).getString("from"));

        // the other member answers: the open chat shows it
        final RecyclerView rows = (RecyclerView) chat.findViewById(R.id.aaa_rv);
        // Delivers a text from 10002 to 10001. With the chat resumed, the row count goes from 1
        // (the sent message) to 2.
        ChatApi.deliver("10002", "10001", "TXT", "可以，下午来", 0, "");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter().getItemCount() == 2;
            }
        }, 60000);

        // with the chat left, the next answer is a notification that opens this chat
        controller.pause();
        ChatApi.deliver("10002", "10001", "TXT", "记得带行驶证", 0, "");
        final NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !shadowOf(nm).getAllNotifications().isEmpty();
            }
        }, 60000);
        // Only the first notification is read. Its content PendingIntent must save an intent for
        // NewChatActivity carrying the peer's id, so tapping it reopens this conversation.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NewChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("10002", open.getStringExtra("id"));
        assertTrue(shadowOf(n).getContentText().toString().contains("行驶证"));
    }

    @Test
    public void aReceivedVoicePlaysOnATapAndIsMarkedListened() throws Exception {
        loginDemo();
        // Puts a small AMR file on the server so that the download URL given in the delivery below
        // resolves.
        server().state().putFile("hello.amr", "#!AMR\nvoice".getBytes("UTF-8"), "audio/amr");
        // Sets up the home screen before any delivery, so the app is running when the clip
        // arrives.
        Robolectric.buildActivity(MainActivity.class).setup();
        // a member who has not chatted with the demo member yet sends the clip
        String peer = server().state().register("13700001919", com.dormelia.stubserver.Passwords.loginPass("pw1919"), "").memberId;
        // The VOICE delivery carries the file name, a length of 3 and an HTTPS URL on the server's
        // port. The 3 is checked below as the length label 3".
        ChatApi.deliver(peer, "10001", "VOICE", "hello.amr", 3, "https://localhost:" + server().port() + "/files/hello.amr");
        final NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !shadowOf(nm).getAllNotifications().isEmpty();
            }
        }, 60000);
        // Opens the chat from the notification's saved intent, as a tap would, so the conversation
        // id comes from the notification.
        NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class,
                shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent()).setup().get();
        final RecyclerView rows = (RecyclerView) chat.findViewById(R.id.aaa_rv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter().getItemCount() == 1;
            }
        }, 60000);
        // The RecyclerView only creates child views after a measure and layout pass. Without this
        // 480x800 pass, getChildAt(0) would have no row to return.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        final View dot = rows.getChildAt(0).findViewById(R.id.aaa_iv_item_voice_rec_unread);
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals("3\"", ((TextView) rows.getChildAt(0).findViewById(R.id.aaa_tv_item_voice_rec_length)).getText().toString());

        // the device's player takes any clip; the one the row starts is kept
        final ShadowMediaPlayer[] player = anyClipPlays();
        click(rows.getChildAt(0).findViewById(R.id.aaa_lyt_item_voice_rec_buble));
        // Waits for the unread dot to become INVISIBLE (not GONE) after the tap.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dot.getVisibility() == View.INVISIBLE;
            }
        }, 60000);
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
        // Exactly one request for the file: the clip is fetched once for the tap.
        assertEquals(1, server().requests("/files/hello.amr").size());
        // The listened flag is read from the chat SDK's stored message, so the state must hold
        // beyond the row view.
        assertTrue(EMClient.getInstance().chatManager().getConversation(peer).getAllMessages().get(0).isListened());
    }
}
