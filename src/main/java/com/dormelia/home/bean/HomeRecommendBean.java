/*
 * Carries the home page's recommended shops grouped by category. The top list holds ListBean
 * groups, each an int Category with its ShopBean list. A shop carries an id, a name, a picture, a
 * mobile number, a seller type, a tag number, a score kept as text and a distance in metres. All
 * members are plain fields with getters and setters, and no value is converted or checked here.
 */
package com.dormelia.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Recommended shops of the home page, grouped by category.
 */
public class HomeRecommendBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        /**
         * An int, so a group sent without a category reads as 0.
         */
        private int Category;
        private List<ShopBean> Shops;

        public int getCategory() {
            return Category;
        }

        public void setCategory(int category) {
            this.Category = category;
        }

        public List<ShopBean> getShops() {
            return Shops;
        }

        public void setShops(List<ShopBean> shops) {
            this.Shops = shops;
        }

        public static class ShopBean implements Serializable {
            private String ShopId;
            private String ShopName;
            private String Pic;
            private String Mobilephone;
            private int SellerType;
            /**
             * Defaults to 0 when absent, which is neither of the two values that pick a tag
             * picture.
             */
            private int ShopTag;  // 1 and 2 pick the tag picture
            /**
             * Kept as text, so "8.6" must be parsed before it can drive a rating, and the value is
             * null if never set.
             */
            private String StarsLevel;  // score out of 10, as text
            /**
             * Metres as a double, unlike the text distance of the search beans. For example,
             * 1530.0 becomes 1.53 after dividing by 1000 for kilometres.
             */
            private double Distance;  // metres

            public String getShopId() {
                return ShopId;
            }

            public void setShopId(String shopId) {
                this.ShopId = shopId;
            }

            public String getShopName() {
                return ShopName;
            }

            public void setShopName(String shopName) {
                this.ShopName = shopName;
            }

            public String getPic() {
                return Pic;
            }

            public void setPic(String pic) {
                this.Pic = pic;
            }

            public String getMobilephone() {
                return Mobilephone;
            }

            public void setMobilephone(String mobilephone) {
                this.Mobilephone = mobilephone;
            }

            public int getSellerType() {
                return SellerType;
            }

            public void setSellerType(int sellerType) {
                this.SellerType = sellerType;
            }

            public int getShopTag() {
                return ShopTag;
            }

            public void setShopTag(int shopTag) {
                this.ShopTag = shopTag;
            }

            public String getStarsLevel() {
                return StarsLevel;
            }

            public void setStarsLevel(String starsLevel) {
                this.StarsLevel = starsLevel;
            }

            public double getDistance() {
                return Distance;
            }

            public void setDistance(double distance) {
                this.Distance = distance;
            }
        }
    }
}
