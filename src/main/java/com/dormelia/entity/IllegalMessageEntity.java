/*
 * Serializable holder for three totals, stored as Strings, and a list of ViolationItems; the
 * totals are set independently and never computed from the list.
 */
package com.dormelia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure, and adding or
 * changing members makes older serialized instances unreadable.
 */
public class IllegalMessageEntity implements Serializable {
    private String TotalPenaltyMoney;
    private String TotalFrequency;
    private String TotalPoints;
    /**
     * May be null until its setter runs; callers iterating it should check first.
     */
    private List<ViolationItems> IllegalRecordItems;
    public String getTotalPenaltyMoney() {
        return TotalPenaltyMoney;
    }
    public void setTotalPenaltyMoney(String totalPenaltyMoney) {
        TotalPenaltyMoney = totalPenaltyMoney;
    }
    public List<ViolationItems> getIllegalRecordItems() {
        return IllegalRecordItems;
    }
    public void setIllegalRecordItems(List<ViolationItems> illegalRecordItems) {
        IllegalRecordItems = illegalRecordItems;
    }
    public String getTotalFrequency() {
        return TotalFrequency;
    }
    public void setTotalFrequency(String totalFrequency) {
        TotalFrequency = totalFrequency;
    }
    public String getTotalPoints() {
        return TotalPoints;
    }
    public void setTotalPoints(String totalPoints) {
        TotalPoints = totalPoints;
    }

}
