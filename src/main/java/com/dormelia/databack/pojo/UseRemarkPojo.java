/*
 * Holds five usage-remark strings for serialization, each behind its own getter and setter. The
 * class also has a static accessor for its serialVersionUID.
 */
package com.dormelia.databack.pojo;

import java.io.Serializable;

public class UseRemarkPojo implements Serializable {

	private static final long serialVersionUID = 8590960513038886607L;
	private String FullCashCpnRemark;
	private String vehicleFundRemark;
	private String NewUserCashCpnRemark;
	private String NormalCashCpnRemark;
	private String VoucherRemark;

	public String getFullCashCpnRemark() {
		return FullCashCpnRemark;
	}

	/**
	 * The parameter differs from the capitalized field only in case, so an assignment without this
	 * still reaches the field.
	 */
	public void setFullCashCpnRemark(String fullCashCpnRemark) {
		FullCashCpnRemark = fullCashCpnRemark;
	}

	public String getVehicleFundRemark() {
		return vehicleFundRemark;
	}

	/**
	 * Here the parameter and the field share a name, so this. is needed or the value would go back
	 * into the parameter.
	 */
	public void setVehicleFundRemark(String vehicleFundRemark) {
		this.vehicleFundRemark = vehicleFundRemark;
	}

	public String getNewUserCashCpnRemark() {
		return NewUserCashCpnRemark;
	}

	public void setNewUserCashCpnRemark(String newUserCashCpnRemark) {
		NewUserCashCpnRemark = newUserCashCpnRemark;
	}

	public String getNormalCashCpnRemark() {
		return NormalCashCpnRemark;
	}

	public void setNormalCashCpnRemark(String normalCashCpnRemark) {
		NormalCashCpnRemark = normalCashCpnRemark;
	}

	public String getVoucherRemark() {
		return VoucherRemark;
	}

	public void setVoucherRemark(String voucherRemark) {
		VoucherRemark = voucherRemark;
	}

	/**
	 * A static method that returns the class constant. It reads no instance state and always gives
	 * the same number.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
