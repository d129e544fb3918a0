package com.dormelia.db.entity;

import java.io.Serializable;

/**
 * A city and its service area code (local data "sercode.txt").
 */
public class SercodeData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }
}
