package com.dormelia.module.info.response;

/**
 * A row of the message centre (UrlPool.MessageCenter): one message type with its newest message.
 */
public class MessageCenterResponse {

    private int messageType; // 1 solve, 2 system, 3 order, 4 action (GetMessageByType)
    private String title;
    private String icon; // image url
    private int notReadCount;
    private MsgCenterModel lastMessage; // newest message of the type

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getNotReadCount() {
        return notReadCount;
    }

    public void setNotReadCount(int notReadCount) {
        this.notReadCount = notReadCount;
    }

    public MsgCenterModel getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(MsgCenterModel lastMessage) {
        this.lastMessage = lastMessage;
    }
}
