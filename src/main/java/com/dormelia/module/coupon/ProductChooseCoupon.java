/*
 * Holds a single shared instance and, in a static field, the shop item that a chosen coupon is
 * attached to. getInstance creates the instance on the first call, even with a null item, and
 * afterwards replaces the item only when a non-null one is passed. setCoupon then stores the
 * coupon on that item and does nothing while the item is null.
 */
package com.dormelia.module.coupon;

import com.dormelia.databack.pojo.ToConfirmPojo;
import com.dormelia.module.coupon.bean.CouponBean;

/**
 * 需要使用优惠券的产品信息
 */
public class ProductChooseCoupon {
    static ToConfirmPojo.ItemShop product;
    static ProductChooseCoupon instance;

    public static ProductChooseCoupon getInstance(ToConfirmPojo.ItemShop bean) {

        if (instance == null) {
            instance = new ProductChooseCoupon(bean);
        } else {
            if (bean != null) {
                product = bean;
            }
        }
        return instance;
    }

    ProductChooseCoupon(ToConfirmPojo.ItemShop bean) {
        this.product = bean;
    }

    public void setCoupon(CouponBean.CouponChildBean bean) {
        if (product != null) {
            product.setCoupon(bean);
        }
    }
}
