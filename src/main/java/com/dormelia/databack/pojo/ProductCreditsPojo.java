/*
 * Serializable holder for one product review: reviewer name and avatar, rating level, text,
 * anonymity flag, and an explanation with its time.
 */
package com.dormelia.databack.pojo;

import java.io.Serializable;

public class ProductCreditsPojo implements Serializable {

	private static final long serialVersionUID = -3738343685466121764L;

	private String buyerAccount;// 评价人昵称
	/**
	 * A primitive int, so a level missing from the data reads as 0.
	 */
	private int appraiseType;// 评价等级
	private String content;// 评价内容
	private String explain;// 评价解释
	private String explainDate;// 评价解释时间

	/**
	 * Primitive, so a missing value reads as false and the review counts as not anonymous.
	 */
	private boolean anonymous;// 匿名（true：是 false：否）
	/**
	 * Dates stay as raw strings; no parsing or format check happens in this class.
	 */
	private String createdDate;// 评价时间
	private String headPic;// 评价人头像


	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public int getAppraiseType() {
		return appraiseType;
	}

	public void setAppraiseType(int appraiseType) {
		this.appraiseType = appraiseType;
	}

	public boolean isAnonymous() {
		return anonymous;
	}

	public void setAnonymous(boolean anonymous) {
		this.anonymous = anonymous;
	}

	public String getBuyerAccount() {
		return buyerAccount;
	}

	public void setBuyerAccount(String buyerAccount) {
		this.buyerAccount = buyerAccount;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public String getExplainDate() {
		return explainDate;
	}

	public void setExplainDate(String explainDate) {
		this.explainDate = explainDate;
	}

}
