/*
 * Holds one service offered by a merchant, as found in ListBean.servicesList, in plain fields with
 * getters and setters. price and marketPrice are strings, so showing a saving or comparing the two
 * needs parsing first. The last two fields pair the numeric id of the service's top service item
 * with that item's name.
 */
package com.dormelia.module.service.pojo;

import java.io.Serializable;

/**
 * A service offered by a merchant.
 */
public class ServicesListBean implements Serializable {

    private String pid; // service id
    private String name;
    private String title;
    private String price;
    private String marketPrice;
    private boolean hasCoupon;
    /**
     * Unlike the String pid, this id is an int, so it reads 0 when the data leaves it out.
     */
    private int itemParentTopId; // top service item (TopServicingItems.servicingItemId)
    private String itemParentName; // name of that top service item

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public boolean isHasCoupon() {
        return hasCoupon;
    }

    public void setHasCoupon(boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public int getItemParentTopId() {
        return itemParentTopId;
    }

    public void setItemParentTopId(int itemParentTopId) {
        this.itemParentTopId = itemParentTopId;
    }

    public String getItemParentName() {
        return itemParentName;
    }

    public void setItemParentName(String itemParentName) {
        this.itemParentName = itemParentName;
    }
}
