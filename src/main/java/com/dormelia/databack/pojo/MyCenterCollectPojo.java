/*
 * Serializable holder for one collected item in a personal center list: product and shop
 * identifiers, display text, ratings and prices as parsed from a response, plus a selection flag
 * kept alongside the parsed data. Two getters read the same isxj flag, and two setters write the
 * same selection flag.
 */
package com.dormelia.databack.pojo;

import java.io.Serializable;
import java.util.List;

public class MyCenterCollectPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pricetype;

	private String pid;
	private String pkid;
	private String name;
	private String pic;
	private String shopname;


	/**
	 * These are primitive floats, so a rating absent from the data reads as 0.0, not null.
	 */
	private float highpraiserate;
	private float credit;
	private float overallassessment;
	private String prices;
	/**
	 * Null until setScopess runs, so code that loops over it must check first.
	 */
	private List<String> scopess;

	private String shopId;
	private String type;


	/**
	 * Starts false for every new object, so parsed or built items begin unselected unless a setter
	 * runs.
	 */
	private boolean isSelect = false;// 选择状态(默认未选中状态)
	private String markprice;
	private boolean isxj;

	public String getPricetype() {
		return pricetype;
	}

	public void setPricetype(String pricetype) {
		this.pricetype = pricetype;
	}

	/**
	 * Reads the same field as isIsxj.
	 */
	public boolean isxj() {
		return isxj;
	}

	/**
	 * Writes the same field as setSelect; either one changes what isSelect returns.
	 */
	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public boolean isIsxj() {
		return isxj;
	}

	public void setIsxj(boolean isxj) {
		this.isxj = isxj;
	}


	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPkid() {
		return pkid;
	}

	public void setPkid(String pkid) {
		this.pkid = pkid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public float getHighpraiserate() {
		return highpraiserate;
	}

	public void setHighpraiserate(float highpraiserate) {
		this.highpraiserate = highpraiserate;
	}

	public float getCredit() {
		return credit;
	}

	public void setCredit(float credit) {
		this.credit = credit;
	}

	public float getOverallassessment() {
		return overallassessment;
	}

	public void setOverallassessment(float overallassessment) {
		this.overallassessment = overallassessment;
	}

	public String getPrices() {
		return prices;
	}

	public void setPrices(String prices) {
		this.prices = prices;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<String> getScopess() {
		return scopess;
	}

	public void setScopess(List<String> scopess) {
		this.scopess = scopess;
	}

	public String getMarkprice() {
		return markprice;
	}

	public void setMarkprice(String markprice) {
		this.markprice = markprice;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}


}
