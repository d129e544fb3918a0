/*
 * Holds one rescue provider as four text fields, with a plain getter and setter each and no
 * checks.
 */
package com.dormelia.entity;

import java.io.Serializable;

/**
 * A road-rescue provider near the member (Get_RoadRescue).
 */
public class RescueRoadPojo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Name;
    private String Address;
    private String Phone;
    /**
     * Distance is text, so it must be parsed before any numeric sort; compared as text, "12" comes
     * before "9".
     */
    private String Distance;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        this.Phone = phone;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        this.Distance = distance;
    }
}
