package com.dormelia.databack.pojo;

import java.io.Serializable;

/**
 * A product group of the fittings and supplies pages (local config).
 */
public class Supplies implements Serializable {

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
