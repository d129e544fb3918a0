/*
 * Holds one page of favorited merchants: a Count and a list of items giving each shop's name, id,
 * cover, score, address, coordinates and phone. It has the same Count-plus-list shape as
 * ServiceCollectBean, with a getter and setter for each field.
 */
package com.dormelia.module.favorite.bean;

import java.io.Serializable;
import java.util.List;

public class ShopCollectBean implements Serializable {

    int Count;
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
     * A non-static inner class, so every instance is tied to an enclosing ShopCollectBean
     * instance.
     */
    public class FavoritedItem implements Serializable {

        String FavoriteId;
        String MerchantName;
        String MerchantId;
        String CoverUrl;
        double Score;
        String Address;
        /**
         * Coordinates are kept as strings, so any caller needing numbers must parse them and
         * handle values that fail to parse.
         */
        String Longitude;
        String Latitude;
        String Tel;
        /**
         * Exposed through isDelete and setDelete in the same way as the service item's flag, which
         * ServiceFavoriteFragment uses as an edit-mode selection mark.
         */
        boolean IsDelete;

        public String getFavoriteId() {
            return FavoriteId;
        }

        public void setFavoriteId(String favoriteId) {
            FavoriteId = favoriteId;
        }

        public String getMerchantName() {
            return MerchantName;
        }

        public void setMerchantName(String merchantName) {
            MerchantName = merchantName;
        }

        public String getMerchantId() {
            return MerchantId;
        }

        public void setMerchantId(String merchantId) {
            MerchantId = merchantId;
        }

        public String getCoverUrl() {
            return CoverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            CoverUrl = coverUrl;
        }

        public double getScore() {
            return Score;
        }

        public void setScore(double score) {
            Score = score;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String longitude) {
            Longitude = longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String latitude) {
            Latitude = latitude;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String tel) {
            Tel = tel;
        }

        public boolean isDelete() {
            return IsDelete;
        }

        public void setDelete(boolean delete) {
            IsDelete = delete;
        }
    }


}
