/*
 * Holds one order line as a serializable bean: product and service ids, quantity and price,
 * refund, return and state strings, display strings and a list of MyOrderServiceCode entries. Most
 * members store and return values unchanged. Two exceptions exist. The createTime accessors share
 * the createon field with the createon accessors. setStrPrice rewrites one currency sign before
 * storing the text.
 */
package com.dormelia.entity;

import java.io.Serializable;
import java.util.List;

public class MyOrderItem implements Serializable {

    /**
     * Java serialization checks this id on read. Changing it makes earlier serialized items
     * unreadable.
     */
    private static final long serialVersionUID = -6972461213502702090L;
    private String orderItemId;
    /**
     * Stored and returned by reference, not copied. It stays null until set.
     */
    private List<MyOrderServiceCode> serviceCodes;
    private String payTime;
    private String pid;
    private String tradeid;
    private String snapid;
    private String quantity;
    /**
     * price and strPrice are independent. setStrPrice does not touch price, and neither value is
     * parsed or checked against the other.
     */
    private String price;
    private String propertyids;
    private String propertyname;
    private String refundedamt;
    private String expirationdate;
    private String freightfee;
    /**
     * state and statestring are separate fields that no method syncs. The same holds for
     * refundstate and returnstate.
     */
    private String state;
    private String productid;
    private String serviceid;
    /**
     * Backs two property pairs, getCreateon/setCreateon and getCreateTime/setCreateTime. The two
     * names always read the same value.
     */
    private String createon;
    private String updateon;
    private String goodsname;
    private String imagespath;
    private String units;
    private String statestring;
    private String refundstate;
    private String returnstate;
    private String totalcost;
    /**
     * Kept as a string, not a boolean. Any text a caller sets is returned as is.
     */
    private String canappraise;
    private String strPrice;
    private String strQuantity;

    public List<MyOrderServiceCode> getServiceCodes() {
        return serviceCodes;
    }

    public void setServiceCodes(List<MyOrderServiceCode> serviceCodes) {
        this.serviceCodes = serviceCodes;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    /**
     * Reads createon directly, because there is no separate createTime field.
     */
    public String getCreateTime() {
        return this.createon;
    }

    /**
     * Writes createon, so calling this and setCreateon overwrite each other and the last call
     * wins.
     */
    public void setCreateTime(String createTime) {
        this.createon = createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTradeid() {
        return tradeid;
    }

    public void setTradeid(String tradeid) {
        this.tradeid = tradeid;
    }

    public String getSnapid() {
        return snapid;
    }

    public void setSnapid(String snapid) {
        this.snapid = snapid;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getRefundedamt() {
        return refundedamt;
    }

    public void setRefundedamt(String refundedamt) {
        this.refundedamt = refundedamt;
    }

    public String getExpirationdate() {
        return expirationdate;
    }

    public void setExpirationdate(String expirationdate) {
        this.expirationdate = expirationdate;
    }

    public String getFreightfee() {
        return freightfee;
    }

    public void setFreightfee(String freightfee) {
        this.freightfee = freightfee;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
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

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getStatestring() {
        return statestring;
    }

    public void setStatestring(String statestring) {
        this.statestring = statestring;
    }

    public String getRefundstate() {
        return refundstate;
    }

    public void setRefundstate(String refundstate) {
        this.refundstate = refundstate;
    }

    public String getReturnstate() {
        return returnstate;
    }

    public void setReturnstate(String returnstate) {
        this.returnstate = returnstate;
    }

    public String getTotalcost() {
        return totalcost;
    }

    public void setTotalcost(String totalcost) {
        this.totalcost = totalcost;
    }

    public String getCanappraise() {
        return canappraise;
    }

    public void setCanappraise(String canappraise) {
        this.canappraise = canappraise;
    }

    public String getStrPrice() {
        return strPrice;
    }

    public void setStrPrice(String strPrice) {
        // Replaces every full-width yen sign with the standard yen sign before storing. For
        // example, "￥12.50" is stored as "¥12.50". Since replace is called on the argument, a null
        // strPrice throws NullPointerException, unlike the other setters.
        this.strPrice = strPrice.replace("￥", "¥");
    }

    public String getStrQuantity() {
        return strQuantity;
    }

    /**
     * Stored as given. Unlike setStrPrice, no currency sign or other text is rewritten.
     */
    public void setStrQuantity(String strQuantity) {
        this.strQuantity = strQuantity;
    }
}
