// Stand-in for the maker's library com.idroid: route JSON bean {"page":"<activity class name>","property":{"key":"value",...}} ("property" may also be "key:value&key:value").
package com.idroid.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class RouteBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Full class name of the activity to open (or an intent action). */
    private String page;
    /** Extras handed to the page, each as a String extra. */
    private LinkedHashMap<String, String> property;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public Map<String, String> getProperty() {
        return property;
    }

    /** Takes a JSON object (values kept as text) or the link form "key:value&key:value". */
    public void setProperty(Object value) {
        if (value == null) {
            property = null;
            return;
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        } else {
            for (String pair : String.valueOf(value).split("&")) {
                int colon = pair.indexOf(':');
                if (colon > 0) {
                    map.put(pair.substring(0, colon), pair.substring(colon + 1));
                }
            }
        }
        property = map;
    }
}
