/*
 * Serializable value object carrying a count, an int fraction, a float price, an array of
 * violation ids, float service charges, an other-penalty amount and two boolean dealing flags.
 * Each field is only set and read through accessors, and nothing is derived from the others.
 */
package com.dormelia.event;

import java.io.Serializable;

public class IllegalPrice implements Serializable {
    private int number;
    private int fraction;
    private float price;
    private String[] vioIds;
    private float ServiceCharge;
    private float OtherServiceCharge;
    private boolean isCanSelfDealwith;
    private boolean isCanOtherDealwith;
    private float ohterPenaltyMoney;

    /**
     * getIsCanSelfDealwith and isCanSelfDealwith both return this same field, and
     * setCanSelfDealwith is its only setter. The other-dealing flag below is arranged the same
     * way.
     */
    public boolean getIsCanSelfDealwith() {
        return isCanSelfDealwith;
    }

    public void setCanSelfDealwith(boolean canSelfDealwith) {
        isCanSelfDealwith = canSelfDealwith;
    }

    public boolean getIsCanOtherDealwith() {
        return isCanOtherDealwith;
    }

    public void setCanOtherDealwith(boolean canOtherDealwith) {
        isCanOtherDealwith = canOtherDealwith;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getFraction() {
        return fraction;
    }

    public void setFraction(int fraction) {
        this.fraction = fraction;
    }

    public String[] getVioIds() {
        return vioIds;
    }

    /**
     * Keeps the caller's array itself, and getVioIds hands back that same array, so changing its
     * elements after this call changes what this object holds.
     */
    public void setVioIds(String[] vioIds) {
        this.vioIds = vioIds;
    }

    public float getPrice() {
        return price;
    }

    public float getOhterPenaltyMoney() {
        return ohterPenaltyMoney;
    }

    public void setOhterPenaltyMoney(float ohterPenaltyMoney) {
        this.ohterPenaltyMoney = ohterPenaltyMoney;
    }

    public boolean isCanSelfDealwith() {
        return isCanSelfDealwith;
    }

    public boolean isCanOtherDealwith() {
        return isCanOtherDealwith;
    }

    /**
     * Stores the price as given; it is not computed from the charges, fraction or count.
     */
    public void setPrice(float price) {
        this.price = price;
    }

    public float getServiceCharge() {
        return ServiceCharge;
    }

    public void setServiceCharge(float serviceCharge) {
        ServiceCharge = serviceCharge;
    }

    public float getOtherServiceCharge() {
        return OtherServiceCharge;
    }

    public void setOtherServiceCharge(float otherServiceCharge) {
        OtherServiceCharge = otherServiceCharge;
    }
}
