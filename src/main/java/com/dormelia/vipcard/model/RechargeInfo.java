/*
 * Serializable holder for a card's usage figures: a tips string, this month's used and remaining
 * counts, an overall used count, and remaining and used money amounts, each with a plain getter
 * and setter. Being Serializable lets it be stored in a Bundle or Intent extra.
 */
package com.dormelia.vipcard.model;

import java.io.Serializable;

public class RechargeInfo implements Serializable{
    private String tips;
    private int currentMonthUsedCount;
    private int currentMonthRemainCount;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getCurrentMonthUsedCount() {
        return currentMonthUsedCount;
    }

    public void setCurrentMonthUsedCount(int currentMonthUsedCount) {
        this.currentMonthUsedCount = currentMonthUsedCount;
    }

    public int getCurrentMonthRemainCount() {
        return currentMonthRemainCount;
    }

    public void setCurrentMonthRemainCount(int currentMonthRemainCount) {
        this.currentMonthRemainCount = currentMonthRemainCount;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }

    public int getRemainMoney() {
        return remainMoney;
    }

    public void setRemainMoney(int remainMoney) {
        this.remainMoney = remainMoney;
    }

    public int getUsedMoney() {
        return usedMoney;
    }

    public void setUsedMoney(int usedMoney) {
        this.usedMoney = usedMoney;
    }

    /**
     * Money values are held as int, so they carry no fractional part.
     */
    private int usedCount;
    private int remainMoney;
    private int usedMoney;

}
