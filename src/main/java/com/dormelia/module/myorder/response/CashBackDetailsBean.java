/*
 * Serializable holder for one cash-back line: a payment item and its description. setPayItem swaps
 * the full-width ¥ sign for the normal one, so "￥11" becomes "¥11"; a null argument throws.
 */
package com.dormelia.module.myorder.response;

import java.io.Serializable;

public class CashBackDetailsBean implements Serializable{

    /**
     * payItem : 支付宝支付 ￥11
     * describe : 平台赠送返点，你返了   ￥4
     */
    private String payItem;
    private String describe;

    public String getPayItem() {
        return payItem;
    }

    public void setPayItem(String payItem) {
        this.payItem = payItem.replace("￥","¥");
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
