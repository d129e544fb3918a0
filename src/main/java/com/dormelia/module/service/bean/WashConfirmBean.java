/*
 * Holds the shop and service names of a car wash that waits for confirmation; the confirm screen's
 * data binding reads them through the getters. It is Serializable, so it can be passed as an
 * extra.
 */
package com.dormelia.module.service.bean;

import java.io.Serializable;

/**
 * Car wash to confirm (UrlPool.WASH_CONFIRM); bound by ActivityWashconfirmBinding.
 */
public class WashConfirmBean implements Serializable {

    private String shopName;
    private String serviceName;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
