package com.dormelia.db.entity;

import java.io.Serializable;

/**
 * An entry of the recent list kept by SortModelMgr.
 */
public class SortModelEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }
}
