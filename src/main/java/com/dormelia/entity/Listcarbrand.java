/*
 * Holds only the name of one car brand a service fits, as a string that stays null until set.
 */
package com.dormelia.entity;

import java.io.Serializable;

/**
 * A car brand that a service fits.
 */
public class Listcarbrand implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Brandname;

    public String getBrandname() {
        return Brandname;
    }

    public void setBrandname(String brandname) {
        this.Brandname = brandname;
    }
}
