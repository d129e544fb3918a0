// Part of the Hyphenate chat replacement: the chat client (current user and its chat manager).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager mChatManager = new EMChatManager();
    private volatile String mCurrentUser = "";

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return mChatManager;
    }

    /**
     * Names the chat user (the member id) whose messages are sent and fetched. Until then the
     * stand-in server takes the user from the request's Authorization token.
     */
    public void login(String userName, String password, EMCallBack callback) {
        mCurrentUser = userName == null ? "" : userName;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The logged-in chat user, "" before login. */
    public String getCurrentUser() {
        return mCurrentUser;
    }
}
