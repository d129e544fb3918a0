/*
 * Holds the cart as a count text and two lists of ShoppingTrolley groups, keeping valid and
 * invalid lines in separate lists.
 */
package com.dormelia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The cart: the number of lines, the shops with valid lines and those with invalid lines.
 */
public class ShoppingTrolleyfristentity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Count is stored as given and is not derived from the lists here, so it can differ from their
     * sizes.
     */
    private String Count;
    private List<ShoppingTrolley> list;
    /**
     * Like list, Invalidlist is null until it is set.
     */
    private List<ShoppingTrolley> Invalidlist;

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        this.Count = count;
    }

    public List<ShoppingTrolley> getList() {
        return list;
    }

    public void setList(List<ShoppingTrolley> list) {
        this.list = list;
    }

    public List<ShoppingTrolley> getInvalidlist() {
        return Invalidlist;
    }

    public void setInvalidlist(List<ShoppingTrolley> invalidlist) {
        this.Invalidlist = invalidlist;
    }
}
