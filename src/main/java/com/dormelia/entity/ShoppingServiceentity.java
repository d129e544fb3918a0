/*
 * Holds one nearby service shop as five text fields, with plain accessors and no checks.
 */
package com.dormelia.entity;

import java.io.Serializable;

/**
 * A service shop near the member; Distance in metres as text, Services the JSON text of its
 * service items (shopServiceItems).
 */
public class ShoppingServiceentity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Pid;
    private String Name;
    private String Address;
    /**
     * Distance is metres as text, so showing it in kilometres needs a parse first; for example,
     * "1500" becomes 1.5.
     */
    private String Distance;
    /**
     * Services stays as raw JSON text; turning it into shopServiceItems takes a separate parse,
     * and nothing here does that parse or checks the text.
     */
    private String Services;

    public String getPid() {
        return Pid;
    }

    public void setPid(String pid) {
        this.Pid = pid;
    }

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

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        this.Distance = distance;
    }

    public String getServices() {
        return Services;
    }

    public void setServices(String services) {
        this.Services = services;
    }
}
