package com.dormelia.entity;

import java.io.Serializable;

/**
 * A recommended product of the shopping page.
 */
public class RectoProduct implements Serializable {

    private static final long serialVersionUID = 1L;

    private String ProId;
    private String Title;
    private String Image;
    private String Price;

    public String getProId() {
        return ProId;
    }

    public void setProId(String proId) {
        this.ProId = proId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        this.Image = image;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        this.Price = price;
    }
}
