/*
 * Holds the merchant search query as mutable fields with getters and setters. Text filters start
 * as empty strings rather than null. Paging starts at page 1 with 10 results per page, so an
 * untouched object already asks for the first page. A caller fetches a later page by raising
 * pageIndex, while the filter fields keep their values.
 */
package com.dormelia.module.service.pojo;

import java.io.Serializable;

/**
 * Query of the merchant search (UrlPool.SERVICE_SEARCH): the screens copy these values into Params.
 */
public class RequestServiceParams implements Serializable {

    private String keyWord = ""; // search keyword
    private String servicingItemId = ""; // service item id
    private String code = ""; // area code
    private int order; // sort order
    private double lng;
    private double lat;
    private String carbrandId = ""; // brand of the selected car
    /**
     * Pages count from 1 here, not 0.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Left at its default of 0, a fresh query covers every merchant level.
     */
    private int merchantLevel; // 0 = all merchants
    /**
     * Stored with the query although it records a screen position rather than a search filter.
     */
    private int pos; // position of the merchant-type tab
    private int fromApp;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getServicingItemId() {
        return servicingItemId;
    }

    public void setServicingItemId(String servicingItemId) {
        this.servicingItemId = servicingItemId;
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

    public String getCarbrandId() {
        return carbrandId;
    }

    public void setCarbrandId(String carbrandId) {
        this.carbrandId = carbrandId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getMerchantLevel() {
        return merchantLevel;
    }

    public void setMerchantLevel(int merchantLevel) {
        this.merchantLevel = merchantLevel;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getFromApp() {
        return fromApp;
    }

    public void setFromApp(int fromApp) {
        this.fromApp = fromApp;
    }
}
