/*
 * Holds one sku with an id, a float price, an int stock and two encoded property strings. The
 * strings are stored whole, so parsing their pairs to match a chosen set of values happens in
 * callers.
 */
package com.dormelia.entity;

import java.io.Serializable;

/**
 * A sku of a product: Properties is "attrId:valueId;..." and PropertyNames "attr:value;...".
 */
public class ProductSkus implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Id;
    /**
     * A float keeps about seven significant digits, so 123456.78 reads back as 123456.78125; round
     * when showing it.
     */
    private float Price;
    private int Stock;
    private String Properties;
    private String PropertyNames;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public float getPrice() {
        return Price;
    }

    public void setPrice(float price) {
        this.Price = price;
    }

    public int getStock() {
        return Stock;
    }

    public void setStock(int stock) {
        this.Stock = stock;
    }

    public String getProperties() {
        return Properties;
    }

    public void setProperties(String properties) {
        this.Properties = properties;
    }

    public String getPropertyNames() {
        return PropertyNames;
    }

    public void setPropertyNames(String propertyNames) {
        this.PropertyNames = propertyNames;
    }
}
