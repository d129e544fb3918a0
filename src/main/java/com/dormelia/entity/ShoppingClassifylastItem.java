/*
 * Holds a leaf of the category tree as three text fields, with a plain getter and setter each; it
 * has no child list, so the tree ends here.
 */
package com.dormelia.entity;

import java.io.Serializable;

/**
 * A last-level category (or brand) of products.
 */
public class ShoppingClassifylastItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Id and Pid are independent fields; neither is derived from the other.
     */
    private String Id;
    private String Pid;
    private String Name;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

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
