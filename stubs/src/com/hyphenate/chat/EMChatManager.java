// Part of the Hyphenate chat replacement: conversations kept in memory per peer; messages sent to and fetched from the stand-in server (POST api/Chat/Send, GET api/Chat/Receive) over okhttp3.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dormelia.app.UrlPool;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;
import com.squareup.okhttp.OkHttp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Send: multipart POST to UrlPool.API + "api/Chat/Send" with fields msgId, from, to, type
 * (TXT | VOICE | IMAGE), body (the text, or the file name), length (VOICE, seconds) and, for
 * VOICE and IMAGE, the file as part "file". The server answers the usual envelope
 * {"Code":0,"Message":"","Data":{"msgId":"...","time":ms,"url":"file URL or empty"}}.
 * Receive: GET UrlPool.API + "api/Chat/Receive?user=..." answers
 * {"Code":0,"Message":"","Data":[{"msgId","from","to","type","body","time","length","url"}, ...]}
 * with each message once. Both send the "Authorization" header (OkHttp.SIG) when it is set, so
 * the server can tell the member when "from"/"user" is empty (no login yet).
 */
public class EMChatManager {
    private static final String TAG = "EMChatManager";
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    private final Map<String, EMConversation> mConversations =
            new LinkedHashMap<String, EMConversation>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Object mFetchLock = new Object();
    private OkHttpClient mClient;
    private final List<EMMessageListener> mListeners = new ArrayList<EMMessageListener>();
    private Thread mPoller;

    EMChatManager() {
    }

    /**
     * Hands the listener each batch of messages that reaches the current user, on a background
     * thread as the SDK does. The stand-in for the SDK's push connection is a poll of the server
     * every 2 seconds, started with the first listener.
     */
    public synchronized void addMessageListener(EMMessageListener listener) {
        mListeners.add(listener);
        if (mPoller == null) {
            mPoller = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        List<EMMessage> got = fetchNew();
                        if (!got.isEmpty()) {
                            List<EMMessageListener> listeners;
                            synchronized (EMChatManager.this) {
                                listeners = new ArrayList<EMMessageListener>(mListeners);
                            }
                            for (EMMessageListener l : listeners) {
                                l.onMessageReceived(got);
                            }
                        }
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }, "chat-receive");
            mPoller.setDaemon(true);
            mPoller.start();
        }
    }

    private synchronized OkHttpClient client() {
        if (mClient == null) {
            mClient = new OkHttpClient();
        }
        return mClient;
    }

    /** The conversation with this peer, null when no message was exchanged with it yet. */
    public EMConversation getConversation(String username) {
        synchronized (mConversations) {
            return mConversations.get(username);
        }
    }

    private EMConversation conversationOf(String peer) {
        synchronized (mConversations) {
            EMConversation c = mConversations.get(peer);
            if (c == null) {
                c = new EMConversation(peer);
                mConversations.put(peer, c);
            }
            return c;
        }
    }

    /**
     * Adds the message to its conversation (once; a resend keeps its place) and sends it. The
     * message is INPROGRESS until the server answers, then SUCCESS or FAIL; its status callback
     * is told on the main thread.
     */
    public void sendMessage(final EMMessage message) {
        if (message == null) {
            return;
        }
        conversationOf(message.to).append(message);
        message.status = EMMessage.Status.INPROGRESS;

        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("msgId", message.msgId)
                .addFormDataPart("from", message.from == null ? "" : message.from)
                .addFormDataPart("to", message.to == null ? "" : message.to)
                .addFormDataPart("type", message.type.name());
        if (message.body instanceof EMTextMessageBody) {
            String text = ((EMTextMessageBody) message.body).getMessage();
            form.addFormDataPart("body", text == null ? "" : text);
        } else {
            EMFileMessageBody fileBody = (EMFileMessageBody) message.body;
            File file = new File(fileBody.localUrl);
            if (!file.isFile()) {
                finish(message, false, -1, "file not exist: " + fileBody.localUrl);
                return;
            }
            form.addFormDataPart("body", file.getName());
            if (fileBody instanceof EMVoiceMessageBody) {
                form.addFormDataPart("length",
                        String.valueOf(((EMVoiceMessageBody) fileBody).getLength()));
            }
            form.addFormDataPart("file", file.getName(), RequestBody.create(OCTET, file));
        }
        Request request = authorized(new Request.Builder()
                .url(UrlPool.API + "api/Chat/Send")
                .post(form.build()));
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(message, false, -1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int status = response.code();
                String text = response.body() == null ? "" : response.body().string();
                response.close();
                if (status != 200) {
                    finish(message, false, status, "HTTP " + status);
                    return;
                }
                try {
                    JSONObject env = JSON.parseObject(text);
                    int code = env.getIntValue("Code");
                    if (code != 0) {
                        finish(message, false, code, env.getString("Message"));
                        return;
                    }
                    JSONObject data = env.getJSONObject("Data");
                    String url = data == null ? null : data.getString("url");
                    if (message.body instanceof EMFileMessageBody && !TextUtils.isEmpty(url)) {
                        ((EMFileMessageBody) message.body).remoteUrl = url;
                    }
                    finish(message, true, 0, null);
                } catch (RuntimeException e) {
                    finish(message, false, -1, "bad answer: " + text);
                }
            }
        });
    }

    private void finish(final EMMessage message, final boolean ok, final int code,
                        final String error) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                message.status = ok ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
                EMCallBack cb = message.callback;
                if (cb != null) {
                    if (ok) {
                        cb.onSuccess();
                    } else {
                        cb.onError(code, error);
                    }
                }
            }
        });
    }

    /** Marks a received message as acknowledged read. */
    public void ackMessageRead(String username, String msgId) throws HyphenateException {
        EMConversation c = getConversation(username);
        EMMessage m = c == null ? null : c.find(msgId);
        if (m == null) {
            throw new HyphenateException(500, "message not found: " + msgId);
        }
        m.acked = true;
    }

    /**
     * Asks the server for the messages sent to the current user since the last fetch, adds each
     * to the conversation with its sender and returns them, oldest first (empty when there are
     * none or the server can't be reached). Blocks on the network: call it off the main thread.
     */
    public List<EMMessage> fetchNew() {
        List<EMMessage> got = new ArrayList<EMMessage>();
        HttpUrl base = HttpUrl.parse(UrlPool.API + "api/Chat/Receive");
        if (base == null) {
            return got;
        }
        HttpUrl url = base.newBuilder()
                .addQueryParameter("user", EMClient.getInstance().getCurrentUser())
                .build();
        synchronized (mFetchLock) {
            JSONArray list;
            try {
                Response response = client().newCall(authorized(new Request.Builder().url(url).get()))
                        .execute();
                int status = response.code();
                String text = response.body() == null ? "" : response.body().string();
                response.close();
                if (status != 200) {
                    Log.w(TAG, "receive: HTTP " + status);
                    return got;
                }
                JSONObject env = JSON.parseObject(text);
                if (env.getIntValue("Code") != 0) {
                    Log.w(TAG, "receive: " + env.getString("Message"));
                    return got;
                }
                list = env.getJSONArray("Data");
            } catch (IOException e) {
                Log.w(TAG, "receive failed", e);
                return got;
            } catch (RuntimeException e) {
                Log.w(TAG, "receive: bad answer", e);
                return got;
            }
            if (list == null) {
                return got;
            }
            for (int i = 0; i < list.size(); i++) {
                EMMessage m = toMessage(list.getJSONObject(i));
                if (m == null) {
                    continue;
                }
                EMConversation c = conversationOf(m.from);
                if (c.find(m.msgId) == null) {
                    c.append(m);
                    got.add(m);
                }
            }
        }
        return got;
    }

    private static EMMessage toMessage(JSONObject o) {
        if (o == null || TextUtils.isEmpty(o.getString("msgId")) || o.getString("from") == null) {
            return null;
        }
        EMMessage.Type type;
        try {
            type = EMMessage.Type.valueOf(String.valueOf(o.getString("type")));
        } catch (IllegalArgumentException e) {
            return null;
        }
        String msgId = o.getString("msgId");
        String body = o.getString("body");
        String url = o.getString("url");
        EMMessageBody content;
        if (type == EMMessage.Type.TXT) {
            content = new EMTextMessageBody(body == null ? "" : body);
        } else {
            String ext = type == EMMessage.Type.VOICE ? ".amr" : ".jpg";
            String local = new File(new File(System.getProperty("java.io.tmpdir"), "hyphenate"),
                    msgId + ext).getPath();
            content = type == EMMessage.Type.VOICE
                    ? new EMVoiceMessageBody(local, url, o.getIntValue("length"))
                    : new EMImageMessageBody(local, url);
        }
        long time = o.getLongValue("time");
        EMMessage m = new EMMessage(msgId, o.getString("from"), o.getString("to"), type,
                EMMessage.Direct.RECEIVE, content, time > 0 ? time : System.currentTimeMillis());
        m.status = EMMessage.Status.SUCCESS;
        m.unread = true;
        return m;
    }

    private static Request authorized(Request.Builder builder) {
        if (!TextUtils.isEmpty(OkHttp.SIG)) {
            builder.header("Authorization", OkHttp.SIG);
        }
        return builder.build();
    }
}
