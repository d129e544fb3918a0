package com.dormelia.entity;

import java.io.Serializable;

/**
 * A completion of the search words, with the number of results.
 */
public class SearchBQentity implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public int count;
}
