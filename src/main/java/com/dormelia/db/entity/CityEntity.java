package com.dormelia.db.entity;

import java.io.Serializable;

/**
 * A Baidu city (local data "citybd.txt"); ids are six-digit area codes, provinces end in "0000".
 */
public class CityEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Id;
    private String Bid;  // Baidu city code
    private String Name;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getBid() {
        return Bid;
    }

    public void setBid(String bid) {
        this.Bid = bid;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }
}
