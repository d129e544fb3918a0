/*
 * Serializable holder for the member's withdrawal data: the withdrawable amount, a notice, an
 * introduction link and a nested default payout account, all plain fields with getters and setters
 * and no checks.
 */
package com.dormelia.module.addbankcard;

import java.io.Serializable;

/**
 * Withdrawal information of the member.
 */
public class DrawalsInfo implements Serializable {

    /**
     * Kept as text, so arithmetic needs it parsed first, which fails on empty or non-numeric
     * values; it is null until set.
     */
    private String canWithdrawalsMoney; // numeric text
    private String notice;
    private String introductionUrl;
    /**
     * Stays null until set, so reading its card number needs a null check first.
     */
    private DefaultThirdPayAccountBean defaultThirdPayAccount;

    public String getCanWithdrawalsMoney() {
        return canWithdrawalsMoney;
    }

    public void setCanWithdrawalsMoney(String canWithdrawalsMoney) {
        this.canWithdrawalsMoney = canWithdrawalsMoney;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getIntroductionUrl() {
        return introductionUrl;
    }

    public void setIntroductionUrl(String introductionUrl) {
        this.introductionUrl = introductionUrl;
    }

    public DefaultThirdPayAccountBean getDefaultThirdPayAccount() {
        return defaultThirdPayAccount;
    }

    public void setDefaultThirdPayAccount(DefaultThirdPayAccountBean defaultThirdPayAccount) {
        this.defaultThirdPayAccount = defaultThirdPayAccount;
    }

    /**
     * Static nested so it serializes without an outer instance; it must be Serializable itself for
     * DrawalsInfo to serialize.
     */
    public static class DefaultThirdPayAccountBean implements Serializable {

        private String id;
        private String bankCode;
        /**
         * Stored as given; nothing here masks or formats it.
         */
        private String cardNumber;
        private String bankInfomation; // bank logo url

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public String getBankInfomation() {
            return bankInfomation;
        }

        public void setBankInfomation(String bankInfomation) {
            this.bankInfomation = bankInfomation;
        }
    }
}
