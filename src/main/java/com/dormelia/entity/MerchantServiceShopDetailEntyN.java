/*
 * Holds a shop's member id, cover image, address and opening hours as strings, plus a first-order
 * flag. The opening start and end are kept as the text given, so comparing them with a clock is
 * left to callers.
 */
package com.dormelia.entity;

import java.io.Serializable;

/**
 * The shop part of a service detail.
 */
public class MerchantServiceShopDetailEntyN implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Memberid;
    private String Cover;
    private String Address;
    private String Opstarttime;
    private String Opendtime;
    private boolean IsFirstOrder;

    public String getMemberid() {
        return Memberid;
    }

    public void setMemberid(String memberid) {
        this.Memberid = memberid;
    }

    public String getCover() {
        return Cover;
    }

    public void setCover(String cover) {
        this.Cover = cover;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public String getOpstarttime() {
        return Opstarttime;
    }

    public void setOpstarttime(String opstarttime) {
        this.Opstarttime = opstarttime;
    }

    public String getOpendtime() {
        return Opendtime;
    }

    public void setOpendtime(String opendtime) {
        this.Opendtime = opendtime;
    }

    /**
     * Boolean exposed through a get-prefixed getter paired with setIsFirstOrder; it reads false
     * until set.
     */
    public boolean getIsFirstOrder() {
        return IsFirstOrder;
    }

    public void setIsFirstOrder(boolean isFirstOrder) {
        this.IsFirstOrder = isFirstOrder;
    }
}
