/*
 * Holds the home-page response as separate strings, one per section, each of them JSON text
 * itself. HomeItemsMgr parses the whole cached response into this class, then parses the one
 * section it needs, such as seckills or activityInfos, into that section's own bean.
 */
package com.dormelia.module.home.response;

public class BaseResponseOfHomeMenuModel {
    /**
     * Each field keeps unparsed JSON, so its shape is checked only when a reader parses it.
     */
    private String activityInfos;
    /**
     * HomeItemsMgr reads none of carMenu, menus, recommendShops, weather or bestSellers.
     */
    private String carMenu;
    private String menus;
    private String recommendShops;
    private String seckills;
    private String weather;
    private String bestSellers;

    private String experienceTicketProducts;
    /**
     * Read by HomeItemsMgr.getHomeRecharge, which parses it into HomeRechargeInfoBean.
     */
    private String IndexRechargeMemberInfo;

    public String getActivityInfos() {
        return activityInfos;
    }

    public void setActivityInfos(String activityInfos) {
        this.activityInfos = activityInfos;
    }

    public String getCarMenu() {
        return carMenu;
    }

    public void setCarMenu(String carMenu) {
        this.carMenu = carMenu;
    }

    public String getMenus() {
        return menus;
    }

    public void setMenus(String menus) {
        this.menus = menus;
    }

    public String getRecommendShops() {
        return recommendShops;
    }

    public void setRecommendShops(String recommendShops) {
        this.recommendShops = recommendShops;
    }

    public String getSeckills() {
        return seckills;
    }

    public void setSeckills(String seckills) {
        this.seckills = seckills;
    }

    public String getWeather() {
        return weather;
    }

    public String getBestSellers() {
        return bestSellers;
    }

    public void setBestSellers(String bestSellers) {
        this.bestSellers = bestSellers;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getExperienceTicketProducts() {
        return experienceTicketProducts;
    }

    public void setExperienceTicketProducts(String experienceTicketProducts) {
        this.experienceTicketProducts = experienceTicketProducts;
    }

    public String getIndexRechargeMemberInfo() {
        return IndexRechargeMemberInfo;
    }

    public void setIndexRechargeMemberInfo(String indexRechargeMemberInfo) {
        IndexRechargeMemberInfo = indexRechargeMemberInfo;
    }
}
