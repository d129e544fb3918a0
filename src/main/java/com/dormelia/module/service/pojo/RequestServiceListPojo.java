/*
 * Holds the query of the parts and appliance shop search as plain fields with getters and setters.
 * keyWord and code start as empty strings, so a fresh query carries empty text rather than null.
 * order, merchantLevel and the coordinates start at 0 until a caller sets them, and nothing here
 * checks any value.
 */
package com.dormelia.module.service.pojo;

import java.io.Serializable;

/**
 * Query of the parts / appliance shop search.
 */
public class RequestServiceListPojo implements Serializable {

    private String keyWord = "";
    private String code = "";
    private int order;
    private double lng;
    private double lat;
    private int merchantLevel;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public int getMerchantLevel() {
        return merchantLevel;
    }

    public void setMerchantLevel(int merchantLevel) {
        this.merchantLevel = merchantLevel;
    }
}
