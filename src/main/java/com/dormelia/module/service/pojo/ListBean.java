/*
 * Holds one merchant of the merchant search as plain fields with getters and setters and no logic
 * of its own. Values such as score and distance arrive as strings. Coordinates, level and flags
 * are primitives that read 0 or false until set. servicesList nests the merchant's
 * ServicesListBean entries. The last two booleans are not search data but list state kept on the
 * same object, so each row's state travels with its merchant.
 */
package com.dormelia.module.service.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A merchant in the merchant search results.
 */
public class ListBean implements Serializable {

    /**
     * A String; nothing here checks it for null or empty.
     */
    private String pid; // merchant id
    private String name;
    private String cover; // image url
    /**
     * Held as text, so ranking merchants by score needs parsing first; a plain string comparison
     * would place "10" before "9".
     */
    private String overallAssessment; // score, numeric text
    /**
     * Text too: comparing "950" and "1200" as strings puts 1200 first, so parse before comparing
     * or sorting by distance.
     */
    private String distance; // metres, numeric text
    private String address;
    /**
     * Both coordinates are primitive doubles that read 0.0 until set, so nothing here tells an
     * unset position from one at 0, 0.
     */
    private double longitude;
    private double latitude;
    private String telephone;
    private String mobilephone;
    private int merchantLevel;
    /**
     * An int rather than a boolean, read through isIsMemberMerchant instead of a get-prefixed
     * name.
     */
    private int isMemberMerchant; // 1 = member merchant
    private int isCheck; // 1 = chosen as exclusive merchant
    private boolean isFirstOrder;
    private WashingColumnBean washingColumn;
    /**
     * Set on its own; nothing here keeps it equal to the size of servicesList.
     */
    private int serviceCount;
    /**
     * Null until set. For a ListBean to be Java-serialized, every object in this list and the
     * washingColumn value must be serializable too; ServicesListBean is.
     */
    private List<ServicesListBean> servicesList;
    private String cutMaxOne;
    private String cutMaxTwo;
    private boolean inculde; // list state: merchant has no services
    private boolean export; // list state: service list expanded

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getOverallAssessment() {
        return overallAssessment;
    }

    public void setOverallAssessment(String overallAssessment) {
        this.overallAssessment = overallAssessment;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public int getMerchantLevel() {
        return merchantLevel;
    }

    public void setMerchantLevel(int merchantLevel) {
        this.merchantLevel = merchantLevel;
    }

    public int isIsMemberMerchant() {
        return isMemberMerchant;
    }

    public void setIsMemberMerchant(int isMemberMerchant) {
        this.isMemberMerchant = isMemberMerchant;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public boolean isIsFirstOrder() {
        return isFirstOrder;
    }

    public void setIsFirstOrder(boolean isFirstOrder) {
        this.isFirstOrder = isFirstOrder;
    }

    public WashingColumnBean getWashingColumn() {
        return washingColumn;
    }

    public void setWashingColumn(WashingColumnBean washingColumn) {
        this.washingColumn = washingColumn;
    }

    public int getServiceCount() {
        return serviceCount;
    }

    public void setServiceCount(int serviceCount) {
        this.serviceCount = serviceCount;
    }

    public List<ServicesListBean> getServicesList() {
        return servicesList;
    }

    public void setServicesList(List<ServicesListBean> servicesList) {
        this.servicesList = servicesList;
    }

    public String getCutMaxOne() {
        return cutMaxOne;
    }

    public void setCutMaxOne(String cutMaxOne) {
        this.cutMaxOne = cutMaxOne;
    }

    public String getCutMaxTwo() {
        return cutMaxTwo;
    }

    public void setCutMaxTwo(String cutMaxTwo) {
        this.cutMaxTwo = cutMaxTwo;
    }

    public boolean isInculde() {
        return inculde;
    }

    public void setInculde(boolean inculde) {
        this.inculde = inculde;
    }

    public boolean isExport() {
        return export;
    }

    public void setExport(boolean export) {
        this.export = export;
    }
}
