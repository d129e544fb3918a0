/*
 * Serializable group of cart items belonging to one shop. It holds the shop id and name, the item
 * list, a service flag and a checked state for the whole group. setIsService keeps the raw string
 * and derives the boolean from it.
 */
package com.dormelia.entity;

import java.io.Serializable;
import java.util.List;

public class ShoppingTrolley implements Serializable {

	private static final long serialVersionUID = 2635881370418692187L;
	/**
	 * 店铺编号
	 */
	private String shopId;
	/**
	 * 店铺名称
	 */
	private String shopName;
	/**
	 * 实体集合
	 */
	private List<ShoppingTrolleyItems> sitems;
	/**
	 * 由 isService 解析得到
	 */
	private boolean isServices;
	/**
	 * Raw value as received; isServices holds its parsed form.
	 */
	private String isService;
	/**
	 * Group-level checked state; nothing here keeps it in step with the items in sitems.
	 */
	private boolean isBigChecked;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public List<ShoppingTrolleyItems> getSitems() {
		return sitems;
	}

	public void setSitems(List<ShoppingTrolleyItems> sitems) {
		this.sitems = sitems;
	}

	public boolean isServices() {
		return isServices;
	}

	/**
	 * Changes only the boolean; the isService string is left as it was, so the two can disagree.
	 */
	public void setServices(boolean isServices) {
		this.isServices = isServices;
	}

	public String getIsService() {
		return isService;
	}

	public void setIsService(String isService) {
		// Only the exact strings "True" and "true" give true; "TRUE", "1", null and anything else
		// give false.
		if ("True".equals(isService) || "true".equals(isService)) {
			isServices = true;
		} else {
			isServices = false;
		}
		this.isService = isService;
	}

	public boolean isBigChecked() {
		return isBigChecked;
	}

	public void setBigChecked(boolean isBigChecked) {
		this.isBigChecked = isBigChecked;
	}

}
