package com.dormelia.entity;

import java.io.Serializable;

/**
 * A point, longitude and latitude, as the inquiry endpoints take and give it.
 */
public class Coordinate implements Serializable {

    private static final long serialVersionUID = 1L;

    private double Lon;
    private double Lat;

    public Coordinate() {
    }

    public Coordinate(double lon, double lat) {
        this.Lon = lon;
        this.Lat = lat;
    }

    public double getLon() {
        return Lon;
    }

    public void setLon(double lon) {
        this.Lon = lon;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        this.Lat = lat;
    }
}
