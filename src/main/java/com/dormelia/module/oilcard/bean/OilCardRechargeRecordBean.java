/*
 * Models one page of recharge history: a count, a page index and the list of record entries that
 * OilCardRechargeHistoryAdapter shows one per row. Each field of the nested
 * OilCardRechargeItemsBean is private and is read or written only through its accessor pair.
 */
package com.dormelia.module.oilcard.bean;

import java.util.List;

public class OilCardRechargeRecordBean {

    private int count;
    private int pageIndex;

    /**
     * Stays null until set. The adapter's setData takes an ArrayList, so a caller holding this
     * List must pass an ArrayList or copy it into one.
     */
    private List<OilCardRechargeItemsBean> oilCardRechargeItems;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public List<OilCardRechargeItemsBean> getOilCardRechargeItems() {
        return oilCardRechargeItems;
    }

    public void setOilCardRechargeItems(List<OilCardRechargeItemsBean> oilCardRechargeItems) {
        this.oilCardRechargeItems = oilCardRechargeItems;
    }

    public static class OilCardRechargeItemsBean {
        public String getOilCardNo() {
            return oilCardNo;
        }

        public void setOilCardNo(String oilCardNo) {
            this.oilCardNo = oilCardNo;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public int getPurchaseStatus() {
            return purchaseStatus;
        }

        public void setPurchaseStatus(int purchaseStatus) {
            this.purchaseStatus = purchaseStatus;
        }

        public int getCompanyType() {
            return companyType;
        }

        public void setCompanyType(int companyType) {
            this.companyType = companyType;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getPaymentTime() {
            return paymentTime;
        }

        public void setPaymentTime(String paymentTime) {
            this.paymentTime = paymentTime;
        }

        public String getPartnersOrderNo() {
            return partnersOrderNo;
        }

        public void setPartnersOrderNo(String partnersOrderNo) {
            this.partnersOrderNo = partnersOrderNo;
        }

        public String getRechargeAmount() {
            return rechargeAmount;
        }

        public void setRechargeAmount(String rechargeAmount) {
            this.rechargeAmount = rechargeAmount;
        }

        public String getSaleQty() {
            return saleQty;
        }

        public void setSaleQty(String saleQty) {
            this.saleQty = saleQty;
        }

        public String getActualPaymentAmount() {
            return actualPaymentAmount;
        }

        public void setActualPaymentAmount(String actualPaymentAmount) {
            this.actualPaymentAmount = actualPaymentAmount;
        }

        private String oilCardNo;
        private String serialNumber;
        /**
         * The adapter maps purchaseStatus 1 to 4 to status labels and uses 1 and 2 for its
         * highlight color; companyType 1 and 2 choose the row icon.
         */
        private int purchaseStatus;

        private int companyType;
        private String logo;

        /**
         * The adapter displays paymentTime after swapping its hyphens for slashes, so it must be
         * set on every record that gets displayed.
         */
        private String paymentTime;
        private String partnersOrderNo;
        /**
         * All money and quantity values here are strings, and the adapter joins them into the row
         * text unchanged, so formatting such as decimal places is whatever was stored. saleQty is
         * a String here but an int in OilCardAmountItemsBean.
         */
        private String rechargeAmount;
        private String saleQty;
        private String actualPaymentAmount;


    }
}
