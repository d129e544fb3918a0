/*
 * Serializable holder for one order: double amounts and coordinates, shop details, an int order
 * state and a list of ServiceOrders. Each ServiceOrders entry turns its int state into a display
 * label inside its getter, and that is the only computed value in the file. Amounts such as
 * PaymentAmount, OrderAmount and the two discounts are set independently; nothing checks that they
 * add up.
 */
package com.dormelia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Fields are package-private and capitalized, while accessors use bean names, so field-based and
 * getter-based serializers see different property names.
 */
public class OrderDetailBean implements Serializable{
    /**
     * Fixed stream identifier; changing it breaks deserialization of previously stored instances.
     */
    private static final long serialVersionUID = -3923226401417098182L;

    double Longitude;
    double Latitude;
    double PaymentAmount;
    double OrderAmount;
    String ShopAddress;
    String OrderType;
    String OrderId;
    double ScoreDiscount;
    /**
     * Kept as a raw int; unlike ServiceOrders, the order level has no label mapping.
     */
    int OrderState;
    String CreateTime;
    /**
     * An int here, while ServiceOrders.ServiceId is a long.
     */
    int ShopId;
    String ShopName;
    String PaidedTime;
    String ShopImgUrl;
    double CouponDiscount;
    /**
     * Field shares its name with the inner class; in expressions inside this class, a bare
     * ServiceOrders means the field.
     */
    List<ServiceOrders> ServiceOrders;

    public int getShopId() {
        return ShopId;
    }

    public void setShopId(int shopId) {
        ShopId = shopId;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getShopImgUrl() {
        return ShopImgUrl;
    }

    public void setShopImgUrl(String shopImgUrl) {
        ShopImgUrl = shopImgUrl;
    }

    public String getShopAddress() {
        return ShopAddress;
    }

    public void setShopAddress(String shopAddress) {
        ShopAddress = shopAddress;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public double getOrderAmount() {
        return OrderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        OrderAmount = orderAmount;
    }

    public double getPaymentAmount() {
        return PaymentAmount;
    }

    public void setPaymentAmount(double paymentAmount) {
        PaymentAmount = paymentAmount;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getOrderState() {
        return OrderState;
    }

    public void setOrderState(int orderState) {
        OrderState = orderState;
    }

    public double getCouponDiscount() {
        return CouponDiscount;
    }

    public void setCouponDiscount(double couponDiscount) {
        CouponDiscount = couponDiscount;
    }

    public double getScoreDiscount() {
        return ScoreDiscount;
    }

    public void setScoreDiscount(double scoreDiscount) {
        ScoreDiscount = scoreDiscount;
    }

    public List<ServiceOrders> getServiceOrders() {
        return ServiceOrders;
    }

    public void setServiceOrders(List<ServiceOrders> serviceOrders) {
        ServiceOrders = serviceOrders;
    }

    public String getPaidedTime() {
        return PaidedTime;
    }

    public void setPaidedTime(String paidedTime) {
        PaidedTime = paidedTime;
    }

    /**
     * Inner (non-static) class: each entry needs an enclosing OrderDetailBean (order.new
     * ServiceOrders()), and serializing an entry also writes that order.
     */
    public  class ServiceOrders implements Serializable{

        String ServiceName;
        long ServiceId;
        double ServicePrice;
        String ServiceCode;
        /**
         * Acts as a cached label that the getter overwrites whenever the state is 1 through 7.
         */
        String ServiceOrderStateStr;
        int ServiceOrderState;
        String ServiceOrderId;
        String UseTime;

        public String getServiceOrderId() {
            return ServiceOrderId;
        }

        public void setServiceOrderId(String serviceOrderId) {
            ServiceOrderId = serviceOrderId;
        }

        public long getServiceId() {
            return ServiceId;
        }

        public void setServiceId(long serviceId) {
            ServiceId = serviceId;
        }

        public String getServiceName() {
            return ServiceName;
        }

        public void setServiceName(String serviceName) {
            ServiceName = serviceName;
        }

        public double getServicePrice() {
            return ServicePrice;
        }

        public void setServicePrice(double servicePrice) {
            ServicePrice = servicePrice;
        }

        public int getServiceOrderState() {
            return ServiceOrderState;
        }

        public void setServiceOrderState(int serviceOrderState) {
            ServiceOrderState = serviceOrderState;
        }

        public String getServiceCode() {
            return ServiceCode;
        }

        public void setServiceCode(String serviceCode) {
            ServiceCode = serviceCode;
        }

        /**
         * States 1 to 7 map to fixed labels: pending payment, awaiting use, awaiting review,
         * completed, cancelled, refund in progress and refund completed. The label is written back
         * into the field before it is returned, so after setServiceOrderState(3) this returns the
         * awaiting-review label even if another string had been set.
         */
        public String getServiceOrderStateStr() {
            if (getServiceOrderState() == 1) {
                ServiceOrderStateStr = "待付款";
            } else if (getServiceOrderState() == 2) {
                ServiceOrderStateStr = "待使用";
            } else if (getServiceOrderState() == 3) {
                ServiceOrderStateStr = "待评价";
            } else if (getServiceOrderState() == 4) {
                ServiceOrderStateStr = "已完成";
            } else if (getServiceOrderState() == 5) {
                ServiceOrderStateStr = "已取消";
            } else if (getServiceOrderState() == 6) {
                ServiceOrderStateStr = "退款中";
            } else if (getServiceOrderState() == 7) {
                ServiceOrderStateStr = "退款完成";
            }
            // For a state outside 1 to 7, no branch runs and the last stored value is returned,
            // which may be a setter value, a label from an earlier call, or null. For example,
            // state 0 after setServiceOrderStateStr("x") returns "x".
            return ServiceOrderStateStr;
        }

        /**
         * A value set here is only returned while the state is outside 1 to 7; otherwise the next
         * getter call replaces it.
         */
        public void setServiceOrderStateStr(String serviceOrderStateStr) {
            ServiceOrderStateStr = serviceOrderStateStr;
        }

        public String getUseTime() {
            return UseTime;
        }

        public void setUseTime(String useTime) {
            UseTime = useTime;
        }
    }
}
