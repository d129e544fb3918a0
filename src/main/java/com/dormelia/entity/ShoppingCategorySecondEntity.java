/*
 * Holds a second-level category and its last-level items, forming the middle layer between
 * ShoppingCategoryFirstEntity and ShoppingClassifylastItem.
 */
package com.dormelia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A second-level mall category, with its third-level ones.
 */
public class ShoppingCategorySecondEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Pid;
    private String Name;
    /**
     * Items is null until it is set, so code that walks the tree must test for null as well as for
     * an empty list.
     */
    private List<ShoppingClassifylastItem> Items;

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

    public List<ShoppingClassifylastItem> getItems() {
        return Items;
    }

    public void setItems(List<ShoppingClassifylastItem> items) {
        this.Items = items;
    }
}
