/*
 * Holds one part line of a maintenance order as three text fields, with plain accessors and no
 * checks.
 */
package com.dormelia.entity;

import java.io.Serializable;

/**
 * A part of a maintenance order: name, count and unit price as text.
 */
public class maintanceDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Mtd_AccessoryName;
    /**
     * Count and unit price are text, so a line cost needs both parsed; for example, "2" and
     * "35.00" give 70.00.
     */
    private String Mtd_AccessoryNum;
    private String Mtd_UnitPrice;

    public String getMtd_AccessoryName() {
        return Mtd_AccessoryName;
    }

    public void setMtd_AccessoryName(String mtd_AccessoryName) {
        this.Mtd_AccessoryName = mtd_AccessoryName;
    }

    public String getMtd_AccessoryNum() {
        return Mtd_AccessoryNum;
    }

    public void setMtd_AccessoryNum(String mtd_AccessoryNum) {
        this.Mtd_AccessoryNum = mtd_AccessoryNum;
    }

    public String getMtd_UnitPrice() {
        return Mtd_UnitPrice;
    }

    public void setMtd_UnitPrice(String mtd_UnitPrice) {
        this.Mtd_UnitPrice = mtd_UnitPrice;
    }
}
