/*
 * Holds one violation record: the place, time and city, the offence text, an int id, points, a
 * state code and several float amounts for the penalty, service charge, other service charge,
 * overdue amount and other penalty. It also keeps three boolean flags: check, which starts false,
 * and two dealing flags. Only accessors are present and no totals are computed, so any sum of the
 * amounts is left to the caller.
 */
package com.dormelia.entity;

import java.io.Serializable;

public class ViolationItems implements Serializable {
    private String IllegalAddress;
    private String IllegalTime;
    private String Offences;
    private String IllegalCity;
    private int ThirdIllegalId;
    /**
     * All amounts are float, so adding many of them can pick up rounding error; for example,
     * adding 0.1f ten times gives about 1.0000001f rather than exactly 1.0f.
     */
    private float PenaltyMoney;
    private float ServiceCharge;
    private float OtherServiceCharge;
    private float OverdueAmount; //滞纳金
    private float OhterPenaltyMoney;
    private int Points;
    /**
     * A plain int code; this class gives it no meaning or range.
     */
    private int State;
    /**
     * Starts false on every new instance and changes only through setCheck; no other member here
     * reads it.
     */
    private boolean check = false;
    private boolean isCanSelfDealwith;
    /**
     * Two accessor pairs reach this field: isIsCanSelfDealwith/setIsCanSelfDealwith here and
     * isCanSelfDealwith/setCanSelfDealwith further down, so a write through either pair is seen by
     * both getters.
     */
    public boolean isIsCanSelfDealwith() {return isCanSelfDealwith;}
    public void setIsCanSelfDealwith(boolean isCanSelfDealwith) {this.isCanSelfDealwith = isCanSelfDealwith;}
    private boolean isCanOtherDealwith;
    /**
     * As with the self-dealing flag, isIsCanOtherDealwith/setIsCanOtherDealwith and
     * isCanOtherDealwith/setCanOtherDealwith share this one field.
     */
    public boolean isIsCanOtherDealwith() {return isCanOtherDealwith;}
    public void setIsCanOtherDealwith(boolean isCanOtherDealwith) {this.isCanOtherDealwith = isCanOtherDealwith;}
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getThirdIllegalId() {
        return ThirdIllegalId;
    }

    public void setThirdIllegalId(int thirdIllegalId) {
        ThirdIllegalId = thirdIllegalId;
    }

    public String getIllegalTime() {
        return IllegalTime;
    }

    public void setIllegalTime(String illegalTime) {
        IllegalTime = illegalTime;
    }

    public String getIllegalAddress() {
        return IllegalAddress;
    }

    public void setIllegalAddress(String illegalAddress) {
        IllegalAddress = illegalAddress;
    }

    public String getIllegalCity() {
        return IllegalCity;
    }

    public void setIllegalCity(String illegalCity) {
        IllegalCity = illegalCity;
    }

    public float getOverdueAmount() {
        return OverdueAmount;
    }

    public void setOverdueAmount(float overdueAmount) {
        OverdueAmount = overdueAmount;
    }

    public boolean isCanSelfDealwith() {
        return isCanSelfDealwith;
    }

    public void setCanSelfDealwith(boolean canSelfDealwith) {
        isCanSelfDealwith = canSelfDealwith;
    }

    public boolean isCanOtherDealwith() {
        return isCanOtherDealwith;
    }

    public void setCanOtherDealwith(boolean canOtherDealwith) {
        isCanOtherDealwith = canOtherDealwith;
    }

    public int getPoints() {
        return Points;
    }

    public void setPoints(int points) {
        Points = points;
    }

    public String getOffences() {
        return Offences;
    }

    public void setOffences(String offences) {
        Offences = offences;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public float getPenaltyMoney() {
        return PenaltyMoney;
    }

    public void setPenaltyMoney(float penaltyMoney) {
        PenaltyMoney = penaltyMoney;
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

    public float getOhterPenaltyMoney() {
        return OhterPenaltyMoney;
    }

    public void setOhterPenaltyMoney(float ohterPenaltyMoney) {
        OhterPenaltyMoney = ohterPenaltyMoney;
    }
}
