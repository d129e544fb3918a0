package com.dormelia.entity;

/**
 * A recommended product of the shopping page: the same product row as a shop's main page shows.
 */
public class RectoProduct extends MessageMainEntity {
    private static final long serialVersionUID = 1L;
}
