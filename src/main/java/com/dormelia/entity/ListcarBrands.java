/*
 * Serializable holder for a single car brand name String.
 */
package com.dormelia.entity;

import java.io.Serializable;

public class ListcarBrands implements Serializable {
    private String carBrandName;

    public String getCarBrandName() {
        return carBrandName;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }
}
