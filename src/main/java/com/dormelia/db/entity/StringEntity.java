package com.dormelia.db.entity;

import java.io.Serializable;

/**
 * A city name of the recent list kept by TempCityMgr.
 */
public class StringEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }
}
