/*
 * Models one fuel station: a name, an address, an int distance, a latitude and longitude pair, and
 * a list of nested gastItem entries, each giving a grade name and a price string. The class only
 * stores these values. GastItem stays null until set, and the list is held by reference rather
 * than copied, so callers must check for null.
 */
package com.dormelia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A fuel station with its prices (GetOilStation): place, distance in metres and the grades it sells.
 */
public class OilPrice implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Name;
    private String Address;
    private int Distance;  // metres
    /**
     * Lat is declared before Lon here, while Coordinate's constructor takes longitude first, so
     * keep the argument order straight when building one from these values.
     */
    private double Lat;
    private double Lon;
    private List<gastItem> GastItem;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public int getDistance() {
        return Distance;
    }

    public void setDistance(int distance) {
        this.Distance = distance;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        this.Lat = lat;
    }

    public double getLon() {
        return Lon;
    }

    public void setLon(double lon) {
        this.Lon = lon;
    }

    public List<gastItem> getGastItem() {
        return GastItem;
    }

    public void setGastItem(List<gastItem> gastItem) {
        this.GastItem = gastItem;
    }

    public static class gastItem implements Serializable {
        private String Name;  // grade, e.g. "92#"
        private String Price;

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
    }
}
