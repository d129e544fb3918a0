/*
 * Serializable shipment record of seven string fields: buyer and seller ids, remark, phone number,
 * shipper name, operator identifier and return id. Each field has a plain getter and setter with
 * no checks, so a field stays null until its setter runs.
 */
package com.dormelia.entity;

import java.io.Serializable;

public class LogisticesEntity implements Serializable {

	/**
	 * 快递信息
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Field names start with a capital, so the setters can assign them without this, because the
	 * lowercase parameters never shadow them.
	 */
	private String BuyerId;
	private String SellerId;
	private String Remark;
	private String TelNo;
	private String ShipperName;
	private String OperatorIdentifier;
	private String ReturnId;
	
	public String getSellerId() {
		return SellerId;
	}

	public void setSellerId(String sellerId) {
		SellerId = sellerId;
	}
	
	

	public String getBuyerId() {
		return BuyerId;
	}

	public void setBuyerId(String buyerId) {
		BuyerId = buyerId;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getTelNo() {
		return TelNo;
	}

	public void setTelNo(String telNo) {
		TelNo = telNo;
	}

	public String getShipperName() {
		return ShipperName;
	}

	public void setShipperName(String shipperName) {
		ShipperName = shipperName;
	}

	public String getOperatorIdentifier() {
		return OperatorIdentifier;
	}

	public void setOperatorIdentifier(String operatorIdentifier) {
		OperatorIdentifier = operatorIdentifier;
	}

	public String getReturnId() {
		return ReturnId;
	}

	public void setReturnId(String returnId) {
		ReturnId = returnId;
	}
	
	

}
