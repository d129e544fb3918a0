/*
 * Holds one row of a request list as plain mutable data: reply counts, a new-reply flag, the
 * request's text, car and media fields, and service state. It repeats many fields of
 * SolveDetailsEntity but does not extend it, so a field added to one class is absent from the
 * other. Until set, ints read 0, the boolean false and strings null.
 */
package com.dormelia.entity;

import java.io.Serializable;

public class SolveListEntity implements Serializable {

    /**
     * Both counts are stored as given. Nothing here checks that totalAccept stays within
     * totalReply.
     */
    private int totalReply; //该咨询回复总数
    private int totalAccept; //接受维修厂回复数量
    private String headPic;
    /**
     * The accessors isIsHasNewReply and setIsHasNewReply give the bean property name
     * "isHasNewReply", which matches this field.
     */
    private boolean isHasNewReply;
    private String qes_Id;//问题id
    private String user_Id;//用户id
    private String qes_Description;//请求描述
    private String qes_CarType;
    private String carTypeCode;//车型号
    private String qes_AddTime;//添加时间  求助发起时间
    private int contentType;//内容类型
    private String pictures; //图片
    private String voice; //语音
    /**
     * The capitalised fields Videos, Money, ServiceType, State, StateName and MaintnceCount are
     * assigned without "this." in their setters. That works only while each parameter name differs
     * in case from its field.
     */
    private String Videos; //视频

    /**
     * Held as text, so this class does no numeric parsing or rounding.
     */
    private String Money;
    private int ServiceType;

    /**
     * A default of 0 cannot be told apart from an explicitly stored 0.
     */
    private int State;  //服务状态
    private String StateName;  //服务名称

    private int MaintnceCount ;


    public int getMaintnceCount() {
        return MaintnceCount;
    }

    public void setMaintnceCount(int maintnceCount) {
        MaintnceCount = maintnceCount;
    }


    public boolean isIsHasNewReply() {
        return isHasNewReply;
    }

    public void setIsHasNewReply(boolean isHasNewReply) {
        this.isHasNewReply = isHasNewReply;
    }


    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }


    public int getTotalReply() {
        return totalReply;
    }

    public void setTotalReply(int totalReply) {
        this.totalReply = totalReply;
    }

    public int getTotalAccept() {
        return totalAccept;
    }

    public void setTotalAccept(int totalAccept) {
        this.totalAccept = totalAccept;
    }

    public String getQes_Id() {
        return qes_Id;
    }

    public void setQes_Id(String qes_Id) {
        this.qes_Id = qes_Id;
    }

    public String getUser_Id() {
        return user_Id;
    }

    public void setUser_Id(String user_Id) {
        this.user_Id = user_Id;
    }

    public String getQes_Description() {
        return qes_Description;
    }

    public void setQes_Description(String qes_Description) {
        this.qes_Description = qes_Description;
    }

    public String getQes_CarType() {
        return qes_CarType;
    }

    public void setQes_CarType(String qes_CarType) {
        this.qes_CarType = qes_CarType;
    }

    public String getCarTypeCode() {
        return carTypeCode;
    }

    public void setCarTypeCode(String carTypeCode) {
        this.carTypeCode = carTypeCode;
    }

    public String getQes_AddTime() {
        return qes_AddTime;
    }

    public void setQes_AddTime(String qes_AddTime) {
        this.qes_AddTime = qes_AddTime;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getVideos() {
        return Videos;
    }

    public void setVideos(String videos) {
        Videos = videos;
    }

    public int getServiceType() {
        return ServiceType;
    }

    public void setServiceType(int serviceType) {
        ServiceType = serviceType;
    }

    public String getMoney() {
        return Money;
    }

    public void setMoney(String money) {
        Money = money;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }
}
