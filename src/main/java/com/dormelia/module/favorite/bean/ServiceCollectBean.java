/*
 * Holds one page of the user's favorited services as parsed from JSON by ServiceFavoriteFragment,
 * which appends getList() to its own list after each request. Each FavoritedItem carries display
 * data plus an IsDelete flag that the fragment also toggles as a selection mark in edit mode.
 */
package com.dormelia.module.favorite.bean;

import java.io.Serializable;
import java.util.List;

public class ServiceCollectBean implements Serializable {

    int Count;
    /**
     * May be empty or missing in a response; the fragment checks it with ListUtils.isEmpty before
     * use and treats a page of fewer than 10 items as the last one.
     */
    List<FavoritedItem> list;

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public List<FavoritedItem> getList() {
        return list;
    }

    public void setList(List<FavoritedItem> list) {
        this.list = list;
    }

    /**
     * Being a non-static inner class, each instance belongs to an enclosing ServiceCollectBean
     * instance.
     */
    public class FavoritedItem implements Serializable {

        String FavoriteId;
        String CoverUrl;
        String ServiceId;
        String ServiceName;
        double Price;
        /** The original price, shown struck through beside Price. */
        double MarketPrice;
        boolean IsValid;
        /**
         * Set true while the item is ticked in edit mode; the fragment keeps it in step with its
         * set of selected FavoriteIds and resets it on every item whenever edit mode changes.
         */
        boolean IsDelete;

        @Override
        public String toString() {
            return "FavoritedItem{" +
                    "FavoriteId='" + FavoriteId + '\'' +
                    ", CoverUrl='" + CoverUrl + '\'' +
                    ", ServiceId='" + ServiceId + '\'' +
                    ", ServiceName='" + ServiceName + '\'' +
                    ", Price=" + Price +
                    ", IsValid=" + IsValid +
                    ", IsDelete=" + IsDelete +
                    '}';
        }

        public String getFavoriteId() {
            return FavoriteId;
        }

        public void setFavoriteId(String favoriteId) {
            FavoriteId = favoriteId;
        }

        public String getCoverUrl() {
            return CoverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            CoverUrl = coverUrl;
        }

        public String getServiceId() {
            return ServiceId;
        }

        public void setServiceId(String serviceId) {
            ServiceId = serviceId;
        }

        public String getServiceName() {
            return ServiceName;
        }

        public void setServiceName(String serviceName) {
            ServiceName = serviceName;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double price) {
            Price = price;
        }

        public double getMarketPrice() {
            return MarketPrice;
        }

        public void setMarketPrice(double marketPrice) {
            MarketPrice = marketPrice;
        }

        public boolean isValid() {
            return IsValid;
        }

        public void setValid(boolean valid) {
            IsValid = valid;
        }

        public boolean isDelete() {
            return IsDelete;
        }

        public void setDelete(boolean delete) {
            IsDelete = delete;
        }
    }


}
