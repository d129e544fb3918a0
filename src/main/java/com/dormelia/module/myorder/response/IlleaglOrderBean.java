/*
 * Holds one page of violation orders as parsed from the server: a total count plus the rows on
 * this page. Each row is a ListBean with its id, a numeric state and its ready-made text, offence
 * text, an image url and an amount. Both levels are Serializable, so a page or a single row can be
 * put into a Bundle or Intent extra. The class only stores values, and nothing here checks that
 * count agrees with the size of list.
 */
package com.dormelia.module.myorder.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of traffic-violation orders (UrlPool.GET_ILLTEALORDER).
 */
public class IlleaglOrderBean implements Serializable {

    /**
     * The count covers every page, so it can be larger than list.size(); comparing the two tells
     * whether more pages remain.
     */
    private int count; // total number of orders
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {

        private String orderId;
        private int state;
        /**
         * stateStr arrives with the row, so nothing here maps state codes to display text.
         */
        private String stateStr;
        private String offences;
        private String pointsImg; // image url
        /**
         * The amount is kept as text, so it is shown as received, and any arithmetic needs parsing
         * first.
         */
        private String paymentAmount;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getStateStr() {
            return stateStr;
        }

        public void setStateStr(String stateStr) {
            this.stateStr = stateStr;
        }

        public String getOffences() {
            return offences;
        }

        public void setOffences(String offences) {
            this.offences = offences;
        }

        public String getPointsImg() {
            return pointsImg;
        }

        public void setPointsImg(String pointsImg) {
            this.pointsImg = pointsImg;
        }

        public String getPaymentAmount() {
            return paymentAmount;
        }

        public void setPaymentAmount(String paymentAmount) {
            this.paymentAmount = paymentAmount;
        }
    }
}
