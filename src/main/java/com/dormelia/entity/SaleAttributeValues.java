/*
 * Holds one sale-attribute value and defines equality over its four text fields, so two instances
 * built separately with the same text match each other in lists and hash sets.
 */
package com.dormelia.entity;

import java.io.Serializable;
import java.util.Arrays;

/**
 * One value of a sale attribute of a product (e.g. colour: red). Two are equal when all four
 * members are.
 */
public class SaleAttributeValues implements Serializable {

    private static final long serialVersionUID = 1L;

    private String SaleAttributeId;
    private String Key;
    private String ID;
    private String Value;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SaleAttributeValues)) return false;
        SaleAttributeValues other = (SaleAttributeValues) o;
        // Compares the four fields in turn with eq and stops at the first mismatch; a subclass
        // instance also passes the instanceof test.
        return eq(SaleAttributeId, other.SaleAttributeId) && eq(Key, other.Key)
                && eq(ID, other.ID) && eq(Value, other.Value);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects always get equal hash
        // codes; a null field adds 0 to the hash.
        return Arrays.hashCode(new Object[]{SaleAttributeId, Key, ID, Value});
    }

    private static boolean eq(String a, String b) {
        // Null-aware match: two nulls are equal, a null and a non-null are not, and otherwise
        // String.equals decides.
        return a == null ? b == null : a.equals(b);
    }

    public String getSaleAttributeId() {
        return SaleAttributeId;
    }

    public void setSaleAttributeId(String saleAttributeId) {
        // The setters change fields that equals and hashCode read, so an instance must not be
        // changed while it is held in a hash set or used as a map key.
        this.SaleAttributeId = saleAttributeId;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        this.Key = key;
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        this.ID = iD;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        this.Value = value;
    }
}
