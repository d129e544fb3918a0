/*
 * Gathers the home member section: a type code, a banner image and banner route, and two nested
 * blocks, one for member-card data and one for recharge data. The card module below reads only the
 * banner URL and the banner route from it.
 */
package com.dormelia.home.bean;

import com.idroid.bean.RouteBean;

public class HomeMemberInfo {
    int MemberType;//0为普通用户返回，1为会员卡Action返回，2为洗车充值Action返回
    String BannerImgUrl;//banner图片地址
    RouteBean BannerAction;//banner点击事件
    /**
     * This field is typed as HomeActivityInfosBean and not as CardInfoBean, so it carries the
     * invite-style fields of that class.
     */
    HomeActivityInfosBean MemberCardInfo;
    /**
     * This block and MemberCardInfo are independent fields, and nothing here clears one when the
     * other is set.
     */
    HomeRechargeInfoBean RechargeInfo;

    public int getMemberType() {
        return MemberType;
    }

    public void setMemberType(int memberType) {
        MemberType = memberType;
    }

    public String getBannerImgUrl() {
        return BannerImgUrl;
    }

    public void setBannerImgUrl(String bannerImgUrl) {
        BannerImgUrl = bannerImgUrl;
    }

    public RouteBean getBannerAction() {
        return BannerAction;
    }

    public void setBannerAction(RouteBean bannerAction) {
        BannerAction = bannerAction;
    }

    public HomeActivityInfosBean getMemberCardInfo() {
        return MemberCardInfo;
    }

    public void setMemberCardInfo(HomeActivityInfosBean memberCardInfo) {
        MemberCardInfo = memberCardInfo;
    }

    public HomeRechargeInfoBean getRechargeInfo() {
        return RechargeInfo;
    }

    public void setRechargeInfo(HomeRechargeInfoBean rechargeInfo) {
        RechargeInfo = rechargeInfo;
    }
}
