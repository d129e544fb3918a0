/*
 * Wires the coupon entry on the home page. A tap sends a logged-out user to LoginActivity and a
 * logged-in user to CouponCenterActivity.
 */
package com.dormelia.home.module;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dormelia.app.AccountMgr;
import com.dormelia.module.coupon.CouponCenterActivity;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.service.R;

public class HomeCouponModule {
    private Context mContext;
    private View mRootView;
    private View mVParent;

    public HomeCouponModule(Context ctx, View rootView){
        mContext = ctx;
        mRootView = rootView;
        initView();
    }

    private void initView() {
        // ll_coupon must be in rootView's layout; otherwise mVParent is null and initListener
        // throws.
        mVParent = mRootView.findViewById(R.id.ll_coupon);
        initListener();
    }

    private void initListener() {
        mVParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked at tap time, not when the listener is set up, so a login that
                // happens later takes effect on the next tap.
                if (!AccountMgr.isLogin(mContext)) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    mContext.startActivity(new Intent(mContext, CouponCenterActivity.class));
                }

            }
        });
    }

    public void isShow(){
        if(!AccountMgr.isLogin(mContext)){

        }
    }
}
