package com.dormelia.module.pay;

import java.io.Serializable;

/**
 * "payDic" of an Alipay payment.
 */
public class AlipayParams implements Serializable {

    private String result; // signed order info for PayTask.payV2

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
