/*
 * Holds one service sub-category as two text fields, Pid and Name, with a plain getter and setter
 * each and no checks.
 */
package com.dormelia.entity;

import java.io.Serializable;

/**
 * A service sub-category.
 */
public class listReturnData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Pid;
    private String Name;

    public String getPid() {
        return Pid;
    }

    public void setPid(String pid) {
        this.Pid = pid;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }
}
