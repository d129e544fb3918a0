/*
 * Holds what the recharge banner shows: the remaining balance, the wash count, a help route, a
 * wash route, the exclusive merchant, and a link title with its route. It only stores values.
 */
package com.dormelia.home.bean;

import com.idroid.bean.RouteBean;

//头部banner充值卡金额
public class HomeRechargeInfoBean {
    /**
     * Both the balance and the wash count are Strings, so they are shown as received and can't be
     * added or compared as numbers without parsing them first. CardInfoBean, by contrast, keeps
     * its count as an int.
     */
    String RechargeBalance;//剩余充值金额
    String RemainWashCount;//洗车次数
    RouteBean UseHelpAction;//使用帮助按钮跳转

    RouteBean WashAction;//洗车按钮跳转


    String ExclusiveMerchantName;//专属商户
    /**
     * LinkTitle and LinkAction are set separately, so a title can exist without a route, or a
     * route without a title.
     */
    String LinkTitle;
    RouteBean LinkAction;

    public String getRechargeBalance() {
        return RechargeBalance;
    }

    public void setRechargeBalance(String rechargeBalance) {
        RechargeBalance = rechargeBalance;
    }

    public String getRemainWashCount() {
        return RemainWashCount;
    }

    public void setRemainWashCount(String remainWashCount) {
        RemainWashCount = remainWashCount;
    }

    public RouteBean getUseHelpAction() {
        return UseHelpAction;
    }

    public void setUseHelpAction(RouteBean useHelpAction) {
        UseHelpAction = useHelpAction;
    }

    public RouteBean getWashAction() {
        return WashAction;
    }

    public void setWashAction(RouteBean washAction) {
        WashAction = washAction;
    }

    public String getExclusiveMerchantName() {
        return ExclusiveMerchantName;
    }

    public void setExclusiveMerchantName(String exclusiveMerchantName) {
        ExclusiveMerchantName = exclusiveMerchantName;
    }

    public String getLinkTitle() {
        return LinkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        LinkTitle = linkTitle;
    }

    public RouteBean getLinkAction() {
        return LinkAction;
    }

    public void setLinkAction(RouteBean linkAction) {
        LinkAction = linkAction;
    }
}
