/*
 * Binds one VIP car-wash row view to a WashingColumnBean, all inside the constructor with no later
 * refresh. The bean's status string is parsed to an integer that selects the row's behaviour. No
 * bean or an empty status leaves -1 and hides the row. Status 0 disables the button with a used-up
 * label, 1 opens a DrivingLicensePop from the button or the row, and 2 logs a Umeng event and
 * routes to the bean's action.
 */
package com.dormelia.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.idroid.utils.RouteManager;
import com.dormelia.module.service.pojo.WashingColumnBean;
import com.dormelia.service.R;
import com.dormelia.view.popup.DrivingLicensePop;
import com.umeng.analytics.MobclickAgent;

/**
 * 这是一个封装洗车一级行洗车数据的类
 */
public class VipItemModule {
    /**
     * Created only when the status is 0 or higher; otherwise it stays null.
     */
    private DrivingLicensePop pop;
    /**
     * The hosting activity's content view, used as the anchor when the popup is shown.
     */
    private View rootView;
    WashingColumnBean mWashingColumnBean;
    LinearLayout mLlVipItem;
    Button mBtnSubmit;
    /**
     * The -1 default is what hides the row when the bean or its status is missing.
     */
    int mUserVipStatus = -1;

    public VipItemModule(View rowView, WashingColumnBean washingColumnBean) {
        mWashingColumnBean = washingColumnBean;
        initView(rowView);

    }

    private void initView(View rowView) {
        mLlVipItem = (LinearLayout) rowView.findViewById(R.id.ll_vip_item);

        if (mWashingColumnBean != null && !TextUtils.isEmpty(mWashingColumnBean.getStatus())) {
            // For example, "2" becomes 2; a non-numeric status such as "a" makes parseInt throw
            // NumberFormatException.
            mUserVipStatus = Integer.parseInt(mWashingColumnBean.getStatus());
        }
        if (mUserVipStatus < 0) {
            mLlVipItem.setVisibility(View.GONE);
        } else {
            pop = new DrivingLicensePop(rowView.getContext());
            // The row view's context must be an Activity, or this cast throws.
            Window window = ((Activity) rowView.getContext()).getWindow();
            rootView = window.getDecorView().findViewById(android.R.id.content);

            mLlVipItem.setVisibility(View.VISIBLE);
            mBtnSubmit = (Button) rowView.findViewById(R.id.btn_submit);

            // Statuses of 3 or more show the row but attach no listeners and leave the button
            // untouched.
            if (mUserVipStatus == 0) {
                mBtnSubmit.setEnabled(false);
                mBtnSubmit.setText("本月次数用完");
                // setTextSize with a single argument takes scaled pixels, so this is 10sp.
                mBtnSubmit.setTextSize(10);
                mBtnSubmit.setTextColor(rowView.getResources().getColor(com.idroid.R.color.textccc));

            } else if (mUserVipStatus == 1) {
                mBtnSubmit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The button and the whole row open the same popup instance.
                        pop.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                        pop.showAsDropDown(rootView);

                    }
                });
                mLlVipItem.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        pop.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                        pop.showAsDropDown(rootView);
                    }
                });
            } else if (mUserVipStatus == 2) {
                mBtnSubmit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(v.getContext(), "clk_car_wash");
                        // getToAction is read when the click happens, so it reflects the bean's
                        // state at that time rather than at construction.
                        RouteManager.startActivity(v.getContext(), mWashingColumnBean.getToAction());

                    }
                });
                mLlVipItem.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(v.getContext(), "clk_car_wash");
                        RouteManager.startActivity(v.getContext(), mWashingColumnBean.getToAction());

                    }
                });
            }
        }

    }

}
