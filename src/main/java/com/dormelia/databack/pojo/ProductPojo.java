/*
 * Plain holder of one listed product and its shop, read from a list or search answer. Prices,
 * images and the nested product list stay text, so readers must parse them.
 */
package com.dormelia.databack.pojo;

import java.io.Serializable;

/**
 * A product of a product list or search. Products is the JSON text of the shop's other products
 * (merged list); Images may hold several URLs joined by "|"; Distance is in km.
 */
public class ProductPojo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Pid;
    private String Name;
    /**
     * String.split takes a regex, so split on "\\|": "a.jpg|b.jpg" then gives two URLs, while a
     * bare "|" would split between every character.
     */
    private String Images;
    private String MinPrice;
    private String ShopId;
    private String ShopName;
    /**
     * A missing distance reads 0.0, the same as a shop at zero km.
     */
    private double Distance;
    /**
     * This is raw JSON text that must be parsed separately; it stays null when absent.
     */
    private String Products;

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

    public String getImages() {
        return Images;
    }

    public void setImages(String images) {
        this.Images = images;
    }

    public String getMinPrice() {
        return MinPrice;
    }

    public void setMinPrice(String minPrice) {
        this.MinPrice = minPrice;
    }

    public String getShopId() {
        return ShopId;
    }

    public void setShopId(String shopId) {
        this.ShopId = shopId;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        this.ShopName = shopName;
    }

    public double getDistance() {
        return Distance;
    }

    public void setDistance(double distance) {
        this.Distance = distance;
    }

    public String getProducts() {
        return Products;
    }

    public void setProducts(String products) {
        this.Products = products;
    }
}
