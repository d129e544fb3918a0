/*
 * One page of the refund list reply: the paging numbers plus Items, a list of RefundInfoBean.
 * Fields are package-private with capitalized names, and the accessors add no logic. If Items is
 * never set it stays null, which RefundFragment shows as the no-data state.
 */
package com.dormelia.module.myorder.response;

import java.util.List;

/**
 * Description: 退款
 */
public class RefundBean {

    /**
     * Items 数组
     * Count 总数
     * PageSize 每页大小
     * PageIndex 当前页码
     */
    int Count;
    /**
     * Null when no items were given; RefundFragment checks for null before appending and reads its
     * size to decide on load-more.
     */
    List<RefundInfoBean> Items;
    /**
     * RefundFragment does not read PageIndex or PageSize; it keeps its own page counter and page
     * size of 10.
     */
    int PageIndex;
    int PageSize;

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public List<RefundInfoBean> getItems() {
        return Items;
    }

    public void setItems(List<RefundInfoBean> items) {
        Items = items;
    }

    /**
     * OrderId 订单号
     * RefundId 退款Id
     * OrderItemId 订单子项目
     * RefundAmount 退款金额
     * ServiceId 服务Id
     * ServiceName 服务名称
     * ImagesPath 服务封面
     * Price 服务单价
     * RefundCreateTime 退款申请时间
     * <p/>
     * RefundState 退款状态
     * OrderType 订单类型
     * SellerId 卖家ID
     * SellerShopName 卖家店铺名称
     */
    public class RefundInfoBean {
        /**
         * RefundInfoBean is a non-static inner class, so every instance is tied to an enclosing
         * RefundBean and cannot be built without one.
         */
        String OrderId;
        String RefundId;
        String OrderItemId;
        /**
         * RefundAmount and Price are doubles, so a value such as 0.1 is stored in binary floating
         * point and may need rounding before display.
         */
        double RefundAmount;
        String ServiceId;
        String ServiceName;
        String ImagesPath;
        double Price;
        /**
         * Kept as the server's string; nothing in this class parses it as a date.
         */
        String RefundCreateTime;

        /**
         * Numeric state code; this class does not map it to any meaning.
         */
        int RefundState;
        /**
         * Unlike the state, the order type is kept as a String, so comparisons against it must be
         * string comparisons.
         */
        String OrderType;
        String SellerId;
        /**
         * Seller id and shop name are plain strings with no checks for null or empty values.
         */
        String SellerShopName;

        public String getSellerId() {
            return SellerId;
        }

        public void setSellerId(String sellerId) {
            SellerId = sellerId;
        }

        public String getSellerShopName() {
            return SellerShopName;
        }

        public void setSellerShopName(String sellerShopName) {
            SellerShopName = sellerShopName;
        }

        public String getOrderType() {
            return OrderType;
        }

        public void setOrderType(String orderType) {
            OrderType = orderType;
        }

        public int getRefundState() {
            return RefundState;
        }

        public void setRefundState(int refundState) {
            RefundState = refundState;
        }

        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String orderId) {
            OrderId = orderId;
        }

        public String getRefundId() {
            return RefundId;
        }

        public void setRefundId(String refundId) {
            RefundId = refundId;
        }

        public String getOrderItemId() {
            return OrderItemId;
        }

        public void setOrderItemId(String orderItemId) {
            OrderItemId = orderItemId;
        }

        public double getRefundAmount() {
            return RefundAmount;
        }

        public void setRefundAmount(double refundAmount) {
            RefundAmount = refundAmount;
        }

        public String getServiceId() {
            return ServiceId;
        }

        public void setServiceId(String serviceId) {
            ServiceId = serviceId;
        }

        public String getServiceName() {
            return ServiceName;
        }

        public void setServiceName(String serviceName) {
            ServiceName = serviceName;
        }

        public String getImagesPath() {
            return ImagesPath;
        }

        public void setImagesPath(String imagesPath) {
            ImagesPath = imagesPath;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double price) {
            Price = price;
        }

        public String getRefundCreateTime() {
            return RefundCreateTime;
        }

        public void setRefundCreateTime(String refundCreateTime) {
            RefundCreateTime = refundCreateTime;
        }
    }
}
