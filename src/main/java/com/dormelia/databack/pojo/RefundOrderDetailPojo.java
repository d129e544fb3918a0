/*
 * Holds one refund order's details as serializable text fields, plus a list of trade log entries
 * and a list of return items. Several accessor pairs share one field. getRefundid and getReturnid
 * both use refundid, getRefundstate and getReturnState both use refundstate, and getReturnItems
 * and getRefundItems both use returnItems. Writing through either name changes what both names
 * read. Inside ReturnItems, getAmount and getValue share value, and a boolean refund flag is
 * derived from a text field. No getter or setter converts amounts or dates.
 */
package com.dormelia.databack.pojo;

import java.io.Serializable;
import java.util.List;

public class RefundOrderDetailPojo implements Serializable {

	/**
	 * Fixed at 1, so serialized forms count as compatible whatever fields change.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Read and written by both getRefundid and getReturnid.
	 */
	private String refundid;
	private String type;
	private String tradeid;
	private String poiid;
	/**
	 * Read and written by both getRefundstate and getReturnState.
	 */
	private String refundstate;
	/**
	 * Held as text, and nothing in this class parses or checks it. The same goes for freightfee,
	 * price, quantity and marketprice.
	 */
	private String customamount;
	private String reason;
	private String remarks;
	private String attachments;
	/**
	 * Dates such as this one, processingdate, ordercommitdate and paytime are kept as plain
	 * strings with no format enforced here.
	 */
	private String createdate;
	private String processingdate;
	private String buyerid;
	private String sellerid;
	private String productid;
	private String serviceid;
	private String goodsname;
	private String imagespath;
	private String freightfee;
	private String price;
	private String quantity;
	private String sellershopname;
	private String ordercommitdate;
	private String paytime;
	private String orderremarks;
	private String marketprice;
	private String sellerTelNo;
	private String propertyids;
	private String propertyname;
	private String logisticscompany;
	private String logisticsquerycode;
	private String expressno;

	/**
	 * Serializing the order also serializes each entry, and each entry carries a reference back to
	 * its enclosing order.
	 */
	private List<Tradinglogs> tradinglogs;
	/**
	 * The only storage behind both getReturnItems and getRefundItems.
	 */
	private List<ReturnItems> returnItems;
	//申请退款原因
	private String refundRemark;
	
	public String getRefundRemark() {
		return refundRemark;
	}

	public void setRefundRemark(String refundRemark) {
		this.refundRemark = refundRemark;
	}

	/**
	 * Returns the same list object as getReturnItems.
	 */
	public List<ReturnItems> getRefundItems() {
		return returnItems;
	}

	/**
	 * Replaces the list that getReturnItems also returns.
	 */
	public void setRefundItems(List<ReturnItems> refundItems) {
		this.returnItems = refundItems;
	}

	/**
	 * Returns the same value as getRefundstate.
	 */
	public String getReturnState() {
		return refundstate;
	}

	/**
	 * Overwrites the value that getRefundstate reads.
	 */
	public void setReturnState(String returnState) {
		this.refundstate = returnState;
	}

	/**
	 * Returns the same value as getRefundid.
	 */
	public String getReturnid() {
		return refundid;
	}

	/**
	 * Overwrites the value that getRefundid reads.
	 */
	public void setReturnid(String returnid) {
		this.refundid = returnid;
	}

	public List<ReturnItems> getReturnItems() {
		return returnItems;
	}

	public void setReturnItems(List<ReturnItems> returnItems) {
		this.returnItems = returnItems;
	}

	public String getLogisticscompany() {
		return logisticscompany;
	}

	public void setLogisticscompany(String logisticscompany) {
		this.logisticscompany = logisticscompany;
	}

	public String getLogisticsquerycode() {
		return logisticsquerycode;
	}

	public void setLogisticsquerycode(String logisticsquerycode) {
		this.logisticsquerycode = logisticsquerycode;
	}

	public String getExpressno() {
		return expressno;
	}

	public void setExpressno(String expressno) {
		this.expressno = expressno;
	}

	public String getRefundid() {
		return refundid;
	}

	public void setRefundid(String refundid) {
		this.refundid = refundid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTradeid() {
		return tradeid;
	}

	public void setTradeid(String tradeid) {
		this.tradeid = tradeid;
	}

	public String getPoiid() {
		return poiid;
	}

	public void setPoiid(String poiid) {
		this.poiid = poiid;
	}

	public String getRefundstate() {
		return refundstate;
	}

	public void setRefundstate(String refundstate) {
		this.refundstate = refundstate;
	}

	public String getCustomamount() {
		return customamount;
	}

	public void setCustomamount(String customamount) {
		this.customamount = customamount;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getAttachments() {
		return attachments;
	}

	public void setAttachments(String attachments) {
		this.attachments = attachments;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getProcessingdate() {
		return processingdate;
	}

	public void setProcessingdate(String processingdate) {
		this.processingdate = processingdate;
	}

	public String getBuyerid() {
		return buyerid;
	}

	public void setBuyerid(String buyerid) {
		this.buyerid = buyerid;
	}

	public String getSellerid() {
		return sellerid;
	}

	public void setSellerid(String sellerid) {
		this.sellerid = sellerid;
	}

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getServiceid() {
		return serviceid;
	}

	public void setServiceid(String serviceid) {
		this.serviceid = serviceid;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getImagespath() {
		return imagespath;
	}

	public void setImagespath(String imagespath) {
		this.imagespath = imagespath;
	}

	public String getFreightfee() {
		return freightfee;
	}

	public void setFreightfee(String freightfee) {
		this.freightfee = freightfee;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getSellershopname() {
		return sellershopname;
	}

	public void setSellershopname(String sellershopname) {
		this.sellershopname = sellershopname;
	}

	public String getOrdercommitdate() {
		return ordercommitdate;
	}

	public void setOrdercommitdate(String ordercommitdate) {
		this.ordercommitdate = ordercommitdate;
	}

	public String getPaytime() {
		return paytime;
	}

	public void setPaytime(String paytime) {
		this.paytime = paytime;
	}

	public String getOrderremarks() {
		return orderremarks;
	}

	public void setOrderremarks(String orderremarks) {
		this.orderremarks = orderremarks;
	}

	public String getMarketprice() {
		return marketprice;
	}

	public void setMarketprice(String marketprice) {
		this.marketprice = marketprice;
	}

	public String getSellerTelNo() {
		return sellerTelNo;
	}

	public void setSellerTelNo(String sellerTelNo) {
		this.sellerTelNo = sellerTelNo;
	}

	public String getPropertyids() {
		return propertyids;
	}

	public void setPropertyids(String propertyids) {
		this.propertyids = propertyids;
	}

	public String getPropertyname() {
		return propertyname;
	}

	public void setPropertyname(String propertyname) {
		this.propertyname = propertyname;
	}

	public List<Tradinglogs> getTradinglogs() {
		return tradinglogs;
	}

	public void setTradinglogs(List<Tradinglogs> tradinglogs) {
		this.tradinglogs = tradinglogs;
	}

	
	/**
	 * Describes one refundable part of the order. As a non-static inner class, it can only be
	 * created from an enclosing order, and serializing it also serializes that order.
	 */
	public class ReturnItems implements Serializable {
		private String type;
		private String value;
		private String canBeRefunded;
		/**
		 * Set by setCanBeRefunded and again by setBeRefunded, so it holds whichever of the two ran
		 * last.
		 */
		private boolean isBeRefunded;
		
		public String getCanBeRefunded() {
			return canBeRefunded;
		}

		public void setCanBeRefunded(String canBeRefunded) {
			// Only the exact strings "true" and "True" give true. "TRUE", " true" and null all
			// give false.
			isBeRefunded = "true".equals(canBeRefunded) || "True".equals(canBeRefunded);
			this.canBeRefunded = canBeRefunded;
		}

		public boolean isBeRefunded() {
			return isBeRefunded;
		}

		/**
		 * Changes only the flag, so getCanBeRefunded can afterwards disagree with isBeRefunded.
		 */
		public void setBeRefunded(boolean beRefunded) {
			this.isBeRefunded = beRefunded;
		}

		/**
		 * Returns the same field as getValue.
		 */
		public String getAmount() {
			return value;
		}

		/**
		 * Overwrites the field that getValue reads.
		 */
		public void setAmount(String amount) {
			this.value = amount;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}


		
	}
	
	/**
	 * One trade log line made of four strings. It is an inner class like ReturnItems and carries
	 * the same reference to its enclosing order.
	 */
	public class Tradinglogs implements Serializable {
		private String accountname;
		private String actionstate;
		private String actionname;
		/**
		 * A time kept as text, with no format checked here.
		 */
		private String createon;

		public String getAccountname() {
			return accountname;
		}

		public void setAccountname(String accountname) {
			this.accountname = accountname;
		}

		public String getActionstate() {
			return actionstate;
		}

		public void setActionstate(String actionstate) {
			this.actionstate = actionstate;
		}

		public String getActionname() {
			return actionname;
		}

		public void setActionname(String actionname) {
			this.actionname = actionname;
		}

		public String getCreateon() {
			return createon;
		}

		public void setCreateon(String createon) {
			this.createon = createon;
		}
	}

}
