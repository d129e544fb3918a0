package com.dormelia.module.myorder.response;

import java.io.Serializable;

/**
 * Serializable detail of one refund. It holds the refund, order, order item, service and seller
 * ids; times as strings; amounts as doubles; numeric state and pay-method codes; shop contact
 * details and coordinates. Every accessor only reads or writes its field, with no derivation or
 * validation. A string that is never set stays null, and a number defaults to 0.
 */
public class RefundDetailBean implements Serializable {

    /**
     * ImagesPath and Price have the same names and types as the matching RefundInfoBean fields.
     */
    String ImagesPath;
    double Price;
    String RefundId;//退款Id
    String OrderId;//订单Id
    String OrderItemId;//订单子项Id
    String ServiceId;// 服务Id
    String ServiceName;//服务名称
    /**
     * All three times stay as server strings; there is no parsing or time-zone handling here.
     */
    String PayTime;//支付时间
    String OrderCreateTime;//下单时间
    String RefundCreateTime;//申请退款时间
    String SellerId;//卖家Id
    String SellerShopName;//卖家店铺名
    String SellerShopAddress;//卖家店铺地址
    String SellerTelNo;//联系卖家电话
    /**
     * Numeric code with no mapping to a payment name in this class; an unset value reads as 0.
     */
    int PayMethod;//支付方式
    double RefundAmount;//退款金额
    /**
     * OrderState and RefundState are separate codes, and nothing here keeps them consistent with
     * each other.
     */
    int OrderState;//订单状态
    int RefundState;//退款状态
    /**
     * Reason and Remarks are free text, stored with no length or null checks.
     */
    String Reason;
    String Remarks;

    /**
     * These accessors come before the RefundRuleRemark field they use; Java allows members in any
     * order.
     */
    public String getRefundRuleRemark() {
        return RefundRuleRemark;
    }

    public void setRefundRuleRemark(String refundRuleRemark) {
        RefundRuleRemark = refundRuleRemark;
    }

    /**
     * 退款规则描述
     */
    String RefundRuleRemark;

    public int getPayMethod() {
        return PayMethod;
    }

    public void setPayMethod(int payMethod) {
        PayMethod = payMethod;
    }

    public String getRefundId() {
        return RefundId;
    }

    public void setRefundId(String refundId) {
        RefundId = refundId;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getOrderItemId() {
        return OrderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        OrderItemId = orderItemId;
    }

    public int getRefundState() {
        return RefundState;
    }

    public void setRefundState(int refundState) {
        RefundState = refundState;
    }

    public int getOrderState() {
        return OrderState;
    }

    public void setOrderState(int orderState) {
        OrderState = orderState;
    }

    public double getRefundAmount() {
        return RefundAmount;
    }

    public void setRefundAmount(double refundAmount) {
        RefundAmount = refundAmount;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getOrderCreateTime() {
        return OrderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        OrderCreateTime = orderCreateTime;
    }

    public String getRefundCreateTime() {
        return RefundCreateTime;
    }

    public void setRefundCreateTime(String refundCreateTime) {
        RefundCreateTime = refundCreateTime;
    }

    public String getPayTime() {
        return PayTime;
    }

    public void setPayTime(String payTime) {
        PayTime = payTime;
    }

    public String getSellerId() {
        return SellerId;
    }

    public void setSellerId(String sellerId) {
        SellerId = sellerId;
    }

    public String getServiceId() {
        return ServiceId;
    }

    public void setServiceId(String serviceId) {
        ServiceId = serviceId;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public String getImagesPath() {
        return ImagesPath;
    }

    public void setImagesPath(String imagesPath) {
        ImagesPath = imagesPath;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public String getSellerShopName() {
        return SellerShopName;
    }

    public void setSellerShopName(String sellerShopName) {
        SellerShopName = sellerShopName;
    }

    public String getSellerShopAddress() {
        return SellerShopAddress;
    }

    public void setSellerShopAddress(String sellerShopAddress) {
        SellerShopAddress = sellerShopAddress;
    }

    public String getSellerTelNo() {
        return SellerTelNo;
    }

    public void setSellerTelNo(String sellerTelNo) {
        SellerTelNo = sellerTelNo;
    }

    /**
     * Latitude and Longitude default to 0.0 when never set. That is also a real coordinate, so a
     * zero here cannot be told apart from a missing value.
     */
    double Latitude;
    double Longitude;

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }
}
