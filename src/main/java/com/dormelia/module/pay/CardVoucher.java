/*
 * Carries one voucher's data: amount, name, validity window, owner, ids, remaining amount, used
 * flag, deduction ratio and type codes. Most fields are public and also have getters and setters,
 * so callers can use either. Each accessor only reads or writes its field; nothing here computes
 * or checks values.
 */
package com.dormelia.module.pay;

import java.io.Serializable;

public class CardVoucher implements Serializable {

    /**
     * Fixed serialization id, so serialized instances stay readable while the class's serialized
     * form is unchanged.
     */
    private static final long serialVersionUID = -3458519902731570762L;

    /**
     * Static accessor that returns the constant above; it reads no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    //优惠券金额
    public float amount;
    //优惠券名称
    public String name;
    //优惠券有效期结束
    public String enabledend;
    //优惠券有效期开始
    public String enabledbegin;
    //优惠券的持有人id
    public String owerid;
    //优惠券id
    public String masterid;
    //优惠卷剩余金额
    public String surplusamt;
    //优惠券是否已经适用
    public boolean isused;
    /**
     * isIsused and isused below both return the same isused field; isIsused pairs with setIsused
     * as a bean property.
     */
    public boolean isIsused() {
        return isused;
    }

    public void setIsused(boolean isused) {
        this.isused = isused;
    }

    public String getOwerid() {
        return owerid;
    }

    public void setOwerid(String owerid) {
        this.owerid = owerid;
    }

    /**
     * Receive progress. Unlike most fields it is private, so it can only be reached through its
     * getter and setter.
     */
    private float receivePercent;//领取进度

    public float getReceivePercent() {
        return receivePercent;
    }

    public void setReceivePercent(float receivePercent) {
        this.receivePercent = receivePercent;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Usage state kept as a String code, per its note, separate from the isused boolean; nothing
     * here keeps the two in step.
     */
    private String type;//优惠券使用状态（Option0：未使用  1：已使用  2：已过期 、3：未使用已过期）


    public boolean isused() {
        return isused;
    }

    public String getUseScenario() {
        return useScenario;
    }

    public void setUseScenario(String useScenario) {
        this.useScenario = useScenario;
    }

    //使用场景 Option 保养、服务、油品//0：兑换 //1区域  2所有
    public String useScenario;

    public long getVoucherGiveOutId() {
        return voucherGiveOutId;
    }

    public void setVoucherGiveOutId(long voucherGiveOutId) {
        this.voucherGiveOutId = voucherGiveOutId;
    }

    /**
     * Id of the issued voucher; a long that reads 0 until set.
     */
    public long voucherGiveOutId;

    public String getMasterid() {
        return masterid;
    }

    public void setMasterid(String masterid) {
        this.masterid = masterid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getSurplusamt() {
        return surplusamt;
    }

    public void setSurplusamt(String surplusamt) {
        this.surplusamt = surplusamt;
    }

    public String getEnabledbegin() {
        return enabledbegin;
    }

    public void setEnabledbegin(String enabledbegin) {
        this.enabledbegin = enabledbegin;
    }

    public String getEnabledend() {
        return enabledend;
    }

    public void setEnabledend(String enabledend) {
        this.enabledend = enabledend;
    }

    public float getDeduction() {
        return deduction;
    }

    public void setDeduction(float deduction) {
        this.deduction = deduction;
    }


    /**
     * Returns the voucherType code; per its note 0 is system and 1 is public welfare, and an unset
     * field reads 0.
     */
    public int getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(int voucherType) {
        this.voucherType = voucherType;
    }

    /**
     * 抵扣比例
     */
    public float deduction;
    //0:系统 1:公益
    public int voucherType;

    public String deductibleExplain;

    public String getDeductibleExplain() {
        return deductibleExplain;
    }

    public void setDeductibleExplain(String deductibleExplain) {
        this.deductibleExplain = deductibleExplain;
    }
}
