/*
 * Holds one service item as three text fields with plain accessors; this is the type that the
 * Services JSON text of ShoppingServiceentity names.
 */
package com.dormelia.entity;

import java.io.Serializable;

/**
 * A service item of a shop.
 */
public class shopServiceItems implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Pid;
    private String Name;
    /**
     * Price is text and must be parsed before any arithmetic.
     */
    private String Price;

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

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        this.Price = price;
    }
}
