/*
 * Holds one service code of an order item: a numeric id, the code text, an integer state, and
 * creation, expiry, use and refund date strings. Each value sits behind a plain getter and setter
 * with no checks.
 */
package com.dormelia.entity;

import java.io.Serializable;

public class MyOrderServiceCode implements Serializable {
    private static final long serialVersionUID = 6876274037696475523L;
    /**
     * SvcCodeId and State are primitives that default to 0 when never set. An unset id and an
     * explicit 0 cannot be told apart.
     */
    private long SvcCodeId;
    private String SvcCode;
    private int State;
    private String CreateDate;
    private String ExpirationDate;
    private String UseDate;
    private String RefundedDate;
    
    /**
     * Static accessor for the class-wide serialization id. It needs no instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public long getSvcCodeId() {
        return SvcCodeId;
    }

    public void setSvcCodeId(long svcCodeId) {
        SvcCodeId = svcCodeId;
    }

    public String getSvcCode() {
        return SvcCode;
    }

    public void setSvcCode(String svcCode) {
        SvcCode = svcCode;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getExpirationDate() {
        return ExpirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        ExpirationDate = expirationDate;
    }

    public String getUseDate() {
        return UseDate;
    }

    public void setUseDate(String useDate) {
        UseDate = useDate;
    }

    public String getRefundedDate() {
        return RefundedDate;
    }

    public void setRefundedDate(String refundedDate) {
        RefundedDate = refundedDate;
    }
}
