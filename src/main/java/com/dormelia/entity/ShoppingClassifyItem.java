/*
 * Holds a shop's product category and its sub-categories. It has the same shape as
 * ShoppingCategoryFirstEntity, but its children are ShoppingClassifylastItem entries directly, so
 * this tree is only two levels deep.
 */
package com.dormelia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A category of a shop's products, with its sub-categories; Checked marks the one shown.
 */
public class ShoppingClassifyItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Pid;
    private String Name;
    /**
     * Checked defaults to false and is plain state, so keeping only one category checked is up to
     * whoever sets it.
     */
    private boolean Checked;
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

    public boolean isChecked() {
        return Checked;
    }

    public void setChecked(boolean checked) {
        this.Checked = checked;
    }

    /**
     * Writes the same field as setChecked, under the is-prefixed name.
     */
    public void setIsChecked(boolean checked) {
        this.Checked = checked;
    }

    public List<ShoppingClassifylastItem> getItems() {
        return Items;
    }

    public void setItems(List<ShoppingClassifylastItem> items) {
        this.Items = items;
    }
}
