package com.dormelia.entity;

import java.io.Serializable;

/**
 * A bank that a card can be added for (Rev_GetBank).
 */
public class BankItems implements Serializable {

    private static final long serialVersionUID = 1L;

    private String BankName;

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        this.BankName = bankName;
    }
}
