/*
 * Serializable page of shops that accept a coupon: one list of rows, each with name, cover,
 * address, distance, score, phone and a RouteBean for the tap target, all plain fields with
 * getters and setters.
 */
package com.dormelia.module.coupon.bean;

import java.io.Serializable;
import java.util.List;
import com.idroid.bean.RouteBean;

/**
 * One page of the shops where a coupon can be used (UrlPool.GetSupportCoupon).
 */
public class CouponShopBean implements Serializable {

    /**
     * Null until set, not empty, so a caller counting rows checks for null first.
     */
    private List<ChildCouponShopBean> list;

    public List<ChildCouponShopBean> getList() {
        return list;
    }

    public void setList(List<ChildCouponShopBean> list) {
        this.list = list;
    }

    /**
     * Static nested so it serializes on its own; serializing a row also serializes its RouteBean,
     * which must then be Serializable itself.
     */
    public static class ChildCouponShopBean implements Serializable {

        private String name;
        private String cover; // image url
        private String address;
        /**
         * An unset double reads 0, so a row never given a distance shows 0 metres; 1500 here means
         * 1.5 km.
         */
        private double distance; // metres
        /**
         * So the default 0 reads as a real zero score, not as no score.
         */
        private double overallAssessment; // negative = no score
        private String mobilephone;
        private RouteBean toAction; // where a tap on the row goes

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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public double getOverallAssessment() {
            return overallAssessment;
        }

        public void setOverallAssessment(double overallAssessment) {
            this.overallAssessment = overallAssessment;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public void setMobilephone(String mobilephone) {
            this.mobilephone = mobilephone;
        }

        public RouteBean getToAction() {
            return toAction;
        }

        public void setToAction(RouteBean toAction) {
            this.toAction = toAction;
        }
    }
}
