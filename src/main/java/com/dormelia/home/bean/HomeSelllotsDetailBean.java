/*
 * Holds one hot-sale item: its title, image address and a ToAction route string, as plain fields
 * with getters and setters. Being Serializable, it can be carried inside its section bean through
 * a Bundle.
 */
package com.dormelia.home.bean;

import java.io.Serializable;

/**
 * One item of the home "hot sale" section.
 */
public class HomeSelllotsDetailBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Title;
    private String ImageUrl;
    private String ToAction;  // route JSON for RouteManager

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.ImageUrl = imageUrl;
    }

    public String getToAction() {
        return ToAction;
    }

    public void setToAction(String toAction) {
        this.ToAction = toAction;
    }
}
