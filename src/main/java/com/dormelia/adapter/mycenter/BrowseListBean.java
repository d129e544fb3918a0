/*
 * Holds one browsing record as private fields, each with a getter and setter, and implements
 * Serializable; two of the flags hold list display state rather than record data.
 */
package com.dormelia.adapter.mycenter;

import java.io.Serializable;

/**
 * A browsing record (a service or goods the member looked at).
 */
public class BrowseListBean implements Serializable {

    private String id;
    private int type; // 2 = service
    private String serviceOrGoodsId;
    private String serviceOrGoodsName;
    private String shopName;
    private String image; // image url
    /**
     * Price is kept as text and is not parsed in this class.
     */
    private String price;
    /**
     * To build a java.util.Date the text must be parsed to a long and multiplied by 1000, e.g.
     * "1500000000" gives 1500000000000 milliseconds.
     */
    private String createTimeStr; // seconds since 1970, numeric text
    /**
     * Both flags start false and, not being transient, are serialized along with the record.
     */
    private boolean showCheckBox; // list state
    private boolean checked; // list state

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * type is 0 until set, which is not the service value 2.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getServiceOrGoodsId() {
        return serviceOrGoodsId;
    }

    public void setServiceOrGoodsId(String serviceOrGoodsId) {
        this.serviceOrGoodsId = serviceOrGoodsId;
    }

    public String getServiceOrGoodsName() {
        return serviceOrGoodsName;
    }

    public void setServiceOrGoodsName(String serviceOrGoodsName) {
        this.serviceOrGoodsName = serviceOrGoodsName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
