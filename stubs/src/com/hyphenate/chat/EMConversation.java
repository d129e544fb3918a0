// Part of the Hyphenate chat replacement: the messages exchanged with one peer, kept in memory (the "DB" is the full history; getAllMessages the loaded part).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String conversationId;
    /** Every message of the chat, oldest first. */
    private final List<EMMessage> history = new ArrayList<EMMessage>();
    /** The messages loaded for display, oldest first; new messages are always loaded. */
    private final List<EMMessage> loaded = new ArrayList<EMMessage>();

    EMConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    /** A copy of the loaded messages, oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(loaded);
    }

    /** Count of all messages of the chat, loaded or not. */
    public synchronized int getAllMsgCount() {
        return history.size();
    }

    /**
     * Loads up to pageSize older messages that come before startMsgId (before the newest message
     * when startMsgId is null) and are not loaded yet; returns them, oldest first.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = history.size();
        if (startMsgId != null) {
            for (int i = 0; i < history.size(); i++) {
                if (history.get(i).msgId.equals(startMsgId)) {
                    end = i;
                    break;
                }
            }
        }
        List<EMMessage> more = new ArrayList<EMMessage>();
        for (int i = end - 1; i >= 0 && more.size() < pageSize; i--) {
            EMMessage m = history.get(i);
            if (!loaded.contains(m)) {
                more.add(0, m);
            }
        }
        loaded.addAll(0, more);
        return more;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage m : history) {
            m.unread = false;
        }
    }

    synchronized void append(EMMessage message) {
        if (!history.contains(message)) {
            history.add(message);
            loaded.add(message);
        }
    }

    synchronized EMMessage find(String msgId) {
        for (EMMessage m : history) {
            if (m.msgId.equals(msgId)) {
                return m;
            }
        }
        return null;
    }
}
