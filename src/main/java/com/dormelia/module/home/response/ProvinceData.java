/*
 * Serializable pair of a province name and its city names, with plain getters and setters and no
 * checks.
 */
package com.dormelia.module.home.response;

import java.io.Serializable;
import java.util.List;

/**
 * A province and its cities (SelectProvinceAdapter).
 */
public class ProvinceData implements Serializable {

    private String province;
    /**
     * Null until set; the setter keeps the given list itself, not a copy.
     */
    private List<String> citys;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public List<String> getCitys() {
        return citys;
    }

    public void setCitys(List<String> citys) {
        this.citys = citys;
    }
}
