/*
 * Holds the oil-card page data: two text fields, one advertisement block, a list of card entries
 * and a list of amount options. Each is reached through a getter and setter pair that reads or
 * writes the field directly. The nested AdsDetailBean holds the ad's text, images and link
 * targets, and OilCardItemsBean holds one card's number, type, logo and link.
 */
package com.dormelia.module.oilcard.bean;

import java.io.Serializable;
import java.util.List;

public class OilCardDean implements Serializable {

    /**
     * This htmlUrl belongs to the whole page and is separate from the htmlUrl that each
     * OilCardItemsBean carries.
     */
    private String htmlUrl;

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public String getLicenseAgreement() {
        return licenseAgreement;
    }

    public void setLicenseAgreement(String licenseAgreement) {
        this.licenseAgreement = licenseAgreement;
    }

    private String licenseAgreement;
    private AdsDetailBean adsDetail;


    public AdsDetailBean getAdsDetail() {
        return adsDetail;
    }

    public void setAdsDetail(AdsDetailBean adsDetail) {
        this.adsDetail = adsDetail;
    }

    /**
     * Returns the stored list itself, so any changes a caller makes to it show up in this object;
     * the same holds for getOilCardAmountItems.
     */
    public List<OilCardItemsBean> getOilCardItems() {
        return oilCardItems;
    }

    public void setOilCardItems(List<OilCardItemsBean> oilCardItems) {
        this.oilCardItems = oilCardItems;
    }

    private List<OilCardItemsBean> oilCardItems;

    public List<OilCardAmountItemsBean> getOilCardAmountItems() {
        return oilCardAmountItems;
    }

    public void setOilCardAmountItems(List<OilCardAmountItemsBean> oilCardAmountItems) {
        this.oilCardAmountItems = oilCardAmountItems;
    }

    private List<OilCardAmountItemsBean> oilCardAmountItems;


    /**
     * Its fields start with capital letters, unlike the rest of this file, and the accessors
     * expose them under lowerCamel names such as getH5Url.
     */
    public static class AdsDetailBean {

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getImageSrc() {
            return ImageSrc;
        }

        public void setImageSrc(String imageSrc) {
            ImageSrc = imageSrc;
        }

        public String getBigImageSrc() {
            return BigImageSrc;
        }

        public void setBigImageSrc(String bigImageSrc) {
            BigImageSrc = bigImageSrc;
        }

        public String getH5Url() {
            return H5Url;
        }

        public void setH5Url(String h5Url) {
            H5Url = h5Url;
        }

        public String getToAction() {
            return ToAction;
        }

        public void setToAction(String toAction) {
            ToAction = toAction;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        private String Title;
        private String ImageSrc;
        private String BigImageSrc;
        private String H5Url;
        private String ToAction;
        private String Description;
    }

    /**
     * Implements Serializable in its own right, so a card entry can be serialized without its
     * enclosing object.
     */
    public static class OilCardItemsBean implements Serializable {
        public int getOilType() {
            return oilType;
        }

        public void setOilType(int oilType) {
            this.oilType = oilType;
        }

        /**
         * oilType is an int and defaults to 0 when never set, while the three string card fields
         * stay null.
         */
        private int oilType;

        public String getOilCardNo() {
            return oilCardNo;
        }

        public void setOilCardNo(String oilCardNo) {
            this.oilCardNo = oilCardNo;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getHtmlUrl() {
            return htmlUrl;
        }

        public void setHtmlUrl(String htmlUrl) {
            this.htmlUrl = htmlUrl;
        }

        private String oilCardNo;
        private String logo;
        private String htmlUrl;


    }
}
