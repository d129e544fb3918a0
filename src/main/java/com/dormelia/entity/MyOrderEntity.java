/*
 * Holds one order as a serializable bean: buyer and seller shop data, cost, freight and fee
 * strings, a state code and text, logistics fields, timing strings, a receiver object and a list
 * of MyOrderItem lines. Each member is a plain getter and setter pair with no checks or
 * conversion. Several values have parallel fields that are kept apart, with no method syncing
 * them. Unset Strings are null and unset ints are 0.
 */
package com.dormelia.entity;

import java.io.Serializable;
import java.util.List;

public class MyOrderEntity implements Serializable {
    /**
     * Java serialization checks this id on read. Changing it breaks loading of instances written
     * under the old value.
     */
    private static final long serialVersionUID = -3923226401417098182L;
    private String tradeId;
    private String buyerid;
    /**
     * Money values are strings. totalcost is set directly and is not summed from the items in
     * OrderItemList or from totalfreight.
     */
    private String totalcost;
    private String totalfreight;
    private String sellershopid;
    private String sellershopname;
    private String telNo;
    /**
     * servicecharges and commissionpercent are stored separately. No method derives the charge
     * from the rate, so callers must set both.
     */
    private String servicecharges;
    private String commissionpercent;// 服务费比率
    private String paynumber;
    /**
     * state and stateString are independent fields. Setting state leaves stateString as it was, so
     * a caller wanting both must set both.
     */
    private String state;
    private String remarks;
    private String ordersrc;
    /**
     * createon and createTime are separate fields, as are updateon and the other time strings.
     * They are never copied into each other.
     */
    private String createon;
    private String updateon;

    private String expressno;// 运单编号
    private String logisticsquerycode;// 物流查询编号
    private String logisticscompany;// 物流公司

    /**
     * sellerType and payWay are primitive ints that default to 0 when never set. Reading 0 cannot
     * tell an unset value from an explicit 0.
     */
    private int sellerType;
    private String stateString;
    private int payWay;
    private String createTime;
    private String payTime;
    private String deliverTime;
    private String receiveTime;

    /**
     * Capitalized field, exposed through getOrderItemList and setOrderItemList. MyOrderItem is
     * Serializable, so the items serialize along with the order when the list itself is
     * serializable.
     */
    private List<MyOrderItem> OrderItemList;
    private String orderType;
    private String apamont;

    public int getSellerType() {
        return sellerType;
    }

    public void setSellerType(int sellerType) {
        this.sellerType = sellerType;
    }

    public String getStateString() {
        return stateString;
    }

    public void setStateString(String stateString) {
        this.stateString = stateString;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getLogisticscompany() {
        return logisticscompany;
    }

    public void setLogisticscompany(String logisticscompany) {
        this.logisticscompany = logisticscompany;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getBuyerid() {
        return buyerid;
    }

    public void setBuyerid(String buyerid) {
        this.buyerid = buyerid;
    }

    public String getTotalcost() {
        return totalcost;
    }

    public void setTotalcost(String totalcost) {
        this.totalcost = totalcost;
    }

    public String getTotalfreight() {
        return totalfreight;
    }

    public void setTotalfreight(String totalfreight) {
        this.totalfreight = totalfreight;
    }

    public String getSellershopid() {
        return sellershopid;
    }

    public void setSellershopid(String sellershopid) {
        this.sellershopid = sellershopid;
    }

    public String getSellershopname() {
        return sellershopname;
    }

    public void setSellershopname(String sellershopname) {
        this.sellershopname = sellershopname;
    }

    public String getTelNo() {
        return telNo;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    public String getServicecharges() {
        return servicecharges;
    }

    public void setServicecharges(String servicecharges) {
        this.servicecharges = servicecharges;
    }

    public String getCommissionpercent() {
        return commissionpercent;
    }

    public void setCommissionpercent(String commissionpercent) {
        this.commissionpercent = commissionpercent;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getOrdersrc() {
        return ordersrc;
    }

    public void setOrdersrc(String ordersrc) {
        this.ordersrc = ordersrc;
    }

    public String getCreateon() {
        return createon;
    }

    public void setCreateon(String createon) {
        this.createon = createon;
    }

    public String getUpdateon() {
        return updateon;
    }

    public void setUpdateon(String updateon) {
        this.updateon = updateon;
    }

    public String getPaynumber() {
        return paynumber;
    }

    public void setPaynumber(String paynumber) {
        this.paynumber = paynumber;
    }

    /**
     * Declared among the methods, but it is an ordinary instance field and is serialized with the
     * rest. A non-null receiver needs MyOrderReceiver to be serializable, or writeObject throws
     * NotSerializableException.
     */
    private MyOrderReceiver orderRecv;

    public MyOrderReceiver getOrderRecv() {
        return orderRecv;
    }

    public void setOrderRecv(MyOrderReceiver orderRecv) {
        this.orderRecv = orderRecv;
    }

    /**
     * Returns the stored list reference, or null if never set. The setter below keeps the caller's
     * list without copying it.
     */
    public List<MyOrderItem> getOrderItemList() {
        return OrderItemList;
    }

    public void setOrderItemList(List<MyOrderItem> orderItemList) {
        OrderItemList = orderItemList;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getApamont() {
        return apamont;
    }

    public void setApamont(String apamont) {
        this.apamont = apamont;
    }
}
