/*
 * Holds one cart line as text values plus two flags, with direct getters and setters and no
 * checks. Price, Count and Inventory are strings, so a line total needs a parse first: a Price of
 * "12.50" and a Count of "3" give 37.50. Available and SmallChecked each have two setters, and
 * both setters write the same field.
 */
package com.dormelia.entity;

import java.io.Serializable;

/**
 * A line of the cart; counts and prices come as text. SmallChecked is the line's tick.
 */
public class ShoppingTrolleyItems implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Scid;
    private String ShopId;
    private String Serviceid;  // "0" for goods
    private String Proname;
    private String Price;
    private String Count;
    /**
     * Inventory is also text, so comparing Count with it needs both parsed as numbers; compared as
     * text, "10" sorts below "9".
     */
    private String Inventory;
    /**
     * Both flags default to false, so a line reads as unavailable and unticked until they are set.
     */
    private boolean Available;
    private boolean SmallChecked;

    public String getScid() {
        return Scid;
    }

    public void setScid(String scid) {
        this.Scid = scid;
    }

    public String getShopId() {
        return ShopId;
    }

    public void setShopId(String shopId) {
        this.ShopId = shopId;
    }

    public String getServiceid() {
        return Serviceid;
    }

    public void setServiceid(String serviceid) {
        this.Serviceid = serviceid;
    }

    public String getProname() {
        return Proname;
    }

    public void setProname(String proname) {
        this.Proname = proname;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        this.Price = price;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        this.Count = count;
    }

    public String getInventory() {
        return Inventory;
    }

    public void setInventory(String inventory) {
        this.Inventory = inventory;
    }

    public boolean isAvailable() {
        return Available;
    }

    public void setAvailable(boolean available) {
        this.Available = available;
    }

    /**
     * Writes the same field as setAvailable, under the is-prefixed name.
     */
    public void setIsAvailable(boolean available) {
        this.Available = available;
    }

    public boolean isSmallChecked() {
        return SmallChecked;
    }

    public void setSmallChecked(boolean smallChecked) {
        this.SmallChecked = smallChecked;
    }

    /**
     * Writes the same field as setSmallChecked, under the is-prefixed name.
     */
    public void setIsSmallChecked(boolean smallChecked) {
        this.SmallChecked = smallChecked;
    }
}
