/*
 * Serializable holder for a member's level, usable score, sign-in flag and sign-in reward; the
 * numbers are kept as strings, so parsing them is left to callers.
 */
package com.dormelia.entity;

import java.io.Serializable;

public class GetMemberScore implements Serializable{
	
	private static final long serialVersionUID = -1451678731591295444L;
	
	private String MemberLevel;
	private String EnableScore;
	private boolean IsSign;
	private String SignScore;//签到送多少积分
	public String getMemberLevel() {
		return MemberLevel;
	}
	public void setMemberLevel(String memberLevel) {
		MemberLevel = memberLevel;
	}
	public String getEnableScore() {
		return EnableScore;
	}
	public void setEnableScore(String enableScore) {
		EnableScore = enableScore;
	}
	public boolean isIsSign() {
		return IsSign;
	}
	public void setIsSign(boolean isSign) {
		IsSign = isSign;
	}
	public String getSignScore() {
		return SignScore;
	}
	public void setSignScore(String signScore) {
		SignScore = signScore;
	}
	/**
	 * Returns the fixed serialization version; changing that constant stops copies serialized
	 * earlier from deserializing.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	

}
