/*
 * Holds a coupon list response: a count plus a list of coupons, each with its amount strings,
 * description, status, expiry, a route to follow and a check flag. Both classes implement
 * Serializable, so a whole CouponBean can go into an Intent or Bundle. Every field reachable
 * through that object graph, including RouteBean, must itself be serializable, or writing it fails
 * at runtime with NotSerializableException.
 */
package com.dormelia.module.coupon.bean;

import com.idroid.bean.RouteBean;

import java.io.Serializable;
import java.util.List;

public class CouponBean implements Serializable {

    /**
     * The count is stored separately from the list, and nothing here keeps it equal to
     * list.size().
     */
    public int count;
    public List<CouponChildBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CouponChildBean> getList() {
        return list;
    }

    public void setList(List<CouponChildBean> list) {
        this.list = list;
    }

    /**
     * Static so it can be serialized and created without an outer CouponBean instance.
     */
    public static class CouponChildBean implements Serializable {

        public int Id;
        public String AmountStr;
        public String LowerAmountStr;
        public boolean IsPlatformCoupon;
        public String CouponDesc;
        public int CouponStatus;
        public String ExpiredDate;
        public RouteBean ToAction;
        public boolean IsExpired;
        /**
         * Unlike the other fields, this one has package access only, so outside this package it is
         * reached only through isCheck and setCheck.
         */
        boolean check;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getAmountStr() {
            return AmountStr;
        }

        public void setAmountStr(String amountStr) {
            AmountStr = amountStr;
        }

        public String getLowerAmountStr() {
            return LowerAmountStr;
        }

        public void setLowerAmountStr(String lowerAmountStr) {
            LowerAmountStr = lowerAmountStr;
        }

        public boolean isPlatformCoupon() {
            return IsPlatformCoupon;
        }

        public void setPlatformCoupon(boolean platformCoupon) {
            IsPlatformCoupon = platformCoupon;
        }

        public String getCouponDesc() {
            return CouponDesc;
        }

        public void setCouponDesc(String couponDesc) {
            CouponDesc = couponDesc;
        }

        public int getCouponStatus() {
            return CouponStatus;
        }

        public void setCouponStatus(int couponStatus) {
            CouponStatus = couponStatus;
        }

        public String getExpiredDate() {
            return ExpiredDate;
        }

        public void setExpiredDate(String expiredDate) {
            ExpiredDate = expiredDate;
        }

        public RouteBean getToAction() {
            return ToAction;
        }

        public void setToAction(RouteBean toAction) {
            ToAction = toAction;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public boolean isExpired() {
            return IsExpired;
        }

        public void setExpired(boolean expired) {
            IsExpired = expired;
        }
    }
}
