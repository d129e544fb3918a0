/*
 * Holds one shop's reply to a question as a plain serializable bean: who the shop is and how to
 * reach it, two coordinate pairs, its answer counts, the reply itself and a link to a maintenance
 * order. Each getter and setter reads or writes its field directly, with no checks or conversion,
 * so whatever a caller sets, including null text, is kept as given. The two accept flags each have
 * more than one setter, and all of them write the same field, so the field ends the same whichever
 * spelling the caller uses.
 */
package com.dormelia.entity;

import java.io.Serializable;

/**
 * The shop that answered a question, with its answer. Reply_ContentType 1/471 text, 4/474
 * voice; State -3 closed; MaintnceId "0" when there is no maintenance order.
 */
public class QuestionShopDetail implements Serializable {

    /**
     * A fixed serial version keeps serialized copies compatible as long as the fields of this
     * class stay the same.
     */
    private static final long serialVersionUID = 1L;

    private String MemberId;
    private int MemberRole;
    private String ShopName;
    private String Photos;
    private String Address;
    private String Telephone;
    private String Mobilephone;
    /**
     * Lat/Lng and the GaoDe pair are two separate coordinate pairs, and nothing here converts one
     * into the other, so each pair must be set on its own.
     */
    private double Lat;
    private double Lng;
    private double GaoDeLat;
    private double GaoDeLng;
    /**
     * Both counts are plain ints and read 0 until they are set.
     */
    private int SolutionQuantity;
    private int AdoptQuantity;
    private int AnswerIdentity;
    /**
     * The reply type is a bare int with two codes for each kind, so a test for text must accept
     * both 1 and 471, and a test for voice both 4 and 474.
     */
    private int Reply_ContentType;
    private String ReplyMessage;
    /**
     * MaintnceId is text, so the "no order" case is a string compare with "0"; a null value is a
     * different case and does not match "0".
     */
    private String MaintnceId;
    private String MaintnceSn;
    /**
     * State reads 0 until it is set, so an unset state is not the closed value -3.
     */
    private int State;
    /**
     * Both accept flags start false.
     */
    private boolean AcceptBySelf;
    private boolean AcceptByOther;

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        this.MemberId = memberId;
    }

    public int getMemberRole() {
        return MemberRole;
    }

    public void setMemberRole(int memberRole) {
        this.MemberRole = memberRole;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        this.ShopName = shopName;
    }

    public String getPhotos() {
        return Photos;
    }

    public void setPhotos(String photos) {
        this.Photos = photos;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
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

    public double getGaoDeLat() {
        return GaoDeLat;
    }

    public void setGaoDeLat(double gaoDeLat) {
        this.GaoDeLat = gaoDeLat;
    }

    public double getGaoDeLng() {
        return GaoDeLng;
    }

    public void setGaoDeLng(double gaoDeLng) {
        this.GaoDeLng = gaoDeLng;
    }

    public int getSolutionQuantity() {
        return SolutionQuantity;
    }

    public void setSolutionQuantity(int solutionQuantity) {
        this.SolutionQuantity = solutionQuantity;
    }

    public int getAdoptQuantity() {
        return AdoptQuantity;
    }

    public void setAdoptQuantity(int adoptQuantity) {
        this.AdoptQuantity = adoptQuantity;
    }

    public int getAnswerIdentity() {
        return AnswerIdentity;
    }

    public void setAnswerIdentity(int answerIdentity) {
        this.AnswerIdentity = answerIdentity;
    }

    public int getReply_ContentType() {
        return Reply_ContentType;
    }

    public void setReply_ContentType(int reply_ContentType) {
        this.Reply_ContentType = reply_ContentType;
    }

    public String getReplyMessage() {
        return ReplyMessage;
    }

    public void setReplyMessage(String replyMessage) {
        this.ReplyMessage = replyMessage;
    }

    public String getMaintnceId() {
        return MaintnceId;
    }

    public void setMaintnceId(String maintnceId) {
        this.MaintnceId = maintnceId;
    }

    public String getMaintnceSn() {
        return MaintnceSn;
    }

    public void setMaintnceSn(String maintnceSn) {
        this.MaintnceSn = maintnceSn;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        this.State = state;
    }

    public boolean isAcceptBySelf() {
        return AcceptBySelf;
    }

    public void setAcceptBySelf(boolean acceptBySelf) {
        this.AcceptBySelf = acceptBySelf;
    }

    /**
     * Writes the same field as setAcceptBySelf, so the two names can be used interchangeably.
     */
    public void setIsAcceptBySelf(boolean acceptBySelf) {
        this.AcceptBySelf = acceptBySelf;
    }

    /** marks the answer as accepted by this member */
    public void setIsAcceptByOneself(boolean value) {
        // This is a third setter for AcceptBySelf; since all three write one field, the last value
        // written is the one kept.
        this.AcceptBySelf = value;
    }

    public boolean isAcceptByOther() {
        return AcceptByOther;
    }

    public void setAcceptByOther(boolean acceptByOther) {
        this.AcceptByOther = acceptByOther;
    }

    /**
     * Writes the same field as setAcceptByOther, under the is-prefixed name.
     */
    public void setIsAcceptByOther(boolean acceptByOther) {
        this.AcceptByOther = acceptByOther;
    }
}
