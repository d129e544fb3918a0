/*
 * Serializable pair of a String flag and a list of Listcarbrand entries, returned exactly as set.
 */
package com.dormelia.entity;

import java.io.Serializable;
import java.util.List;

public class MatchallList implements Serializable{
    private static final long serialVersionUID = 3179285520736427526L;
    /**
     * Kept as a String rather than a boolean, so callers must compare its text to decide what it
     * means.
     */
    private String ismatchall;
    private List<Listcarbrand> list;
    public String getIsmatchall() {
        return ismatchall;
    }
    public void setIsmatchall(String ismatchall) {
        this.ismatchall = ismatchall;
    }
    public List<Listcarbrand> getList() {
        return list;
    }
    public void setList(List<Listcarbrand> list) {
        this.list = list;
    }
    /**
     * Static accessor for the constant above.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
