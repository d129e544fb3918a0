/*
 * Describes one service order that waits for confirmation: the service, the shop, its price, and
 * the coupons the server says can apply. It travels as an Intent extra, so serializing it also
 * serializes each coupon in the list. The coupon element type must therefore be Serializable as
 * well, or writing the extra fails.
 */
package com.dormelia.module.pay.bean;

import java.io.Serializable;
import java.util.List;
import com.dormelia.module.coupon.bean.CouponBean;

/**
 * Order to confirm before paying a service (UrlPool.CONFIRM_ORDER); passed as an Intent extra.
 */
public class ConfirmOrderBean implements Serializable {

    private String serviceId;
    private String serviceName;
    private String shopName;
    /**
     * The price is a double, so sums can pick up float error, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004. Format the value before showing it.
     */
    private double servicePrice;
    /**
     * Nothing here turns a missing list into an empty one, so readers must handle null.
     */
    private List<CouponBean.CouponChildBean> useableCouponList;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public double getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(double servicePrice) {
        this.servicePrice = servicePrice;
    }

    public List<CouponBean.CouponChildBean> getUseableCouponList() {
        return useableCouponList;
    }

    public void setUseableCouponList(List<CouponBean.CouponChildBean> useableCouponList) {
        this.useableCouponList = useableCouponList;
    }
}
