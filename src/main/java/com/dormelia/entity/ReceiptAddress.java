/*
 * Serializable delivery address: recipient, mobile and phone, default flag, province, city and
 * area ids with their names, and street, as public fields with no logic.
 */
package com.dormelia.entity;

import java.io.Serializable;

public class ReceiptAddress implements Serializable {

	public String pid;
	public boolean isDefault;
	public String consignee;
	public String provinceId;
	public String cityId;
	public String areaId;
	public String streetAddress;
	public String mobile;
	public String tel;
	public String provinceName;
	public String cityName;
	public String areaName;
	private static final long serialVersionUID = 4814695201715023012L;

}
