package com.dormelia.module.user.bean;

import java.io.Serializable;

/**
 * Answer of a login (password or SMS code): the member, the member's role and the signature
 * that, joined to the mobile number, makes the Authorization header.
 */
public class LoginBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String MemberId;
    private int MemberRole;
    private String Sig;

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        this.MemberId = memberId;
    }

    public int getMemberRole() {
        return MemberRole;
    }

    public void setMemberRole(int memberRole) {
        this.MemberRole = memberRole;
    }

    public String getSig() {
        return Sig;
    }

    public void setSig(String sig) {
        this.Sig = sig;
    }
}
