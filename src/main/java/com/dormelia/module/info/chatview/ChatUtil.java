/*
 * Logs the current member into the chat SDK, relays incoming messages over EventBus, and raises a
 * notification for messages not from the user whose chat is open. It also keeps a
 * SharedPreferences cache of each chat user's nickname and avatar. reqOneUserInfo fills the cache
 * from the member API, and getNickname and getHeadPicPath return "" until a fetch for that user
 * has succeeded. Notifications take their title from the cached nickname and fall back to the
 * sender's username.
 */
package com.dormelia.module.info.chatview;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.UrlPool;
import com.dormelia.module.info.chatnew.NewChatActivity;
import com.dormelia.service.R;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import org.simple.eventbus.EventBus;

import java.util.List;

/**
 * 聊天用户信息: 聊天对象(环信用户名即会员 id)的昵称和头像, 从服务器取一次后保存在本地
 */
public class ChatUtil {

    /**
     * The user whose chat screen is in front, or null. A new message from this user needs no
     * notification.
     */
    public static String mCurrentChatUsername;

    /**
     * One preferences file holds every chat user. Each user has two keys, the username followed by
     * KEY_NICK or KEY_HEAD; for example "1024_nick" and "1024_head".
     */
    private static final String PREF_NAME = "chat_user_info";
    private static final String KEY_NICK = "_nick";
    private static final String KEY_HEAD = "_head";

    /**
     * Public nickname and avatar of one chat user: {"MemberId","NickName","AvatarUrl"}. Built at
     * call time because UrlPool.API follows the host setting.
     */
    private static String getUserInfoUrl() {
        return UrlPool.API + "api/Member/GetChatUserInfo";
    }

    /**
     * Static, so the guard lasts for the process and repeated logins register the listener only
     * once.
     */
    private static boolean sListening;

    /**
     * 登录聊天 (用户名即会员 id), 然后监听新消息: 发 "e-chatRecMsg"; 不是当前聊天对象发来的, 通知栏提示, 点击打开与其的聊天.
     */
    public static void login(final Context context) {
        // The application context is kept because the listener outlives the calling screen and
        // should hold no Activity.
        final Context app = context.getApplicationContext();
        // Logs in with the member id as username and an empty password. Only success is acted on,
        // by posting 1 under "e-chatLogin"; errors and progress are ignored.
        EMClient.getInstance().login(AccountMgr.getMemberId(app), "", new EMCallBack() {
            @Override
            public void onSuccess() {
                EventBus.getDefault().post(Integer.valueOf(1), "e-chatLogin");
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // The login request runs on every call; only the listener registration is skipped after
        // the first.
        if (sListening) {
            return;
        }
        sListening = true;
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // Subscribers get the whole batch, but only the last message in it can raise a
                // notification.
                EventBus.getDefault().post(messages, "e-chatRecMsg");
                EMMessage last = messages.get(messages.size() - 1);
                // TextUtils.equals accepts null, so with no chat open every incoming batch is
                // notified.
                if (!TextUtils.equals(last.getFrom(), mCurrentChatUsername)) {
                    notifyMessage(app, last);
                }
            }
        });
    }

    private static void notifyMessage(Context context, EMMessage message) {
        Intent intent = new Intent(context, NewChatActivity.class);
        // The "id" and "name" extras open the chat with the sender. The name is the cached
        // nickname, or "" if none has been fetched yet.
        intent.putExtra("id", message.getFrom());
        intent.putExtra("name", getNickname(context, message.getFrom()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Messages that are not text get the generic "[新消息]" text.
        String text = message.getBody() instanceof EMTextMessageBody
                ? ((EMTextMessageBody) message.getBody()).getMessage() : "[新消息]";
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The sender's hash code is both the notification id and the PendingIntent request code. A
        // new message from the same sender therefore replaces the earlier notification and its
        // intent, while other senders get their own.
        nm.notify(message.getFrom().hashCode(), new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(TextUtils.isEmpty(getNickname(context, message.getFrom()))
                        ? message.getFrom() : getNickname(context, message.getFrom()))
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, message.getFrom().hashCode(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
    }

    private static SharedPreferences getPref(Context context) {
        // Going through the application context makes the lookup the same whichever context the
        // caller passes.
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** 本地保存的昵称, 没有时为 "" */
    public static String getNickname(Context context, String username) {
        // A null context or an empty username returns "" without touching preferences.
        if (context == null || TextUtils.isEmpty(username)) {
            return "";
        }
        return getPref(context).getString(username + KEY_NICK, "");
    }

    /** 本地保存的头像地址, 没有时为 "" */
    public static String getHeadPicPath(Context context, String username) {
        if (context == null || TextUtils.isEmpty(username)) {
            return "";
        }
        return getPref(context).getString(username + KEY_HEAD, "");
    }

    /**
     * 请求一个聊天用户的昵称和头像并保存; 成功后给 handler 发 what 消息 (界面据此刷新标题)。
     * On failure nothing is saved and no message is sent.
     */
    public static void reqOneUserInfo(final Context context, final String username, final Handler handler,
                                      final int what) {
        // A null context or an empty username sends no request, and the handler then gets no
        // message.
        if (context == null || TextUtils.isEmpty(username)) {
            return;
        }
        Params params = new Params();
        params.add("MemberId", username);
        OkHttp.get(getUserInfoUrl(), params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                // Missing fields are saved as "", so later reads never return null. apply writes
                // to disk in the background.
                JSONObject object = JSON.parseObject(data);
                // The account stands in for an empty nickname, as in the member centre.
                String nick = object.getString("NickName");
                if (TextUtils.isEmpty(nick)) {
                    nick = object.getString("Account");
                }
                String head = object.getString("AvatarUrl");
                getPref(context).edit()
                        .putString(username + KEY_NICK, nick == null ? "" : nick)
                        .putString(username + KEY_HEAD, head == null ? "" : head)
                        .apply();
                if (handler != null) {
                    // The message is sent after apply has updated the in-memory values, so a
                    // receiver that calls getNickname already sees the new name.
                    handler.sendEmptyMessage(what);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        }, "ChatUtil");
    }
}
