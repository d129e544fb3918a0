package com.dormelia.entity;

import java.io.Serializable;

/**
 * One filter property of a product category; PropertyValues is the JSON text of its
 * DetailsScreebItem values.
 */
public class DetailsScree implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Key;
    private String PropertyValues;

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        this.Key = key;
    }

    public String getPropertyValues() {
        return PropertyValues;
    }

    public void setPropertyValues(String propertyValues) {
        this.PropertyValues = propertyValues;
    }
}
