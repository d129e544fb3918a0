/*
 * Holds one seller quotation shown for a buyer's inquiry: ids, shop and car details, labor and
 * parts prices, a single service quotation and a list of quoted parts. QuotationService and
 * QuotationPartses are non-static inner classes, so each instance is tied to an enclosing
 * InquiryDetailEntity. All amounts, counts and times are Strings, and nothing here sums totals or
 * checks them against each other.
 */
package com.dormelia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的询价 --> 查看报价
 *
 */
public class InquiryDetailEntity implements Serializable {
	/** id */
	private String id;
	/** 询价单ID */
	private String inqID;
	/** 买家ID */
	private String buyerID;
	/** 卖家ID */
	private String sellerID;
	/** 卖家类型 */
	private String sellerType;
	/** 店铺名称 */
	private String shopName;
	/** 零配件总价 */
	private String totalPartsPrice;
	/** 服务总价 */
	private String totalServicePrice;
	/** 报价时间 */
	private String creatTime;
	/** 录入维修配件 包含人工费 */
	private String mtlAccessoryPrice;
	/** 录入维修配件人工费 */
	private String mtlWorkingPrice;
	/** 录入维修配件费 */
	private String mtlTotalPrice;
	/**
	 * Part count as text; nothing compares it with the size of quotationPartses.
	 */
	private String partsNum;
	/** 故障描述 */
	private String faultDescription;
	/** 车型名称 */
	private String carBreedName;
	/** 品牌 */
	private String carBrand;
	/** 询价用户昵称 */
	private String buyerNickName;
	/** 报价的车型Id */
	private String mtlId;

	/** 合计 */
	private String totalPrice;
	/** 维修保养服务 */
	private QuotationService quotationService;

	/** 零部件 */
	private List<QuotationPartses> quotationPartses;

	public String getFaultDescription() {
		return faultDescription;
	}

	public void setFaultDescription(String faultDescription) {
		this.faultDescription = faultDescription;
	}

	public String getCarBreedName() {
		return carBreedName;
	}

	public void setCarBreedName(String carBreedName) {
		this.carBreedName = carBreedName;
	}

	/**
	 * Returns the stored total as given; it is not derived from totalPartsPrice and
	 * totalServicePrice.
	 */
	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getPartsNum() {
		return partsNum;
	}

	public void setPartsNum(String partsNum) {
		this.partsNum = partsNum;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMtlId() {
		return mtlId;
	}

	public void setMtlId(String mtlId) {
		this.mtlId = mtlId;
	}

	public String getInqID() {
		return inqID;
	}

	public void setInqID(String inqID) {
		this.inqID = inqID;
	}

	/**
	 * Set independently of the buyerID copies inside QuotationService and QuotationPartses;
	 * nothing keeps them equal.
	 */
	public String getBuyerID() {
		return buyerID;
	}

	public void setBuyerID(String buyerID) {
		this.buyerID = buyerID;
	}

	public String getSellerID() {
		return sellerID;
	}

	public void setSellerID(String sellerID) {
		this.sellerID = sellerID;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getSellerType() {
		return sellerType;
	}

	public void setSellerType(String sellerType) {
		this.sellerType = sellerType;
	}

	public String getTotalPartsPrice() {
		return totalPartsPrice;
	}

	public void setTotalPartsPrice(String totalPartsPrice) {
		this.totalPartsPrice = totalPartsPrice;
	}

	public String getTotalServicePrice() {
		return totalServicePrice;
	}

	public void setTotalServicePrice(String totalServicePrice) {
		this.totalServicePrice = totalServicePrice;
	}

	public String getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	/**
	 * Per the field notes, this price includes labor while mtlWorkingPrice is labor alone; the
	 * class keeps both as strings and derives neither from the other.
	 */
	public String getMtlAccessoryPrice() {
		return mtlAccessoryPrice;
	}

	public void setMtlAccessoryPrice(String mtlAccessoryPrice) {
		this.mtlAccessoryPrice = mtlAccessoryPrice;
	}

	public String getMtlWorkingPrice() {
		return mtlWorkingPrice;
	}

	public void setMtlWorkingPrice(String mtlWorkingPrice) {
		this.mtlWorkingPrice = mtlWorkingPrice;
	}

	public String getMtlTotalPrice() {
		return mtlTotalPrice;
	}

	public void setMtlTotalPrice(String mtlTotalPrice) {
		this.mtlTotalPrice = mtlTotalPrice;
	}

	public String getBuyerNickName() {
		return buyerNickName;
	}

	public void setBuyerNickName(String buyerNickName) {
		this.buyerNickName = buyerNickName;
	}

	public String getCarBrand() {
		return carBrand;
	}

	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}

	/**
	 * Null until setQuotationService runs, so callers must check before reading its fields.
	 */
	public QuotationService getQuotationService() {
		return quotationService;
	}

	public void setQuotationService(QuotationService quotationService) {
		this.quotationService = quotationService;
	}

	/**
	 * Returns the held list itself, so changes made through it alter this object; null until set.
	 */
	public List<QuotationPartses> getQuotationPartses() {
		return quotationPartses;
	}

	public void setQuotationPartses(List<QuotationPartses> quotationPartses) {
		this.quotationPartses = quotationPartses;
	}

	/**
	 * A non-static inner class: creating one from outside needs an enclosing instance, as in
	 * outer.new QuotationService(), and serializing it also writes the enclosing
	 * InquiryDetailEntity through its hidden reference. No serialVersionUID is declared, so the
	 * JVM derives one from the class members, and changing the members changes it.
	 */
	public class QuotationService implements Serializable {

		/** id */
		private String id;
		/** 询价单ID */
		private String qtlID;
		/** 买家ID */
		private String buyerID;
		/** 卖家ID */
		private String sellerID;
		/** 报价时间 */
		private String creatTime;
		/** 工时费 */
		private String workingPrice;
		/** 工时 */
		private String workingHours;
		/** 交货时间 */
		private String deliveryTime;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		/**
		 * Holds its own quotation id, separate from the enclosing inqID; nothing here keeps the
		 * two in step.
		 */
		public String getQtlID() {
			return qtlID;
		}

		public void setQtlID(String qtlID) {
			this.qtlID = qtlID;
		}

		public String getBuyerID() {
			return buyerID;
		}

		public void setBuyerID(String buyerID) {
			this.buyerID = buyerID;
		}

		public String getSellerID() {
			return sellerID;
		}

		public void setSellerID(String sellerID) {
			this.sellerID = sellerID;
		}

		/**
		 * Labor price and hours are separate strings; no product of rate and hours is computed
		 * here.
		 */
		public String getWorkingPrice() {
			return workingPrice;
		}

		public void setWorkingPrice(String workingPrice) {
			this.workingPrice = workingPrice;
		}

		public String getWorkingHours() {
			return workingHours;
		}

		public void setWorkingHours(String workingHours) {
			this.workingHours = workingHours;
		}

		public String getDeliveryTime() {
			return deliveryTime;
		}

		/**
		 * Kept as raw text; no time unit or format is enforced here.
		 */
		public void setDeliveryTime(String deliveryTime) {
			this.deliveryTime = deliveryTime;
		}

		public String getCreatTime() {
			return creatTime;
		}

		public void setCreatTime(String creatTime) {
			this.creatTime = creatTime;
		}

	}

	/**
	 * One quoted part per instance; like QuotationService, it is a non-static inner class that
	 * needs an enclosing instance and declares no serialVersionUID.
	 */
	public class QuotationPartses implements Serializable {

		/** id */
		private String id;
		/** 询价单ID */
		private String qtlID;
		/** 买家ID */
		private String buyerID;
		/** 卖家ID */
		private String sellerID;
		/** 零部件名称 */
		private String partsName;
		/** 数量 */
		private String number;
		/** 价格 */
		private String price;
		/** 报价时间 */
		private String creatTime;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getQtlID() {
			return qtlID;
		}

		public void setQtlID(String qtlID) {
			this.qtlID = qtlID;
		}

		public String getBuyerID() {
			return buyerID;
		}

		public void setBuyerID(String buyerID) {
			this.buyerID = buyerID;
		}

		public String getSellerID() {
			return sellerID;
		}

		public void setSellerID(String sellerID) {
			this.sellerID = sellerID;
		}

		public String getPartsName() {
			return partsName;
		}

		public void setPartsName(String partsName) {
			this.partsName = partsName;
		}

		/**
		 * Quantity and price stay as text, so a caller must parse both before computing a line
		 * total.
		 */
		public String getNumber() {
			return number;
		}

		public void setNumber(String number) {
			this.number = number;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getCreatTime() {
			return creatTime;
		}

		public void setCreatTime(String creatTime) {
			this.creatTime = creatTime;
		}

	}

}
