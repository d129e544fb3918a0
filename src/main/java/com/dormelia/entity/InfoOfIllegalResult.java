package com.dormelia.entity;

import java.io.Serializable;

/**
 * The result part of the old violation query; Lists is the JSON text of the violations.
 */
public class InfoOfIllegalResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Lists;

    public String getLists() {
        return Lists;
    }

    public void setLists(String lists) {
        this.Lists = lists;
    }
}
