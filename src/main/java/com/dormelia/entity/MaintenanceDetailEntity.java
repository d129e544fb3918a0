/*
 * Holds one maintenance record as a serializable bean: ids, status, price and hour strings, policy
 * data, several time strings, a flag and a list of detail entries. Each field sits behind a plain
 * getter and setter that store or return the value unchanged. No method checks, parses or derives
 * anything, so a value reads back exactly as it was last set. Fields never set stay null, or false
 * for canInquiry. The setters can be called in any order.
 */
package com.dormelia.entity;

import java.io.Serializable;
import java.util.List;

public class MaintenanceDetailEntity implements Serializable {
	/**
	 * Java serialization compares this id when reading objects back. Changing it makes instances
	 * serialized under the old id fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = -1407728222681861827L;
	private String mtl_Id;
	private String mtl_Sn;
	private String app_UserId;
	private String mtl_AddTime;
	private String mtl_Status;
	private String mtl_WorkingHours;
	/**
	 * Totals, prices and hours are plain strings. mtl_TotalPrice is stored on its own and is never
	 * computed here from mtl_WorkingPrice and mtl_AccessoryPrice, so nothing keeps them
	 * consistent.
	 */
	private String mtl_TotalPrice;
	private String mtl_WorkingPrice;
	private String mtl_AccessoryPrice;
	private String mtl_CarType;
	private String mtl_ServicesId;
	/**
	 * These fields are capitalized, but their accessors still use normal bean casing, such as
	 * getState and setPolicyNo. The setters assign without this. because the parameter name
	 * differs in case.
	 */
	private String State;
	private String PolicyRecordId;
	private String PolicyNo;
	private String Image;
	private String ExplainContent;
	private String ApplyTime;
    /**
     * This group of times and the mtl_-prefixed group below are separate fields. Neither is copied
     * into the other, so a value set through setMtl_DoneTime is not visible through getDoneTime.
     */
    private String doneTime;
    private String confirmTime;
    private String payTime;
    private String takeCarTime;
    private String policyTime;
    
    private String mtl_DoneTime;
    private String mtl_ConfirmTime;
    private String mtl_PayTime;
    private String mtl_TakeCarTime;

    private String addTime;
    private String Content;
    private String vin;
    /**
     * As a primitive boolean this defaults to false when never set, while the String fields
     * default to null.
     */
    private boolean canInquiry;
    private String mtl_CarTypeCode;
    
    private String Compensation;
    
	/**
	 * The element type and the field share one name. Java keeps type names and field names apart,
	 * so the generic argument resolves to the type.
	 */
	private List<maintanceDetails> maintanceDetails;
	private String merchantId;
    private String endTime;
    private String nowTime;
	
	

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public boolean isCanInquiry() {
		return canInquiry;
	}

	public void setCanInquiry(boolean canInquiry) {
		this.canInquiry = canInquiry;
	}

	public String getMtl_CarTypeCode() {
		return mtl_CarTypeCode;
	}

	public void setMtl_CarTypeCode(String mtl_CarTypeCode) {
		this.mtl_CarTypeCode = mtl_CarTypeCode;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getDoneTime() {
		return doneTime;
	}

	public void setDoneTime(String doneTime) {
		this.doneTime = doneTime;
	}

	public String getConfirmTime() {
		return confirmTime;
	}

	public void setConfirmTime(String confirmTime) {
		this.confirmTime = confirmTime;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getTakeCarTime() {
		return takeCarTime;
	}

	public void setTakeCarTime(String takeCarTime) {
		this.takeCarTime = takeCarTime;
	}

	public String getPolicyTime() {
		return policyTime;
	}

	public void setPolicyTime(String policyTime) {
		this.policyTime = policyTime;
	}

	public String getMtl_DoneTime() {
		return mtl_DoneTime;
	}

	public void setMtl_DoneTime(String mtl_DoneTime) {
		this.mtl_DoneTime = mtl_DoneTime;
	}

	public String getMtl_ConfirmTime() {
		return mtl_ConfirmTime;
	}

	public void setMtl_ConfirmTime(String mtl_ConfirmTime) {
		this.mtl_ConfirmTime = mtl_ConfirmTime;
	}

	public String getMtl_PayTime() {
		return mtl_PayTime;
	}

	public void setMtl_PayTime(String mtl_PayTime) {
		this.mtl_PayTime = mtl_PayTime;
	}

	public String getMtl_TakeCarTime() {
		return mtl_TakeCarTime;
	}

	public void setMtl_TakeCarTime(String mtl_TakeCarTime) {
		this.mtl_TakeCarTime = mtl_TakeCarTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getNowTime() {
		return nowTime;
	}

	public void setNowTime(String nowTime) {
		this.nowTime = nowTime;
	}

	public String getPolicyRecordId() {
		return PolicyRecordId;
	}

	public void setPolicyRecordId(String policyRecordId) {
		PolicyRecordId = policyRecordId;
	}

	public String getPolicyNo() {
		return PolicyNo;
	}

	public void setPolicyNo(String policyNo) {
		PolicyNo = policyNo;
	}

	/**
	 * Returns the stored reference itself, or null if never set, so changes made to the returned
	 * list show up in this entity.
	 */
	public List<maintanceDetails> getMaintanceDetails() {
		return maintanceDetails;
	}

	/**
	 * Keeps the caller's list without copying it, so later changes to that list are visible here.
	 */
	public void setMaintanceDetails(List<maintanceDetails> maintanceDetails) {
		this.maintanceDetails = maintanceDetails;
	}

	public String getApplyTime() {
		return ApplyTime;
	}

	public void setApplyTime(String applyTime) {
		ApplyTime = applyTime;
	}

	public String getExplainContent() {
		return ExplainContent;
	}

	public void setExplainContent(String explainContent) {
		ExplainContent = explainContent;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

	public String getCompensation() {
		return Compensation;
	}

	public void setCompensation(String compensation) {
		Compensation = compensation;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getMtl_ServicesId() {
		return mtl_ServicesId;
	}

	public void setMtl_ServicesId(String mtl_ServicesId) {
		this.mtl_ServicesId = mtl_ServicesId;
	}

	public String getMtl_CarType() {
		return mtl_CarType;
	}

	public void setMtl_CarType(String mtl_CarType) {
		this.mtl_CarType = mtl_CarType;
	}

	public String getMtl_AccessoryPrice() {
		return mtl_AccessoryPrice;
	}

	public void setMtl_AccessoryPrice(String mtl_AccessoryPrice) {
		this.mtl_AccessoryPrice = mtl_AccessoryPrice;
	}

	public String getMtl_WorkingPrice() {
		return mtl_WorkingPrice;
	}

	public void setMtl_WorkingPrice(String mtl_WorkingPrice) {
		this.mtl_WorkingPrice = mtl_WorkingPrice;
	}

	public String getMtl_TotalPrice() {
		return mtl_TotalPrice;
	}

	public void setMtl_TotalPrice(String mtl_TotalPrice) {
		this.mtl_TotalPrice = mtl_TotalPrice;
	}

	public String getMtl_WorkingHours() {
		return mtl_WorkingHours;
	}

	public void setMtl_WorkingHours(String mtl_WorkingHours) {
		this.mtl_WorkingHours = mtl_WorkingHours;
	}

	public String getMtl_Status() {
		return mtl_Status;
	}

	public void setMtl_Status(String mtl_Status) {
		this.mtl_Status = mtl_Status;
	}

	public String getMtl_AddTime() {
		return mtl_AddTime;
	}

	public void setMtl_AddTime(String mtl_AddTime) {
		this.mtl_AddTime = mtl_AddTime;
	}

	public String getMtl_Sn() {
		return mtl_Sn;
	}

	public void setMtl_Sn(String mtl_Sn) {
		this.mtl_Sn = mtl_Sn;
	}

	public String getMtl_Id() {
		return mtl_Id;
	}

	public void setMtl_Id(String mtl_Id) {
		this.mtl_Id = mtl_Id;
	}

	public String getApp_UserId() {
		return app_UserId;
	}

	public void setApp_UserId(String app_UserId) {
		this.app_UserId = app_UserId;
	}

	/**
	 * Static, so it reports the class-wide serialization id without needing an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

    

}
