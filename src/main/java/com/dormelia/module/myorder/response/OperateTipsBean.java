/*
 * Serializable pair of string lists carried inside an order detail. Each list is stored and
 * returned as given, without copying: null stays null, and a caller that changes a returned list
 * changes this object.
 */
package com.dormelia.module.myorder.response;

import java.io.Serializable;
import java.util.List;

/**
 * 各种提示
 */
public class OperateTipsBean implements Serializable{


    /**
     * 申请退款操作提示
     */
    private List<String> refundServiceTips;
    /**
     * 查看服务码操作提示
     */
    private List<String> validateServiceTips;

    public List<String> getValidateServiceTips() {
        return validateServiceTips;
    }

    public void setValidateServiceTips(List<String> validateServiceTips) {
        this.validateServiceTips = validateServiceTips;
    }

    public List<String> getRefundServiceTips() {
        return refundServiceTips;
    }

    public void setRefundServiceTips(List<String> refundServiceTips) {
        this.refundServiceTips = refundServiceTips;
    }
}
