/*
 * Holds one maintenance order row as seven text fields, with a plain getter and setter each and no
 * parsing or checks.
 */
package com.dormelia.entity;

import java.io.Serializable;

/**
 * A maintenance order of the member; all values come as text (Mtl_Status indexes the status
 * names).
 */
public class SmaintenancelistEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Mtl_Id;
    private String Mtl_Sn;
    /**
     * Mtl_Status is text, so using it as an index needs Integer.parseInt, which throws on null or
     * non-numeric text; for example, "2" parses to index 2.
     */
    private String Mtl_Status;
    private String Mtl_ServicesId;
    /**
     * The three prices are stored as given, and none is derived from the others here, so any sum
     * or check among them needs each one parsed first.
     */
    private String Mtl_TotalPrice;
    private String Mtl_AccessoryPrice;
    private String Mtl_WorkingPrice;

    public String getMtl_Id() {
        return Mtl_Id;
    }

    public void setMtl_Id(String mtl_Id) {
        this.Mtl_Id = mtl_Id;
    }

    public String getMtl_Sn() {
        return Mtl_Sn;
    }

    public void setMtl_Sn(String mtl_Sn) {
        this.Mtl_Sn = mtl_Sn;
    }

    public String getMtl_Status() {
        return Mtl_Status;
    }

    public void setMtl_Status(String mtl_Status) {
        this.Mtl_Status = mtl_Status;
    }

    public String getMtl_ServicesId() {
        return Mtl_ServicesId;
    }

    public void setMtl_ServicesId(String mtl_ServicesId) {
        this.Mtl_ServicesId = mtl_ServicesId;
    }

    public String getMtl_TotalPrice() {
        return Mtl_TotalPrice;
    }

    public void setMtl_TotalPrice(String mtl_TotalPrice) {
        this.Mtl_TotalPrice = mtl_TotalPrice;
    }

    public String getMtl_AccessoryPrice() {
        return Mtl_AccessoryPrice;
    }

    public void setMtl_AccessoryPrice(String mtl_AccessoryPrice) {
        this.Mtl_AccessoryPrice = mtl_AccessoryPrice;
    }

    public String getMtl_WorkingPrice() {
        return Mtl_WorkingPrice;
    }

    public void setMtl_WorkingPrice(String mtl_WorkingPrice) {
        this.Mtl_WorkingPrice = mtl_WorkingPrice;
    }
}
