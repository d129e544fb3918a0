/*
 * Callback that receives a chosen coupon together with an amount given as a string.
 */
package com.dormelia.module.coupon.listener;

import com.dormelia.module.coupon.bean.CouponBean;

public interface ICouponValidAmount {
    void getCouponValid(CouponBean.CouponChildBean childBean, String amount);
}
