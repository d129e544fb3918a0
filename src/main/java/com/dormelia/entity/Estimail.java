/*
 * Serializable holder for one review of a service or product: reviewer, order and shop ids, review
 * text, a score, several assessment levels, an explanation with its time, and the reviewer's
 * avatar. Every field is a String, so scores and flags reach callers as text, and any conversion
 * happens outside this class.
 */
package com.dormelia.entity;

import java.io.Serializable;

public class Estimail implements Serializable {

	/**
	 * 商品的评价
	 */

	private static final long serialVersionUID = 463019480983801447L;

	private String contents; // 评论内容
	private String createdate;
	private String orderid;
	private String memberid;
	/**
	 * Kept as text with no conversion, so callers compare the string rather than test a boolean.
	 */
	private String displayallowed; // 是否允许显示评论 true 是 false 否
	private String serviceitemid; // 服务项目ID string
	private String servicename; // 服务项目名称 string
	private String membername;
	private String rowversion;
	private String merchantid; // 店铺id
	private String serviceid;
	/**
	 * A String, unlike the float ratings in MyCenterCollectPojo; parse it before any arithmetic,
	 * and expect an exception on empty or null.
	 */
	private String score; // 得分

	/**
	 * The assessment fields below are strings as well; nothing here limits them to a range.
	 */
	private String overallassessment; // 综合评价等级

	private String attitudeassessment; // 态度评价
	private String ambientassessment; // 环境评价
	private String qualityassessment; // 质量评价
	private String explain; // 申诉说明，如被授权方申诉解释
	private String headPic; // 头像
	private String pid; // 商品ID
	
	/**
	 * Stored as the raw string received; no date parsing happens here.
	 */
	private String explainDate;//申诉时间
	
	
	public String getExplainDate() {
		return explainDate;
	}

	public void setExplainDate(String explainDate) {
		this.explainDate = explainDate;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getServiceitemid() {
		return serviceitemid;
	}

	public void setServiceitemid(String serviceitemid) {
		this.serviceitemid = serviceitemid;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getDisplayallowed() {
		return displayallowed;
	}

	/**
	 * Stores whatever text it is given; no check limits it to true or false.
	 */
	public void setDisplayallowed(String displayallowed) {
		this.displayallowed = displayallowed;
	}

	public String getScore() {
		return score;
	}

	/**
	 * No parsing on set, so a malformed score is found only when a caller converts it.
	 */
	public void setScore(String score) {
		this.score = score;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getRowversion() {
		return rowversion;
	}

	public void setRowversion(String rowversion) {
		this.rowversion = rowversion;
	}

	public String getOverallassessment() {
		return overallassessment;
	}

	public void setOverallassessment(String overallassessment) {
		this.overallassessment = overallassessment;
	}

	public String getServiceid() {
		return serviceid;
	}

	public void setServiceid(String serviceid) {
		this.serviceid = serviceid;
	}

	public String getMerchantid() {
		return merchantid;
	}

	public void setMerchantid(String merchantid) {
		this.merchantid = merchantid;
	}

	public String getAttitudeassessment() {
		return attitudeassessment;
	}

	public void setAttitudeassessment(String attitudeassessment) {
		this.attitudeassessment = attitudeassessment;
	}

	public String getAmbientassessment() {
		return ambientassessment;
	}

	public void setAmbientassessment(String ambientassessment) {
		this.ambientassessment = ambientassessment;
	}

	public String getQualityassessment() {
		return qualityassessment;
	}

	public void setQualityassessment(String qualityassessment) {
		this.qualityassessment = qualityassessment;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getMembername() {
		return membername;
	}

	public void setMembername(String membername) {
		this.membername = membername;
	}

	public String getServicename() {
		return servicename;
	}

	public void setServicename(String servicename) {
		this.servicename = servicename;
	}

	/**
	 * Returns the literal rather than the field, so the two values must be changed together to
	 * stay equal.
	 */
	public static long getSerialversionuid() {
		return 463019480983801447L;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

}
