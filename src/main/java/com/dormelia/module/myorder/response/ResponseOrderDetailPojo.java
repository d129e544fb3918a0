/*
 * Serializable order detail. It holds the order's state, amounts, shop, express and consignee
 * data, operation tips, allowed operation codes, and the item, payment and cash-back lists. Most
 * setters store their argument unchanged. Two normalize: setRealPayMoney swaps the full-width ¥
 * sign for the normal one, and setContactSeller puts in a default label when given empty text.
 * Lists and arrays are returned by reference, so a caller that changes one changes this object.
 */
package com.dormelia.module.myorder.response;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情 Bean
 */
public class ResponseOrderDetailPojo implements Serializable {

    private String describe;
    private int sellerType;
    private String orderId;
    /**
     * The numeric state and its string form are set separately; nothing here keeps them in step.
     */
    private int state;
    private String strState;
    private String lastTime;
    /**
     * amount and realPayMoney are strings, so no arithmetic is done on them here; only
     * realPayMoney is rewritten when set.
     */
    private String amount;
    private String realPayMoney;
    private ShopInfoBean shopInfo;
    private ExpressInfoBean expressInfo;
    private OperateTipsBean operateTips;
    /**
     * The operation codes are not interpreted in this class. The array is returned without a copy.
     */
    private int[] orderOperate;
    private String orderType;
    private List<PayDetailsBean> payDetails;
    private List<OrderItemsBean> orderItems;
    private List<String> orderTips;
    /**
     * Each CashBackDetailsBean normalizes its own payItem through its own setter, apart from this
     * object.
     */
    private List<CashBackDetailsBean> cashBackDetails;
    private ConsigneeInfo consigneeInfo;//收件人信息
    private String contactSeller;

    public String getGoodsRemark() {
        return goodsRemark;
    }

    public void setGoodsRemark(String goodsRemark) {
        this.goodsRemark = goodsRemark;
    }

    /**
     * 收货时备注
     */
    private String goodsRemark;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public int getSellerType() {
        return sellerType;
    }

    public void setSellerType(int sellerType) {
        this.sellerType = sellerType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStrState() {
        return strState;
    }

    public void setStrState(String strState) {
        this.strState = strState;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRealPayMoney() {
        return realPayMoney;
    }

    public void setRealPayMoney(String realPayMoney) {
        // Example: "￥11" is stored as "¥11". replace is called directly, so a null argument throws
        // NullPointerException.
        this.realPayMoney = realPayMoney.replace("￥", "¥");
    }

    public ShopInfoBean getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ShopInfoBean shopInfo) {
        this.shopInfo = shopInfo;
    }

    public ExpressInfoBean getExpressInfo() {
        return expressInfo;
    }

    public void setExpressInfo(ExpressInfoBean expressInfo) {
        this.expressInfo = expressInfo;
    }

    public OperateTipsBean getOperateTips() {
        return operateTips;
    }

    public void setOperateTips(OperateTipsBean operateTips) {
        this.operateTips = operateTips;
    }

    public int[] getOrderOperate() {
        return orderOperate;
    }

    public void setOrderOperate(int[] orderOperate) {
        this.orderOperate = orderOperate;
    }

    public List<PayDetailsBean> getPayDetails() {
        return payDetails;
    }

    public void setPayDetails(List<PayDetailsBean> payDetails) {
        this.payDetails = payDetails;
    }

    public List<OrderItemsBean> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderItemsBean> orderItems) {
        this.orderItems = orderItems;
    }

    public List<String> getOrderTips() {
        return orderTips;
    }

    public void setOrderTips(List<String> orderTips) {
        this.orderTips = orderTips;
    }

    public List<CashBackDetailsBean> getCashBackDetails() {
        return cashBackDetails;
    }

    public void setCashBackDetails(List<CashBackDetailsBean> cashBackDetails) {
        this.cashBackDetails = cashBackDetails;
    }

    public ConsigneeInfo getConsigneeInfo() {
        return consigneeInfo;
    }

    public void setConsigneeInfo(ConsigneeInfo consigneeInfo) {
        this.consigneeInfo = consigneeInfo;
    }

    public String getContactSeller() {
        return contactSeller;
    }

    public void setContactSeller(String contactSeller) {
        // TextUtils.isEmpty is true for both null and "", so either one gets the default label.
        // Whitespace-only text is not empty and is kept as is.
        if (TextUtils.isEmpty(contactSeller)) {
            this.contactSeller = "联系商家";
        } else {
            this.contactSeller = contactSeller;
        }
    }

}
