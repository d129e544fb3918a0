/*
 * Carries the home hot-sale section as a logo plus a list of HomeSelllotsDetailBean items, with
 * plain getters and setters and no checks.
 */
package com.dormelia.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The home "hot sale" section.
 */
public class HomeSelllotsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Logo;
    /**
     * Null until setList is called.
     */
    private List<HomeSelllotsDetailBean> list;

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        this.Logo = logo;
    }

    public List<HomeSelllotsDetailBean> getList() {
        return list;
    }

    public void setList(List<HomeSelllotsDetailBean> list) {
        this.list = list;
    }
}
