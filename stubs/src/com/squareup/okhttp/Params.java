// Stand-in for the maker's com.squareup.okhttp.Params: ordered request parameters (query string for GET, JSON body for POST), values keep their types.
package com.squareup.okhttp;

import java.util.LinkedHashMap;
import java.util.Map;

public class Params {
    private final Map<String, Object> mValues = new LinkedHashMap<String, Object>();

    /** Adds or replaces a parameter; the value is a String, number, boolean or List. */
    public void add(String key, Object value) {
        mValues.put(key, value);
    }

    Map<String, Object> values() {
        return mValues;
    }
}
