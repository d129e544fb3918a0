/*
 * Holds the address list in a single public field with no accessors.
 */
package com.dormelia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The member's delivery addresses.
 */
public class ReceiptAddressList implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The list is null until something assigns it.
     */
    public List<ReceiptAddress> list;
}
