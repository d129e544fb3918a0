package com.dormelia.entity;

import java.io.Serializable;

/**
 * A step of a shipment's tracking: time and text (may hold HTML).
 */
public class TransportInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Time;
    private String Context;

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        this.Time = time;
    }

    public String getContext() {
        return Context;
    }

    public void setContext(String context) {
        this.Context = context;
    }
}
