/*
 * Carries one seller's answer to a parts inquiry: the seller's identity and contacts, its distance
 * and delivery time, several price totals as doubles, and two Coordinate points. Each total is
 * stored on its own. No method here sums parts and service or checks Total against TotalPrice, so
 * every value is exactly what was set. The setters keep the Coordinate references passed in, so
 * changing such a point afterwards also changes this quote.
 */
package com.dormelia.entity;

import java.io.Serializable;

/**
 * A quotation that a seller gave for a parts inquiry. SellerType 5 is a service merchant; the
 * Mtl prices are the inquiry's reference prices, compared with the seller's.
 */
public class InquiryListEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String InqID;
    private String SellerID;
    /**
     * Plain int; any value is accepted, with no check against known seller kinds.
     */
    private int SellerType;
    private String ShopName;
    private String Telephone;
    private String Mobilephone;
    private double Distance;  // km
    private int DeliveryTime;  // days
    /**
     * Prices are doubles, so sums built from them can carry binary rounding: 0.1 + 0.2 gives
     * 0.30000000000000004. Round before showing or comparing them.
     */
    private double TotalServicePrice;
    private double TotalPart;
    private double Total;
    private double TotalPrice;
    private double MtlTotalPrice;
    private double TotalPartsPrice;
    private double MtlAccessoryPrice;
    /**
     * The field shares its name with its Coordinate type. In an expression the name resolves to
     * the field, and in a declaration it resolves to the type. This is legal Java but easy to
     * misread when editing.
     */
    private Coordinate Coordinate;
    /**
     * A second point for the same seller, held separately; nothing here converts between it and
     * Coordinate or keeps the two in step.
     */
    private Coordinate GaoDeCoordinate;

    public String getInqID() {
        return InqID;
    }

    public void setInqID(String inqID) {
        this.InqID = inqID;
    }

    public String getSellerID() {
        return SellerID;
    }

    public void setSellerID(String sellerID) {
        this.SellerID = sellerID;
    }

    public int getSellerType() {
        return SellerType;
    }

    public void setSellerType(int sellerType) {
        this.SellerType = sellerType;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        this.ShopName = shopName;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        this.Telephone = telephone;
    }

    public String getMobilephone() {
        return Mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.Mobilephone = mobilephone;
    }

    public double getDistance() {
        return Distance;
    }

    public void setDistance(double distance) {
        this.Distance = distance;
    }

    public int getDeliveryTime() {
        return DeliveryTime;
    }

    public void setDeliveryTime(int deliveryTime) {
        this.DeliveryTime = deliveryTime;
    }

    public double getTotalServicePrice() {
        return TotalServicePrice;
    }

    public void setTotalServicePrice(double totalServicePrice) {
        this.TotalServicePrice = totalServicePrice;
    }

    public double getTotalPart() {
        return TotalPart;
    }

    public void setTotalPart(double totalPart) {
        this.TotalPart = totalPart;
    }

    public double getTotal() {
        return Total;
    }

    public void setTotal(double total) {
        this.Total = total;
    }

    public double getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.TotalPrice = totalPrice;
    }

    public double getMtlTotalPrice() {
        return MtlTotalPrice;
    }

    public void setMtlTotalPrice(double mtlTotalPrice) {
        this.MtlTotalPrice = mtlTotalPrice;
    }

    public double getTotalPartsPrice() {
        return TotalPartsPrice;
    }

    public void setTotalPartsPrice(double totalPartsPrice) {
        this.TotalPartsPrice = totalPartsPrice;
    }

    public double getMtlAccessoryPrice() {
        return MtlAccessoryPrice;
    }

    public void setMtlAccessoryPrice(double mtlAccessoryPrice) {
        this.MtlAccessoryPrice = mtlAccessoryPrice;
    }

    public Coordinate getCoordinate() {
        return Coordinate;
    }

    public void setCoordinate(Coordinate coordinate) {
        this.Coordinate = coordinate;
    }

    public Coordinate getGaoDeCoordinate() {
        return GaoDeCoordinate;
    }

    public void setGaoDeCoordinate(Coordinate gaoDeCoordinate) {
        this.GaoDeCoordinate = gaoDeCoordinate;
    }
}
