/*
 * Carries the details of one message as strings: its id, read flag, title, content, item id and
 * name, send time, image source and a target action. Every field starts as null and is only ever
 * filled and read through its own setter and getter, with no checks or conversion.
 */
package com.dormelia.module.info.response;

public class MsgDetailResponse {
	private String MsgID;
	private String IsReaded;
	public String getIsReaded() {
		return IsReaded;
	}
	public void setIsReaded(String isReaded) {
		IsReaded = isReaded;
	}
	private String toAction;
	
	public String getToAction() {
		return toAction;
	}
	public void setToAction(String action) {
		toAction = action;
	}
	public String getImgSrc() {
		return ImgSrc;
	}
	public void setImgSrc(String imgSrc) {
		ImgSrc = imgSrc;
	}

	/**
	 * Declared after the accessors that use it, which Java allows because fields are resolved by
	 * name regardless of order.
	 */
	private String ImgSrc;
	public String getMsgID() {
		return MsgID;
	}
	public void setMsgID(String msgID) {
		MsgID = msgID;
	}
	public String getMsgTitle() {
		return MsgTitle;
	}
	public void setMsgTitle(String msgTitle) {
		MsgTitle = msgTitle;
	}
	public String getMsgContent() {
		return MsgContent;
	}
	public void setMsgContent(String msgContent) {
		MsgContent = msgContent;
	}
	public String getMsgItemId() {
		return MsgItemId;
	}
	public void setMsgItemId(String msgItemId) {
		MsgItemId = msgItemId;
	}
	public String getMsgItemName() {
		return MsgItemName;
	}
	public void setMsgItemName(String msgItemName) {
		MsgItemName = msgItemName;
	}
	public String getSendedTime() {
		return SendedTime;
	}
	public void setSendedTime(String sendedTime) {
		SendedTime = sendedTime;
	}
	/**
	 * The remaining fields sit at the end of the class and, like the rest, stay null until their
	 * setter is called.
	 */
	private String MsgTitle;
	private String MsgContent;
	private String MsgItemId;
	private String MsgItemName;
	private String SendedTime;
	
}
