/*
 * Holds one wallet card as plain fields, with direct getters and setters and no checks.
 */
package com.dormelia.entity;

import java.io.Serializable;

/**
 * A bank card of the member's wallet; AccountKind 1 is the card in use. BankInfomation is the
 * bank logo URL.
 */
public class RevenueCardPojo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Id;
    private String BankCode;
    /**
     * The card number is stored exactly as given; nothing here masks or shortens it.
     */
    private String CardNumber;
    private String BankInfomation;
    /**
     * AccountKind defaults to 0 when unset, so a card counts as the one in use only once the value
     * 1 has been set explicitly.
     */
    private int AccountKind;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getBankCode() {
        return BankCode;
    }

    public void setBankCode(String bankCode) {
        this.BankCode = bankCode;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.CardNumber = cardNumber;
    }

    public String getBankInfomation() {
        return BankInfomation;
    }

    public void setBankInfomation(String bankInfomation) {
        this.BankInfomation = bankInfomation;
    }

    public int getAccountKind() {
        return AccountKind;
    }

    public void setAccountKind(int accountKind) {
        this.AccountKind = accountKind;
    }
}
