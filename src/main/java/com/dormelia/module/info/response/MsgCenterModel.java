/*
 * Holds one message-center entry as two strings, its content and its send time, each read and
 * written through a plain getter and setter.
 */
package com.dormelia.module.info.response;

public class MsgCenterModel {
	
	private String MsgContent;
	private String SendedTime;
	
	public String getMsgContent() {
		return MsgContent;
	}
	public void setMsgContent(String msgContent) {
		MsgContent = msgContent;
	}
	public String getSendedTime() {
		return SendedTime;
	}
	public void setSendedTime(String sendedTime) {
		SendedTime = sendedTime;
	}	
}
