/*
 * Carries one page of service-shop search results: the same three shop-kind counts as the parts
 * search, plus a list of ListBean rows. Each row holds a shop's id, name, cover picture, address,
 * distance, level, assessment text, two phone numbers and its coordinates. All members are plain
 * fields with getters and setters, and nothing is derived or validated. The list field alone is
 * lower-case, so its accessors are getList and setList.
 */
package com.dormelia.fragment.search.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the service-shop search with the counts of each shop kind.
 */
public class ServiceShopBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Named without a Count suffix, unlike the two counts below, and read through
     * getServiceProvider.
     */
    private int ServiceProvider;
    private int AccessoryManufacturerCount;
    private int SuppliesBusinessCount;
    /**
     * Null until setList is called, so an unset page has no rows to iterate.
     */
    private List<ListBean> list;

    public int getServiceProvider() {
        return ServiceProvider;
    }

    public void setServiceProvider(int serviceProvider) {
        this.ServiceProvider = serviceProvider;
    }

    public int getAccessoryManufacturerCount() {
        return AccessoryManufacturerCount;
    }

    public void setAccessoryManufacturerCount(int accessoryManufacturerCount) {
        this.AccessoryManufacturerCount = accessoryManufacturerCount;
    }

    public int getSuppliesBusinessCount() {
        return SuppliesBusinessCount;
    }

    public void setSuppliesBusinessCount(int suppliesBusinessCount) {
        this.SuppliesBusinessCount = suppliesBusinessCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String Pid;
        private String Name;
        private String Cover;
        private String Address;
        /**
         * Kept as text, so it must be parsed before shops are compared or sorted by distance. As
         * strings, "1200" sorts before "300".
         */
        private String Distance;  // metres, as text
        /**
         * A plain int with no range check here, and 0 when not set.
         */
        private int MerchantLevel;
        private String OverallAssessment;
        /**
         * Mobile and landline are separate fields, and either stays null when not set.
         */
        private String Mobilephone;
        private String Telephone;
        /**
         * Plain doubles default to 0.0, so a shop without coordinates reads as the point 0,0
         * rather than as missing.
         */
        private double Longitude;
        private double Latitude;

        public String getPid() {
            return Pid;
        }

        public void setPid(String pid) {
            this.Pid = pid;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        public String getCover() {
            return Cover;
        }

        public void setCover(String cover) {
            this.Cover = cover;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            this.Address = address;
        }

        public String getDistance() {
            return Distance;
        }

        public void setDistance(String distance) {
            this.Distance = distance;
        }

        public int getMerchantLevel() {
            return MerchantLevel;
        }

        public void setMerchantLevel(int merchantLevel) {
            this.MerchantLevel = merchantLevel;
        }

        public String getOverallAssessment() {
            return OverallAssessment;
        }

        public void setOverallAssessment(String overallAssessment) {
            this.OverallAssessment = overallAssessment;
        }

        public String getMobilephone() {
            return Mobilephone;
        }

        public void setMobilephone(String mobilephone) {
            this.Mobilephone = mobilephone;
        }

        public String getTelephone() {
            return Telephone;
        }

        public void setTelephone(String telephone) {
            this.Telephone = telephone;
        }

        public double getLongitude() {
            return Longitude;
        }

        public void setLongitude(double longitude) {
            this.Longitude = longitude;
        }

        public double getLatitude() {
            return Latitude;
        }

        public void setLatitude(double latitude) {
            this.Latitude = latitude;
        }
    }
}
