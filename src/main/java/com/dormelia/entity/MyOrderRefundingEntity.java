/*
 * Plain bean for one refund or return request: request data such as ids, state, amount, reason,
 * attachments and dates, plus the goods and seller details of the affected item. Every value,
 * including money, dates and quantity, is a String, so whoever fills or reads the bean does any
 * formatting and parsing.
 */
package com.dormelia.entity;

/**
 * 退款中实体
 * 
 */
public class MyOrderRefundingEntity {

	/**
	 * The return id and the refund id are independent fields; nothing here requires one, the other
	 * or both to be set.
	 */
	private String returnid;// 返修单编号
	private String refundid;// 退款单编号
	private String tradeid;// 订单编号
	private String poiid;// 子订单 存放id
	/**
	 * state holds one state value and statestr, below, holds a separately supplied state text;
	 * nothing in this class keeps the two in step.
	 */
	private String state;// 申请状态
	/**
	 * Held as text, so an amount such as 12.50 keeps whatever decimal form the source gave it;
	 * parse it before comparing or summing.
	 */
	private String customamount;// 退款金额
	private String reason;// 退款原因
	private String remarks;// 说明
	private String attachments;// 退款图片路径
	/**
	 * Dates here and processingdate below are strings, and this class enforces no format on them.
	 */
	private String createdate;// 申请退款日期
	private String statestr;// 退款状态
	private String sellerId;// 销售方
	private String buyerid;// 购买方
	private String telephone;// 销售方联系方式
	private String productid;// 商品ID
	private String serviceid;// 规格ID
	private String goodsname;// 商品名称
	private String imagespath;// 商品图片
	/**
	 * Freight, price and quantity are separate strings; a total such as 2 x 9.90 + 5 = 24.80 must
	 * be computed by the caller after parsing.
	 */
	private String freightfee;// 运费
	private String price;// 商品单价
	private String quantity;// 商品数量
	private String type;// 类型
	private String processingdate;
	private String sellershopname;// 销售方商铺名
	/**
	 * Property ids and names are each one string; if a list is packed into one, the reader must
	 * split it, since no separator is defined here.
	 */
	private String propertyids;// 属性id
	private String propertyname;// 功能集合

	public String getSellerId() {
		return sellerId;
	}

	/**
	 * A second reader of the same sellerId field under a lowercase-d name, so bean tools see both
	 * a sellerId and a sellerid property, the latter without a setter.
	 */
	public String getSellerid() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public String getReturnid() {
		return returnid;
	}

	public void setReturnid(String returnid) {
		this.returnid = returnid;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getRefundid() {
		return refundid;
	}

	public void setRefundid(String refundid) {
		this.refundid = refundid;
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

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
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

	public String getStatestr() {
		return statestr;
	}

	public void setStatestr(String statestr) {
		this.statestr = statestr;
	}

	public String getBuyerid() {
		return buyerid;
	}

	public void setBuyerid(String buyerid) {
		this.buyerid = buyerid;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getProcessingdate() {
		return processingdate;
	}

	public void setProcessingdate(String processingdate) {
		this.processingdate = processingdate;
	}

	public String getSellershopname() {
		return sellershopname;
	}

	public void setSellershopname(String sellershopname) {
		this.sellershopname = sellershopname;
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

}
