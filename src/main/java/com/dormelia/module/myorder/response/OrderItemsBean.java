/*
 * Carries one line of an order as plain strings: ids, name, image url, chosen properties, and a
 * price and quantity that are already formatted as text. It does no formatting or checking of its
 * own. Because it is Serializable, a list of these lines can be put into a Bundle.
 */
package com.dormelia.module.myorder.response;

import java.io.Serializable;

/**
 * A line of an order; lists of them are passed in Bundles.
 */
public class OrderItemsBean implements Serializable {

    private String orderItemId;
    /**
     * orderItemId names this line within its order, while itemId names the service or goods the
     * line refers to.
     */
    private String itemId; // service or goods id
    private String name;
    private String pic; // image url
    private String properties;
    /**
     * Price and quantity are display strings, so a total has to be computed from parsed numbers;
     * joining these strings gives no sum.
     */
    private String strPrice;
    private String strQuantity;

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public String getStrPrice() {
        return strPrice;
    }

    public void setStrPrice(String strPrice) {
        this.strPrice = strPrice;
    }

    public String getStrQuantity() {
        return strQuantity;
    }

    public void setStrQuantity(String strQuantity) {
        this.strQuantity = strQuantity;
    }
}
