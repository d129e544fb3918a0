/*
 * Serializable holder for the pay number, amount, balance and method that PayManager.pay() sends
 * to the server.
 */
package com.dormelia.module.pay;

import java.io.Serializable;

//包装传递给支付页面的支付数据
public class ToPayBean implements Serializable {
    String PayNumber;  //支付单号
    String PayAmount;   //支付金额
    String KpbBalance;
    /**
     * pay() sends this as PayMethod, and the response handling branches on the values 1, 2 and 3.
     */
    int PayType;  //支付方式

    public String getPayNumber() {
        return PayNumber;
    }

    public void setPayNumber(String payNumber) {
        PayNumber = payNumber;
    }

    public String getPayAmount() {
        return PayAmount;
    }

    public void setPayAmount(String payAmount) {
        PayAmount = payAmount;
    }

    public String getKpbBalance() {
        return KpbBalance;
    }

    public void setKpbBalance(String kpbBalance) {
        KpbBalance = kpbBalance;
    }

    public int getPayType() {
        return PayType;
    }

    public void setPayType(int payType) {
        PayType = payType;
    }
}
