package com.dormelia.entity;

import java.io.Serializable;

/**
 * A property of a product (name and value) shown on its specification page.
 */
public class ProductPropertyValues implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Name;
    private String Value;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        this.Value = value;
    }
}
