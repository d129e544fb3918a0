/*
 * Stores a product's freight rule with every field as text, including the calculation type, the
 * fee and the delivery range. No value is parsed or checked here, so the fee and the range reach
 * callers exactly as received and must be converted by them.
 */
package com.dormelia.entity;

import java.io.Serializable;

/**
 * A freight rule of a product: FreightCalculateType "0" free, "1" and "2" charged; DeliveryDay
 * like "3-5".
 */
public class FreightEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Name;
    private String FreightCalculateType;
    /**
     * Kept as text beside the type; nothing here forces it to zero when the type marks the rule
     * free, so callers decide which of the two to trust.
     */
    private String CalculatedFreightFee;
    private String DeliveryDay;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getFreightCalculateType() {
        return FreightCalculateType;
    }

    public void setFreightCalculateType(String freightCalculateType) {
        this.FreightCalculateType = freightCalculateType;
    }

    public String getCalculatedFreightFee() {
        return CalculatedFreightFee;
    }

    public void setCalculatedFreightFee(String calculatedFreightFee) {
        this.CalculatedFreightFee = calculatedFreightFee;
    }

    public String getDeliveryDay() {
        return DeliveryDay;
    }

    public void setDeliveryDay(String deliveryDay) {
        this.DeliveryDay = deliveryDay;
    }
}
