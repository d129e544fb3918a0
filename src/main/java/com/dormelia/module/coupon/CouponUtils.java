/*
 * Static state shared by every caller in the process: a list of ToConfirmPojo.ItemShop entries and
 * one mTempShop. Helpers test whether a coupon id is already attached to any entry and sum the
 * entries' coupon amounts.
 */
package com.dormelia.module.coupon;

import com.dormelia.databack.pojo.ToConfirmPojo;
import com.dormelia.module.coupon.bean.CouponBean;

import java.util.ArrayList;
import java.util.List;

public class CouponUtils {
    public static ToConfirmPojo.ItemShop mTempShop = null;
    public static List<ToConfirmPojo.ItemShop> mItemShop = new ArrayList<>();

    /**
     * The state lives as long as the process, so a new selection must start with this call.
     */
    public static void reset() {
        mItemShop.clear();
        mTempShop = null;
    }

    /**
     * True once any entry's coupon has the same id; entries without a coupon are skipped.
     */
    public static boolean getCouponCheckStatus(CouponBean.CouponChildBean pojo) {
        for (ToConfirmPojo.ItemShop bean : mItemShop) {
            if (bean.getCoupon() != null) {
                if (bean.getCoupon().getId() == pojo.getId()) {
                    return true;
                }
            }
        }

        return false;
    }

    public static double getTotalCouponAmount() {
        // Example: entries with coupon amounts 5.0 and 3.5 give 8.5; an empty list gives 0.
        double amount = 0;
        for (ToConfirmPojo.ItemShop bean : mItemShop) {
            amount += bean.getCouponAmount();
        }

        return amount;
    }
}
