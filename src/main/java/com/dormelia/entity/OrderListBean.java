/*
 * Carries a list of orders together with a count, where each OrderEntity holds shop details,
 * amounts, a numeric order state and a list of ServiceOrders lines. The nested types are inner
 * (non-static) classes, so an OrderEntity needs an enclosing OrderListBean instance and a
 * ServiceOrders needs an enclosing OrderEntity. Nearly all members are plain state read and
 * written through getters and setters. The only logic is in the two state-label getters, which
 * turn the numeric order state and the numeric service state into Chinese labels and store the
 * label in their own field before returning it.
 */
package com.dormelia.entity;

import java.io.Serializable;
import java.util.List;

public class OrderListBean implements Serializable {
    private static final long serialVersionUID = -3923226401417098182L;
    /**
     * Stored separately and never computed from list, so it matches list.size() only if whoever
     * fills the bean sets both to agree.
     */
    int count;
    /**
     * Null until setList is called; the getter returns the stored reference itself.
     */
    List<OrderEntity> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<OrderEntity> getList() {
        return list;
    }

    public void setList(List<OrderEntity> list) {
        this.list = list;
    }

    /**
     * One order: shop identity, address and coordinates, order id and type, amounts, creation time
     * as text, a state code and its service lines.
     */
    public class OrderEntity implements Serializable {
        int ShopId; //店铺ID
        String ShopName; //店铺名称
        String ShopImgUrl; //店铺图片URL
        String ShopAddress; //店铺地址
        double Latitude; //店铺纬度
        double Longitude; //店铺经度
        String OrderId; //订单号
        String OrderType; //订单类型
        /**
         * Each amount is kept as given; nothing here computes PaymentAmount from OrderAmount minus
         * CouponDiscount or ScoreDiscount.
         */
        double OrderAmount; //原金额（优惠前）
        double PaymentAmount; //应付金额（优惠后）
        String CreateTime; //创建时间
        int OrderState; //订单状态：1-待付款2-待使用3-已取消4-已关闭5-已完成
        double CouponDiscount; //抵用券优惠的金额
        double ScoreDiscount;
        List<ServiceOrders> ServiceOrders;
        /**
         * Label cache that getOrderStateStr overwrites whenever OrderState is 1 to 5.
         */
        String OrderStateStr;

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

        /**
         * Maps OrderState to a label and writes it into OrderStateStr before returning it: 1
         * awaiting payment, 2 awaiting use, 3 cancelled, 4 closed, 5 completed. For example,
         * OrderState 3 stores and returns 已取消. Any other state leaves the field untouched, so the
         * result is whatever setOrderStateStr last stored, or null if it was never set. For states
         * 1 to 5 the computed label replaces any value given to the setter.
         */
        public String getOrderStateStr() {
            if (this.getOrderState() == 1) {
                OrderStateStr = "待付款";
            } else if (this.getOrderState() == 2) {
                OrderStateStr = "待使用";
            } else if (this.getOrderState() == 3) {
                OrderStateStr = "已取消";
            } else if (this.getOrderState() == 4) {
                OrderStateStr = "已关闭";
            } else if (this.getOrderState() == 5) {
                OrderStateStr = "已完成";
            }
            return OrderStateStr;
        }

        /**
         * The value set here comes back unchanged only while OrderState is outside 1 to 5;
         * otherwise the next getOrderStateStr call overwrites it.
         */
        public void setOrderStateStr(String orderStateStr) {
            OrderStateStr = orderStateStr;
        }

        /**
         * One service line inside an order, with its own id, service id, name, price, code and
         * numeric state, tied to the enclosing OrderEntity instance.
         */
        public class ServiceOrders implements Serializable {
            String ServiceOrderId;
            long ServiceId;
            String ServiceName;
            double ServicePrice;
            int ServiceOrderState;
            String ServiceCode;
            String ServiceOrderStateStr;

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
             * Same scheme as getOrderStateStr but with service codes 1 to 7: 1 awaiting payment, 2
             * awaiting use, 3 awaiting review, 4 completed, 5 cancelled, 6 refund in progress, 7
             * refund complete. The numbering differs from the order level, so a service state of 5
             * gives 已取消 while an order state of 5 gives 已完成. Codes outside 1 to 7 return the last
             * value passed to setServiceOrderStateStr, or null.
             */
            public String getServiceOrderStateStr() {
                if (this.getServiceOrderState() == 1) {
                    ServiceOrderStateStr = "待付款";
                } else if (this.getServiceOrderState() == 2) {
                    ServiceOrderStateStr = "待使用";
                } else if (this.getServiceOrderState() == 3) {
                    ServiceOrderStateStr = "待评价";
                } else if (this.getServiceOrderState() == 4) {
                    ServiceOrderStateStr = "已完成";
                } else if (this.getServiceOrderState() == 5) {
                    ServiceOrderStateStr = "已取消";
                } else if (this.getServiceOrderState() == 6) {
                    ServiceOrderStateStr = "退款中";
                } else if (this.getServiceOrderState() == 7) {
                    ServiceOrderStateStr = "退款完成";
                }
                return ServiceOrderStateStr;
            }

            /**
             * Only survives while ServiceOrderState is outside 1 to 7, since the getter overwrites
             * it otherwise.
             */
            public void setServiceOrderStateStr(String serviceOrderStateStr) {
                ServiceOrderStateStr = serviceOrderStateStr;
            }
        }
    }
}
