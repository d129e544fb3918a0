/*
 * Holds one order submission as string fields plus an array of ids, filled through setters. Only
 * the member id is set at construction, from AccountMgr with the given Context; every other field
 * stays null until its setter is called.
 */
package com.dormelia.module.pay;

import android.content.Context;

import com.dormelia.app.AccountMgr;

/**
 * 提交订单的实体类
 * 
 */
public class KuPayEntity {
	private String	MemberId;
	private String	PayNumber;
	private String	ScoreAmount;
	private String	PolicyOrderNo;
	/**
	 * The setter stores and the getter returns this same array reference, so a caller that changes
	 * the array also changes the entity.
	 */
	private String[]	Vids;
	private String	AlipayAmount;
	private String	KpbAmount; //兑币金额
	private String	TenpayAmount; //网银金额
	private String	IP;
	
	/**
	 * A Context is needed only to look up the current member id.
	 */
	public KuPayEntity(Context context){
		this.MemberId = AccountMgr.getMemberId(context);
	}
	
	public String getMemberId() {
		return MemberId;
	}
	public void setMemberId(String memberId) {
		MemberId = memberId;
	}
	public String getPayNumber() {
		return PayNumber;
	}
	public void setPayNumber(String payNumber) {
		PayNumber = payNumber;
	}
	public String getScoreAmount() {
		return ScoreAmount;
	}
	public void setScoreAmount(String scoreAmount) {
		ScoreAmount = scoreAmount;
	}
	public String getPolicyOrderNo() {
		return PolicyOrderNo;
	}
	public void setPolicyOrderNo(String policyOrderNo) {
		PolicyOrderNo = policyOrderNo;
	}
	public String[] getVids() {
		return Vids;
	}
	public void setVids(String[] vids) {
		Vids = vids;
	}
	public String getAlipayAmount() {
		return AlipayAmount;
	}
	public void setAlipayAmount(String alipayAmount) {
		AlipayAmount = alipayAmount;
	}
	public String getKpbAmount() {
		return KpbAmount;
	}
	public void setKpbAmount(String kpbAmount) {
		KpbAmount = kpbAmount;
	}
	public String getTenpayAmount() {
		return TenpayAmount;
	}
	public void setTenpayAmount(String tenpayAmount) {
		TenpayAmount = tenpayAmount;
	}
	public String getIP() {
		return IP;
	}
	public void setIP(String iP) {
		IP = iP;
	}
}
