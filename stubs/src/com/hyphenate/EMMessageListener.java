// Part of the Hyphenate chat replacement: told of the messages that reach the current user (EMChatManager polls the stand-in server for them).
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
