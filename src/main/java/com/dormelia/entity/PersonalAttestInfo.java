/*
 * Bundles a member's real-name check: member id, name, identity number, front and back image
 * addresses, and an int state. Every value is stored as given with no validation, so the identity
 * number's length and format must be checked before it is set.
 */
package com.dormelia.entity;

import java.io.Serializable;

/**
 * A real-name verification as sent by SavePersonalAttest; State 0 is "submitted".
 */
public class PersonalAttestInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String MemberId;
    private String RealName;
    private String IdCard;
    private String FrontUrl;
    private String BackUrl;
    /**
     * Plain int that defaults to 0 when never set, so an object whose state was never assigned
     * reads as state 0.
     */
    private int State;

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        this.MemberId = memberId;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        this.RealName = realName;
    }

    public String getIdCard() {
        return IdCard;
    }

    public void setIdCard(String idCard) {
        this.IdCard = idCard;
    }

    public String getFrontUrl() {
        return FrontUrl;
    }

    public void setFrontUrl(String frontUrl) {
        this.FrontUrl = frontUrl;
    }

    public String getBackUrl() {
        return BackUrl;
    }

    public void setBackUrl(String backUrl) {
        this.BackUrl = backUrl;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        this.State = state;
    }
}
