/*
 * Holds one entry made of an int id and string fields for an insurance company name, brand id and
 * name, brand service company name, image, phone number and creation time, each with a plain
 * getter and setter.
 */
package com.dormelia.entity;

import java.io.Serializable;

public class RescueItems implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String insuranceComName;
    private String brandID;
    private String brandName;
    private String brandSvcComName;
    private String image;
    private String telNo;
    private String createOn;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBrandID() {
        return brandID;
    }

    public void setBrandID(String brandID) {
        this.brandID = brandID;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandSvcComName() {
        return brandSvcComName;
    }

    public void setBrandSvcComName(String brandSvcComName) {
        this.brandSvcComName = brandSvcComName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTelNo() {
        return telNo;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    public String getCreateOn() {
        return createOn;
    }

    public void setCreateOn(String createOn) {
        this.createOn = createOn;
    }

    public String getInsuranceComName() {
        return insuranceComName;
    }

    public void setInsuranceComName(String insuranceComName) {
        this.insuranceComName = insuranceComName;
    }

    /**
     * Returns only insuranceComName, so anything that shows this object through toString displays
     * just that name. If the name is unset, the result is null, and string concatenation or
     * String.valueOf on the object turns it into the text "null".
     */
    @Override
    public String toString() {

        return insuranceComName;
    }
}
