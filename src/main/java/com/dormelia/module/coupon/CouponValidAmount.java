/*
 * Asks UrlPool.GetCouponAmount what a coupon yields for an order type and amount, and passes the
 * coupon and raw response to an ICouponValidAmount listener. The listener is static, so the
 * constructor and each later getInstance call replace it for every response still to come.
 */
package com.dormelia.module.coupon;

import com.dormelia.app.UrlPool;
import com.dormelia.module.coupon.bean.CouponBean;
import com.dormelia.module.coupon.listener.ICouponValidAmount;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

public class CouponValidAmount {
    static CouponValidAmount instance = null;
    static ICouponValidAmount mICouponValidAmount;

    public static CouponValidAmount getInstance(ICouponValidAmount inter) {

        // The first call creates the shared instance; later calls only swap the listener.
        if (instance == null)
            instance = new CouponValidAmount(inter);
        else
            mICouponValidAmount = inter;

        return instance;
    }

    public CouponValidAmount(ICouponValidAmount inter) {
        mICouponValidAmount = inter;
    }

    public void getValidAmount(String orderType, double amount, final CouponBean.CouponChildBean bean) {
        Params params = new Params();
        params.add("orderType", orderType);
        params.add("amount", amount);
        params.add("couponId", bean.getId());

        OkHttp.get(UrlPool.GetCouponAmount, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String res) {
                // Uses whichever listener is current when the response arrives, not the one
                // present when the request was sent.
                mICouponValidAmount.getCouponValid(bean, res);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {

            }
        }, "");
    }
}
