/*
 * Pairs a string id with display text for one filter value. Both fields stay null until set, and
 * nothing here checks that the id is unique or non-empty.
 */
package com.dormelia.entity;

import java.io.Serializable;

/**
 * One value of a filter property.
 */
public class DetailsScreebItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String PropertyValueId;
    private String Value;

    public String getPropertyValueId() {
        return PropertyValueId;
    }

    public void setPropertyValueId(String propertyValueId) {
        this.PropertyValueId = propertyValueId;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        this.Value = value;
    }
}
