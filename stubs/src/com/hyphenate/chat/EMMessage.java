// Part of the Hyphenate chat replacement: one chat message (text, voice or image), its direction and send status.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.io.File;
import java.util.UUID;

public class EMMessage {
    /**
     * The Hyphenate SDK's Type also has kinds such as VIDEO, LOCATION, FILE and CMD; this stub has
     * only text, image and voice.
     */
    public enum Type {
        TXT, IMAGE, VOICE
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    public enum ChatType {
        Chat
    }

    final String msgId;
    final String from;
    final String to;
    final Type type;
    final Direct direct;
    final EMMessageBody body;
    volatile long msgTime;
    volatile Status status;
    volatile boolean acked;
    volatile boolean listened;
    volatile boolean unread;
    volatile EMCallBack callback;

    EMMessage(String msgId, String from, String to, Type type, Direct direct, EMMessageBody body,
              long msgTime) {
        this.msgId = msgId;
        this.from = from;
        this.to = to;
        this.type = type;
        this.direct = direct;
        this.body = body;
        this.msgTime = msgTime;
    }

    private static EMMessage outgoing(Type type, EMMessageBody body, String to) {
        EMMessage m = new EMMessage(UUID.randomUUID().toString(),
                EMClient.getInstance().getCurrentUser(), to, type, Direct.SEND, body,
                System.currentTimeMillis());
        m.status = Status.CREATE;
        return m;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return outgoing(Type.TXT, new EMTextMessageBody(content), to);
    }

    /** Null when the recording does not exist, as in the real SDK. */
    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String to) {
        if (filePath == null || !new File(filePath).isFile()) {
            return null;
        }
        return outgoing(Type.VOICE, new EMVoiceMessageBody(filePath, null, timeLength), to);
    }

    /** Null when the image does not exist. The stand-in always sends the file as it is. */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage,
                                                   String to) {
        if (filePath == null || !new File(filePath).isFile()) {
            return null;
        }
        return outgoing(Type.IMAGE, new EMImageMessageBody(filePath, null), to);
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /** The other party of the chat. */
    public String getUserName() {
        return direct == Direct.RECEIVE ? from : to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Direct direct() {
        return direct;
    }

    /**
     * Always Chat in this stub, whereas the Hyphenate SDK returns the message's own chat type,
     * which can also be GroupChat or ChatRoom.
     */
    public ChatType getChatType() {
        return ChatType.Chat;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    public boolean isAcked() {
        return acked;
    }

    public boolean isListened() {
        return listened;
    }

    public void setListened(boolean listened) {
        this.listened = listened;
    }

    public boolean isUnread() {
        return unread;
    }
}
