/*
 * Holds one entry of VipWashCardModel's RechargeWashingList: shop name, picture, wash day and
 * amount used, each a plain string stored and returned unchanged, null included.
 */
package com.dormelia.vipcard.model;

import java.io.Serializable;

/**
 * A car wash paid from the member card.
 */
public class RechargeWashingListBean implements Serializable {

    /**
     * Fixed at 1L so serialized copies stay readable after changes to the class; changing it makes
     * older serialized forms fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String ShopName;
    private String Pic;
    private String WashDay;
    private String UsedMoney;

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        this.ShopName = shopName;
    }

    public String getPic() {
        return Pic;
    }

    public void setPic(String pic) {
        this.Pic = pic;
    }

    public String getWashDay() {
        return WashDay;
    }

    public void setWashDay(String washDay) {
        this.WashDay = washDay;
    }

    public String getUsedMoney() {
        return UsedMoney;
    }

    public void setUsedMoney(String usedMoney) {
        this.UsedMoney = usedMoney;
    }
}
