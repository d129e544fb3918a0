/*
 * Holds one goods shop's page: its contact data, a location given as two coordinate pairs, its
 * product category tree and a list of CorrectsResponse entries. Each field is read and written
 * directly through its getter and setter, with no parsing, so the text coordinates stay text. The
 * setters store the list objects they are given, so later changes to those lists show through the
 * getters.
 */
package com.dormelia.entity;

import com.dormelia.databack.pojo.CorrectsResponse;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A goods shop's page: contact, place (Lat/Lng as numbers, the GaoDe pair as text) and its
 * product categories.
 */
public class ShoppingMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String ShopId;
    private String ShopName;
    private String LinkName;
    private String Mobile;
    private String Address;
    private String Introduction;
    /**
     * MemberRole is an int here, unlike the text role of RankingEnty.
     */
    private int MemberRole;
    /**
     * Lat and Lng are doubles that default to 0.0 when unset, so a place at 0,0 can't be told
     * apart from a missing place.
     */
    private double Lat;
    private double Lng;
    /**
     * The GaoDe pair is text, so using it as coordinates needs a parse such as Double.parseDouble,
     * which throws on null or non-numeric text.
     */
    private String GaoDeLat;
    private String GaoDeLng;
    /**
     * Categories holds the shop's two-level tree of ShoppingClassifyItem entries and their
     * last-level items; it is null until set.
     */
    private List<ShoppingClassifyItem> Categories;
    /**
     * Corrects is declared as ArrayList rather than List, so its setter accepts only an ArrayList.
     */
    private ArrayList<CorrectsResponse> Corrects;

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

    public String getLinkName() {
        return LinkName;
    }

    public void setLinkName(String linkName) {
        this.LinkName = linkName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        this.Mobile = mobile;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        this.Introduction = introduction;
    }

    public int getMemberRole() {
        return MemberRole;
    }

    public void setMemberRole(int memberRole) {
        this.MemberRole = memberRole;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        this.Lat = lat;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double lng) {
        this.Lng = lng;
    }

    public String getGaoDeLat() {
        return GaoDeLat;
    }

    public void setGaoDeLat(String gaoDeLat) {
        this.GaoDeLat = gaoDeLat;
    }

    public String getGaoDeLng() {
        return GaoDeLng;
    }

    public void setGaoDeLng(String gaoDeLng) {
        this.GaoDeLng = gaoDeLng;
    }

    public List<ShoppingClassifyItem> getCategories() {
        return Categories;
    }

    public void setCategories(List<ShoppingClassifyItem> categories) {
        this.Categories = categories;
    }

    public ArrayList<CorrectsResponse> getCorrects() {
        return Corrects;
    }

    public void setCorrects(ArrayList<CorrectsResponse> corrects) {
        this.Corrects = corrects;
    }
}
