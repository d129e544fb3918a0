/*
 * Carries one content-table line with every value as text, including price, quantity and subtotal.
 * Callers that need arithmetic must parse the strings themselves and handle null or non-numeric
 * values.
 */
package com.dormelia.entity;

import java.io.Serializable;

/**
 * A line of a service's content table (name, price, quantity, subtotal), prices as text.
 */
public class ContentEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Name;
    private String Price;
    private String Quantity;
    /**
     * Stored independently of Price and Quantity; no setter recomputes it when either of them
     * changes.
     */
    private String Kupartsprice;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        this.Price = price;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        this.Quantity = quantity;
    }

    public String getKupartsprice() {
        return Kupartsprice;
    }

    public void setKupartsprice(String kupartsprice) {
        this.Kupartsprice = kupartsprice;
    }
}
