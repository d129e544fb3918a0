package com.dormelia.module.addbankcard;

import java.io.Serializable;

/**
 * Holder of the bank card being added; passed as an Intent extra.
 */
public class CardBean implements Serializable {

    private String memberName;
    private String memberIDCard;

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberIDCard() {
        return memberIDCard;
    }

    public void setMemberIDCard(String memberIDCard) {
        this.memberIDCard = memberIDCard;
    }
}
