/*
 * Serializable holder of one flash-sale entry: plain getters and setters over twelve fields with
 * no checks, so each value is stored exactly as given and read back unchanged.
 */
package com.dormelia.home.bean;

import java.io.Serializable;

/**
 * A flash-sale product or service. ActivityState 0 closed, 1 open, 2 waiting; the time spans are
 * seconds; ShowCategory 1 opens the service page.
 */
public class SeckillListBean implements Serializable {

    /**
     * Kept fixed so the serialized form's identity does not change with each compile; raising it
     * makes copies serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String Pid;
    private String Name;
    private String Image;
    /**
     * Price is a number, but MarketPrice below is kept as text, so arithmetic between the two
     * needs MarketPrice parsed first, which fails on empty or non-numeric text.
     */
    private double Price;
    private String MarketPrice;
    /**
     * Unset ints read 0, so an entry never filled shows no stock and nothing bought, and its
     * ActivityState 0 reads as closed.
     */
    private int Stock;
    private int PurchaseQuantity;
    private int ActivityState;
    /**
     * Unset, both spans read 0.
     */
    private long BeginTimeSpan;
    private long EndTimeSpan;
    private String SmallTip;
    private int ShowCategory;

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

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        this.Image = image;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        this.Price = price;
    }

    public String getMarketPrice() {
        return MarketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.MarketPrice = marketPrice;
    }

    public int getStock() {
        return Stock;
    }

    public void setStock(int stock) {
        this.Stock = stock;
    }

    public int getPurchaseQuantity() {
        return PurchaseQuantity;
    }

    public void setPurchaseQuantity(int purchaseQuantity) {
        this.PurchaseQuantity = purchaseQuantity;
    }

    public int getActivityState() {
        return ActivityState;
    }

    public void setActivityState(int activityState) {
        this.ActivityState = activityState;
    }

    public long getBeginTimeSpan() {
        return BeginTimeSpan;
    }

    public void setBeginTimeSpan(long beginTimeSpan) {
        this.BeginTimeSpan = beginTimeSpan;
    }

    public long getEndTimeSpan() {
        return EndTimeSpan;
    }

    public void setEndTimeSpan(long endTimeSpan) {
        this.EndTimeSpan = endTimeSpan;
    }

    public String getSmallTip() {
        return SmallTip;
    }

    public void setSmallTip(String smallTip) {
        this.SmallTip = smallTip;
    }

    public int getShowCategory() {
        return ShowCategory;
    }

    public void setShowCategory(int showCategory) {
        this.ShowCategory = showCategory;
    }
}
