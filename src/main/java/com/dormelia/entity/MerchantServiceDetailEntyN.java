/*
 * Serializable holder for one service's detail data: mostly Strings (including price, marketprice
 * and salesvolume), two int units, a MatchallList of car brands, a shop object, lists of steps and
 * content, coupon and seckill flags, and a SeckillListBean. Every getter returns its field
 * unchanged; no method parses, validates or derives a value. Several members are duplicated: two
 * getter/setter pairs share the isFromSeckill field, and two static methods return the same
 * serialVersionUID. Field declarations are spread between the accessors, and their position does
 * not affect behavior.
 */
package com.dormelia.entity;

import com.dormelia.home.bean.SeckillListBean;

import java.io.Serializable;
import java.util.List;

public class MerchantServiceDetailEntyN implements Serializable {

    /**
     * Fixed stream identifier; changing it breaks deserialization of previously stored instances.
     */
    private static final long serialVersionUID = -1786297151351093799L;
    private String appointment;
    private String itemname;
    private int appointmentunit;
    private int constructionunit;
    private String descriptionimages;
    /**
     * Holds the matching flag and brand list together as one MatchallList object rather than a
     * bare list.
     */
    private MatchallList carbrands;
    private String serviceoverview;
    private String otherdescription;
    private MerchantServiceShopDetailEntyN shop;
    private String serviceid;
    private String name;
    private String startdate;
    private String enddate;
    /**
     * Prices and sales volume are Strings, so any arithmetic or comparison needs parsing first,
     * and null or non-numeric text must be handled by the caller.
     */
    private String price;
    private String marketprice;
    private String pricetype;
    private String construction;
    private String salesvolume;

    public String getOverallassessment() {
        return overallassessment;
    }

    public void setOverallassessment(String overallassessment) {
        this.overallassessment = overallassessment;
    }

    public String getQualityassessment() {
        return qualityassessment;
    }

    public void setQualityassessment(String qualityassessment) {
        this.qualityassessment = qualityassessment;
    }

    public String getAttitudeassessment() {
        return attitudeassessment;
    }

    public void setAttitudeassessment(String attitudeassessment) {
        this.attitudeassessment = attitudeassessment;
    }

    public String getAmbientassessment() {
        return ambientassessment;
    }

    public void setAmbientassessment(String ambientassessment) {
        this.ambientassessment = ambientassessment;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public List<ServiceProcessEntity> getSteps() {
        return steps;
    }

    public void setSteps(List<ServiceProcessEntity> steps) {
        this.steps = steps;
    }

    public List<ContentEntity> getContent() {
        return content;
    }

    public void setContent(List<ContentEntity> content) {
        this.content = content;
    }

    public String getSalesvolume() {
        return salesvolume;
    }

    public void setSalesvolume(String salesvolume) {
        this.salesvolume = salesvolume;
    }

    /**
     * Declared after their accessors; Java allows a field to be used in methods above its
     * declaration.
     */
    private String overallassessment;
    private String qualityassessment;
    private String attitudeassessment;
    private String ambientassessment;
    private String commentnum;
    private String introduction;
    /**
     * cutMaxOne and cutMaxTwo are independent Strings, not checked against price or each other.
     */
    private String cutMaxOne;
    private String cutMaxTwo;
    /**
     * Capitalized field name with bean accessors isHasCoupon and setHasCoupon, so a field-based
     * serializer sees HasCoupon while a getter-based one sees hasCoupon.
     */
    private boolean HasCoupon;

    private List<ServiceProcessEntity> steps;
    private List<ContentEntity> content;
    // 是否秒杀下单
    private boolean isFromSeckill;

    public String getCutMaxOne() {
        return cutMaxOne;
    }

    public void setCutMaxOne(String cutMaxOne) {
        this.cutMaxOne = cutMaxOne;
    }

    public String getCutMaxTwo() {
        return cutMaxTwo;
    }

    public void setCutMaxTwo(String cutMaxTwo) {
        this.cutMaxTwo = cutMaxTwo;
    }

    /**
     * isFromSeckill and isIsFromSeckill read the same field; under JavaBean naming the first pair
     * exposes a property fromSeckill and the second a property isFromSeckill, so either name can
     * set or read the flag.
     */
    public boolean isFromSeckill() {
        return isFromSeckill;
    }

    public void setFromSeckill(boolean fromSeckill) {
        isFromSeckill = fromSeckill;
    }

    public boolean isIsFromSeckill() {
        return isFromSeckill;
    }

    /**
     * Writes the same field as setFromSeckill; whichever setter runs last wins.
     */
    public void setIsFromSeckill(boolean fromSeckill) {
        isFromSeckill = fromSeckill;
    }

    public SeckillListBean getSeckillProperty() {
        return seckillProperty;
    }

    public void setSeckillProperty(SeckillListBean seckillProperty) {
        this.seckillProperty = seckillProperty;
    }

    /**
     * No code here links this bean to isFromSeckill; either can be set without the other.
     */
    private SeckillListBean seckillProperty;

    /**
     * Same value as getSerialversionuid below; both are static and need no instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public int getAppointmentunit() {
        return appointmentunit;
    }

    public void setAppointmentunit(int appointmentunit) {
        this.appointmentunit = appointmentunit;
    }

    public int getConstructionunit() {
        return constructionunit;
    }

    public void setConstructionunit(int constructionunit) {
        this.constructionunit = constructionunit;
    }

    public String getDescriptionimages() {
        return descriptionimages;
    }

    public void setDescriptionimages(String descriptionimages) {
        this.descriptionimages = descriptionimages;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public MatchallList getCarbrands() {
        return carbrands;
    }

    public void setCarbrands(MatchallList carbrands) {
        this.carbrands = carbrands;
    }

    public String getServiceoverview() {
        return serviceoverview;
    }

    public void setServiceoverview(String serviceoverview) {
        this.serviceoverview = serviceoverview;
    }

    public String getOtherdescription() {
        return otherdescription;
    }

    public void setOtherdescription(String otherdescription) {
        this.otherdescription = otherdescription;
    }

    public MerchantServiceShopDetailEntyN getShop() {
        return shop;
    }

    /**
     * Stores the caller's reference, so changes made through it show up here.
     */
    public void setShop(MerchantServiceShopDetailEntyN shop) {
        this.shop = shop;
    }

    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public String getConstruction() {
        return construction;
    }

    public void setConstruction(String construction) {
        this.construction = construction;
    }

    public String getServiceid() {
        return serviceid;
    }

    public void setServiceid(String serviceid) {
        this.serviceid = serviceid;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMarketprice() {
        return marketprice;
    }

    public void setMarketprice(String marketprice) {
        this.marketprice = marketprice;
    }

    public String getPricetype() {
        return pricetype;
    }

    public void setPricetype(String pricetype) {
        this.pricetype = pricetype;
    }

    public boolean isHasCoupon() {
        return HasCoupon;
    }

    public void setHasCoupon(boolean hasCoupon) {
        HasCoupon = hasCoupon;
    }
}
