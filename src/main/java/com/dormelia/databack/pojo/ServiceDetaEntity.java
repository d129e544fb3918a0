/*
 * Holds a merchant's page data as read from the answer: contact and opening details, ratings, the
 * first-order offer, and nested lists of services, scopes, car brands and report reasons. Most
 * scalar values are kept as text, and any list or nested object stays null when the answer lacks
 * it. The class is Serializable, so serializing an instance also needs every nested element type
 * to be Serializable.
 */
package com.dormelia.databack.pojo;

import com.dormelia.entity.ListcarBrands;
import com.dormelia.module.service.pojo.ServicesListBean;
import com.dormelia.module.service.pojo.WashingColumnBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A service merchant's page (merchant detail). Lat/Lng are text; Merchantlevel "1", "3" or "8";
 * Category 4 is an oil-service shop; the assessments are scores as text.
 */
public class ServiceDetaEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Pid;
    private String Name;
    private String Images;
    private String DetailAddress;
    /**
     * Coordinates are kept as text; convert them with Double.parseDouble before using them as
     * numbers, e.g. "31.23" becomes 31.23.
     */
    private String Lat;
    private String Lng;
    private String MobilePhone;
    /**
     * These are two separate phone fields, and either one may be null independently of the other.
     */
    private String PhoneNumber;
    /**
     * Opening and closing times stay text in whatever form the answer gives them.
     */
    private String Opstarttime;
    private String Opendtime;
    private String Introduction;
    private String Merchantlevel;
    /**
     * Both int fields read 0 when absent, which is not the oil-service value 4 named in the class
     * note.
     */
    private int Category;
    private int Commentnum;
    /**
     * The four scores are text; convert them before comparing or averaging, e.g. "4.5" becomes
     * 4.5.
     */
    private String Overallassessment;
    private String Attitudeassessment;
    private String Ambientassessment;
    private String Qualityassessment;
    /**
     * This reads false when the answer omits it; its getter is named getIsFirstOrder.
     */
    private boolean IsFirstOrder;
    /**
     * The first-order price is text, like the other prices in this class.
     */
    private String FirstOrderPrice;
    private List<ServicesListBean> Services;
    /**
     * This is a single object rather than a list, and it is null when absent.
     */
    private WashingColumnBean WashingColumn;
    /**
     * The element type is the nested mScopesList class declared at the end of this class.
     */
    private List<mScopesList> Scopes;
    private List<ListcarBrands> CarBrands;
    /**
     * Declared as ArrayList, which is Serializable, so callers can pass the list whole as a
     * Serializable extra.
     */
    private ArrayList<CorrectsResponse> Corrects;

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

    public String getImages() {
        return Images;
    }

    public void setImages(String images) {
        this.Images = images;
    }

    public String getDetailAddress() {
        return DetailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.DetailAddress = detailAddress;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        this.Lat = lat;
    }

    public String getLng() {
        return Lng;
    }

    public void setLng(String lng) {
        this.Lng = lng;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.MobilePhone = mobilePhone;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.PhoneNumber = phoneNumber;
    }

    public String getOpstarttime() {
        return Opstarttime;
    }

    public void setOpstarttime(String opstarttime) {
        this.Opstarttime = opstarttime;
    }

    public String getOpendtime() {
        return Opendtime;
    }

    public void setOpendtime(String opendtime) {
        this.Opendtime = opendtime;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        this.Introduction = introduction;
    }

    public String getMerchantlevel() {
        return Merchantlevel;
    }

    public void setMerchantlevel(String merchantlevel) {
        this.Merchantlevel = merchantlevel;
    }

    public int getCategory() {
        return Category;
    }

    public void setCategory(int category) {
        this.Category = category;
    }

    public int getCommentnum() {
        return Commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.Commentnum = commentnum;
    }

    public String getOverallassessment() {
        return Overallassessment;
    }

    public void setOverallassessment(String overallassessment) {
        this.Overallassessment = overallassessment;
    }

    public String getAttitudeassessment() {
        return Attitudeassessment;
    }

    public void setAttitudeassessment(String attitudeassessment) {
        this.Attitudeassessment = attitudeassessment;
    }

    public String getAmbientassessment() {
        return Ambientassessment;
    }

    public void setAmbientassessment(String ambientassessment) {
        this.Ambientassessment = ambientassessment;
    }

    public String getQualityassessment() {
        return Qualityassessment;
    }

    public void setQualityassessment(String qualityassessment) {
        this.Qualityassessment = qualityassessment;
    }

    public boolean getIsFirstOrder() {
        return IsFirstOrder;
    }

    public void setIsFirstOrder(boolean isFirstOrder) {
        this.IsFirstOrder = isFirstOrder;
    }

    public String getFirstOrderPrice() {
        return FirstOrderPrice;
    }

    public void setFirstOrderPrice(String firstOrderPrice) {
        this.FirstOrderPrice = firstOrderPrice;
    }

    public List<ServicesListBean> getServices() {
        return Services;
    }

    public void setServices(List<ServicesListBean> services) {
        this.Services = services;
    }

    public WashingColumnBean getWashingColumn() {
        return WashingColumn;
    }

    public void setWashingColumn(WashingColumnBean washingColumn) {
        this.WashingColumn = washingColumn;
    }

    public List<mScopesList> getScopes() {
        return Scopes;
    }

    public void setScopes(List<mScopesList> scopes) {
        this.Scopes = scopes;
    }

    public List<ListcarBrands> getCarBrands() {
        return CarBrands;
    }

    public void setCarBrands(List<ListcarBrands> carBrands) {
        this.CarBrands = carBrands;
    }

    public ArrayList<CorrectsResponse> getCorrects() {
        return Corrects;
    }

    public void setCorrects(ArrayList<CorrectsResponse> corrects) {
        this.Corrects = corrects;
    }

    /**
     * The class is static, so instances can be created without an outer ServiceDetaEntity, as a
     * deserializer needs. It declares no serialVersionUID, so the JVM derives one from the class's
     * shape.
     */
    public static class mScopesList implements Serializable {
        /**
         * Holds the name of one service item; it is null when the answer lacks it.
         */
        private String SerItemsName;

        public String getSerItemsName() {
            return SerItemsName;
        }

        public void setSerItemsName(String serItemsName) {
            this.SerItemsName = serItemsName;
        }
    }
}
