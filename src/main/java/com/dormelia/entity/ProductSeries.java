/*
 * Stores one product series as an id, a display name and an image address, all strings, with no
 * defaults; each field stays null until its setter runs.
 */
package com.dormelia.entity;

import java.io.Serializable;

/**
 * A hot product series of a mall category (AppProductSeriesGet).
 */
public class ProductSeries implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Pid;
    private String Name;
    private String Image;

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
}
